/*
 * Holds three Strings (intitule, nbrechapitre and uid), set together by the constructor or
 * separately by setters after the empty constructor.
 */
package com.telmera.vertpaturage.ModelClass;

public class Livre {

    private String intitule;
    /**
     * Kept as a String, so a value such as "12" must be parsed by code that needs it as a number.
     */
    private  String nbrechapitre;
    private  String uid;

    public Livre() {
    }

    public Livre(String intitule, String nbrechapitre, String uid) {
        this.intitule = intitule;
        this.nbrechapitre = nbrechapitre;
        this.uid = uid;
    }

    public String getIntitule() {
        return intitule;
    }

    public String getNbrechapitre() {
        return nbrechapitre;
    }

    public String getUid() {
        return uid;
    }

    public void setIntitule(String intitule) {
        this.intitule = intitule;
    }

    public void setNbrechapitre(String nbrechapitre) {
        this.nbrechapitre = nbrechapitre;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
