/*
 * Holds an int id and seven Strings for one record: date, heure, nom, telephone, email, details
 * and Uid. Fields come in through one of two constructors or through the setters, and every String
 * field has a getter.
 */
package com.telmera.vertpaturage.ModelClass;

public class Ecoute {
    private int id;
    private String date ;
    private String heure ;
    private String nom ;
    private String telephone ;
    private String email ;
    private String details ;
    private String Uid ;


    public Ecoute() {
    }

    /**
     * Takes date, heure, nom, telephone, email, details and uid in that order, while the other
     * constructor puts email before telephone. All are Strings, so a swap compiles and fills the
     * wrong field.
     */
    public Ecoute(String date, String heure, String nom, String telephone, String email, String details, String uid) {
        this.date = date;
        this.heure = heure;
        this.nom = nom;
        this.telephone = telephone;
        this.email = email;
        this.details = details;
        // The field is Uid and the parameter is uid, so no this prefix is needed to tell them
        // apart.
        Uid = uid;
    }

    /**
     * Sets every field from its parameter; nom has no parameter here and stays null.
     */
    public Ecoute(int id, String date, String heure, String email, String telephone, String details, String uid) {
        this.id = id;
        this.date = date;
        this.heure = heure;
        nom = nom;
        this.telephone = telephone;
        this.email = email;
        this.details = details;
        Uid = uid;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public String getEmail() {
        return email;
    }

    public String getHeure() {
        return heure;
    }

    public String getNom() {
        return nom;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUid() {
        return Uid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeure(String heure) {
        this.heure = heure;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUid(String uid) {
        this.Uid = uid;
    }
}
