/*
 * Holds the data of one delivery record as eleven strings, filled either all at once by the full
 * constructor or one at a time through the setters after the empty constructor. No method checks,
 * converts or links the values, so date, quantity and status stay as the caller's text.
 */
package com.telmera.vertpaturage.ModelClass;

public class MyLivraisonModel {
    /**
     * Every field is a String, including the id, date, quantity and status, so any parsing or
     * ordering of these values is left to callers.
     */
    private String livraisonId,typelivraisonC,departC,destinationC,destailsC,quantiteC,personneC,contactC,emailC,dateC,statuC;
    /**
     * Leaves every field null until the matching setters are called.
     */
    public MyLivraisonModel(){}
    /**
     * The argument order differs from the field order: livraisonId is the ninth argument, after
     * emailC, with dateC and statuC last, so callers passing values by field order would store
     * them in the wrong fields.
     */
    public MyLivraisonModel(String typelivraisonC, String departC, String destinationC, String destailsC, String quantiteC, String personneC, String contactC, String emailC,String livraisonId,String dateC,String statuC) {
        this.typelivraisonC = typelivraisonC;
        this.departC = departC;
        this.destinationC = destinationC;
        this.destailsC = destailsC;
        this.quantiteC = quantiteC;
        this.personneC = personneC;
        this.contactC = contactC;
        this.emailC = emailC;
        this.livraisonId=livraisonId;
        this.dateC=dateC;
        this.statuC=statuC;
    }

    public String getContactC() {
        return contactC;
    }

    public String getDateC() {
        return dateC;
    }

    public String getDepartC() {
        return departC;
    }

    public String getDestailsC() {
        return destailsC;
    }

    public String getDestinationC() {
        return destinationC;
    }

    public String getEmailC() {
        return emailC;
    }

    public String getLivraisonId() {
        return livraisonId;
    }

    public String getPersonneC() {
        return personneC;
    }

    public String getQuantiteC() {
        return quantiteC;
    }

    public String getStatuC() {
        return statuC;
    }

    public String getTypelivraisonC() {
        return typelivraisonC;
    }

    public void setContactC(String contactC) {
        this.contactC = contactC;
    }

    public void setDateC(String dateC) {
        this.dateC = dateC;
    }

    public void setDepartC(String departC) {
        this.departC = departC;
    }

    public void setDestailsC(String destailsC) {
        this.destailsC = destailsC;
    }

    public void setDestinationC(String destinationC) {
        this.destinationC = destinationC;
    }

    public void setEmailC(String emailC) {
        this.emailC = emailC;
    }

    public void setLivraisonId(String livraisonId) {
        this.livraisonId = livraisonId;
    }

    public void setPersonneC(String personneC) {
        this.personneC = personneC;
    }

    public void setQuantiteC(String quantiteC) {
        this.quantiteC = quantiteC;
    }

    public void setStatuC(String statuC) {
        this.statuC = statuC;
    }

    public void setTypelivraisonC(String typelivraisonC) {
        this.typelivraisonC = typelivraisonC;
    }
}
