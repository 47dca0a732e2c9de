/*
 * Holds one listing record as thirteen strings, including both gerant and gerantid as separate
 * values. It is built by the full constructor or by the empty constructor plus setters. Nothing
 * checks or converts the values, so coordinates and distance stay as text and the two gerant
 * fields can disagree.
 */
package com.telmera.vertpaturage.ModelClass;

public class UploadSociete {
    /**
     * Coordinates, distance and etat are strings, so any numeric use or comparison of these values
     * needs parsing by the caller.
     */
    private String societeID,productImageUrl,intitule,gerant,details,telephone, emplacement,latitude,longitude,distance,etat, ville,gerantid;

    public UploadSociete() {
    }

    /**
     * Argument order is societeID, productImageUrl, intitule, gerant, telephone, emplacement,
     * latitude, longitude, details, distance, ville, etat, gerantid; ville and etat come before
     * gerantid, and gerant and gerantid are distinct arguments stored in separate fields.
     */
    public UploadSociete(String societeID,String productImageUrl, String intitule,String gerant,
                         String telephone,String emplacement,
                         String latitude,String longitude,String details,String distance,
                         String ville,String etat,String gerantid) {
        this.societeID=societeID;
        this.productImageUrl = productImageUrl;
        this.intitule = intitule;
        this.gerant = gerant;
        this.telephone = telephone;
        this.emplacement = emplacement;
        this.latitude = latitude;
        this.longitude = longitude;
        this.details = details;
        this.distance = distance;
        this.ville= ville;
        this.etat=etat;
        this.gerantid=gerantid;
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

    public String getEtat() {
        return etat;
    }

    /**
     * Returns the gerant field, which is independent of gerantid; updating one leaves the other
     * unchanged.
     */
    public String getGerant() {
        return gerant;
    }

    /**
     * Returns the gerantid field, set only by the constructor's last argument or setGerantid.
     */
    public String getGerantid(){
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

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public void setGerant(String gerant) {
        this.gerant = gerant;
    }

    public void setGerantid(String gerantid) {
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
