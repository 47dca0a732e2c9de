/*
 * Holds a numeric id and three strings; the two constructors differ only in whether the id is
 * supplied. The id can be set only through the four-argument constructor.
 */
package com.telmera.vertpaturage.ModelClass;

public class Parcour {
    /**
     * Stays at its default 0 unless the four-argument constructor sets it; no setter changes it
     * later.
     */
    private int id;
    private String intitule;
    private String etat;
    private String uid;

    public Parcour() {
    }

    public Parcour(int id, String intitule,String etat,String uid) {
        this.id=id;
        this.intitule = intitule;
        this.etat=etat;
        this.uid = uid;
    }

    /**
     * Leaves id at 0, so objects built here all share that id value.
     */
    public Parcour(String intitule,String etat,String uid) {
        this.intitule = intitule;
        this.etat=etat;
        this.uid = uid;
    }

    public String getEtat() {
        return etat;
    }

    public String getIntitule() {
        return intitule;
    }

    public String getUid() {
        return uid;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public void setIntitule(String intitule) {
        this.intitule = intitule;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
