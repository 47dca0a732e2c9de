/*
 * Groups eleven String values for one entry, from intitule and texte to cycle and etat, filled by
 * the long constructor or by setters after the empty one. Each field has a getter and setter and
 * none is checked or converted, so values such as duree, datefin and disponible stay as text for
 * the caller to parse.
 */
package com.telmera.vertpaturage.ModelClass;

public class Lecture {

    private String intitule;
    private String texte;
    private String disponible;
    private String  livreuid;
    private String  livrename;
    private String duree;
    private String  datefin;
    /**
     * Separate from livreuid; each has its own getter and setter.
     */
    private  String uid;
    /**
     * Only the URL text is held here; nothing in this class loads the image.
     */
    private  String productImageUrl;
    private  String cycle;
    private  String etat;

    /**
     * Leaves every field null until the setters run.
     */
    public Lecture() {
    }

    /**
     * Arguments go to the fields in their declared order, intitule first and etat last. All eleven
     * are Strings, so a misplaced argument still compiles.
     */
    public Lecture(String intitule, String texte, String disponible, String livreuid, String livrename, String duree, String datefin, String uid, String productImageUrl, String cycle, String etat) {
        this.intitule = intitule;
        this.texte = texte;
        this.disponible = disponible;
        this.livreuid = livreuid;
        this.livrename = livrename;
        this.duree = duree;
        this.datefin = datefin;
        this.uid = uid;
        this.productImageUrl = productImageUrl;
        this.cycle = cycle;
        this.etat = etat;
    }

    public String getCycle() {
        return cycle;
    }

    public String getDatefin() {
        return datefin;
    }

    public String getDisponible() {
        return disponible;
    }

    public String getDuree() {
        return duree;
    }

    public String getEtat() {
        return etat;
    }

    public String getIntitule() {
        return intitule;
    }

    public String getLivrename() {
        return livrename;
    }

    public String getLivreuid() {
        return livreuid;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getTexte() {
        return texte;
    }

    public String getUid() {
        return uid;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setDatefin(String datefin) {
        this.datefin = datefin;
    }

    public void setDisponible(String disponible) {
        this.disponible = disponible;
    }

    public void setDuree(String duree) {
        this.duree = duree;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public void setIntitule(String intitule) {
        this.intitule = intitule;
    }

    public void setLivrename(String livrename) {
        this.livrename = livrename;
    }

    public void setLivreuid(String livreuid) {
        this.livreuid = livreuid;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setTexte(String texte) {
        this.texte = texte;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
