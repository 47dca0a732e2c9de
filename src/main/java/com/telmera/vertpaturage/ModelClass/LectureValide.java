/*
 * Keeps four String values (intitule, disponible, uid and etat), set by the four-argument
 * constructor or by setters after the empty constructor, with a getter for each.
 */
package com.telmera.vertpaturage.ModelClass;

public class LectureValide {

    private String intitule;

    private String disponible;
    private  String uid;
    private  String etat;

    public LectureValide() {
    }

    /**
     * Arguments map one-to-one in the order intitule, disponible, uid, etat. All are Strings, so
     * the compiler does not check the order.
     */
    public LectureValide(String intitule, String disponible,  String uid, String etat) {
        this.intitule = intitule;
        this.disponible = disponible;
        this.uid = uid;
        this.etat = etat;
    }

    public String getDisponible() {
        return disponible;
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

    public void setDisponible(String disponible) {
        this.disponible = disponible;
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
