/*
 * Holds one listing record as twelve strings, built either by the full constructor or by the empty
 * constructor plus setters. The stored values are never checked or converted, so coordinates,
 * distance and price keep whatever text the caller supplied.
 */
package com.telmera.vertpaturage.ModelClass;

public class MyUploadSociete {
    /**
     * Latitude, longitude, distance and prix are strings, so a caller that needs numbers must
     * parse them and handle empty or malformed text itself.
     */
    private String  societeID,intitule,gerantid,productImageUrl,details,telephone, emplacement,latitude,longitude,distance,ville,prix;

    public MyUploadSociete() {
    }

    /**
     * Argument order is societeID, productImageUrl, intitule, gerantid, telephone, emplacement,
     * prix, latitude, longitude, details, distance, ville; prix sits seventh, between emplacement
     * and latitude, unlike its place in the field list.
     */
    public MyUploadSociete(String societeID,String productImageUrl, String intitule,String gerantid,
                          String telephone,String emplacement, String prix,
                           String latitude,String longitude,String details,String distance,
                           String ville) {
        this.societeID=societeID;
        this.productImageUrl = productImageUrl;
        this.intitule = intitule;
        this.gerantid = gerantid;
        this.telephone = telephone;
        this.emplacement = emplacement;
        this.prix = prix;
        this.latitude = latitude;
        this.longitude = longitude;
        this.details = details;
        this.distance = distance;
        this.ville= ville;
    }


    public String getDetails() {
        return details;
    }

    public String getDistance() {
        return distance;
    }

    public String getEmplacement() {
        return emplacement;
    }

    /**
     * The property is exposed as getGerant while the value comes from the gerantid field, so code
     * reading this property by name sees "gerant".
     */
    public String getGerant() {
        return gerantid;
    }

    public String getIntitule() {
        return intitule;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPrix() {
        return prix;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getSocieteID() {
        return societeID;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getVille() {
        return ville;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEmplacement(String emplacement) {
        this.emplacement = emplacement;
    }

    /**
     * Writes the gerantid field; paired with getGerant so the get and set property names match.
     */
    public void setGerant(String gerantid) {
        this.gerantid = gerantid;
    }

    public void setIntitule(String intitule) {
        this.intitule = intitule;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPrix(String prix) {
        this.prix = prix;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setSocieteID(String societeID) {
        this.societeID = societeID;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }
}
