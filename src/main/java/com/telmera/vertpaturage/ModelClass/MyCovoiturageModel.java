/*
 * Carries twelve String values, filled by the long constructor or by setters after the empty
 * constructor, each with a getter and setter; nothing is checked or converted.
 */
package com.telmera.vertpaturage.ModelClass;

public class MyCovoiturageModel {

    private  String typelivraisonC;
    private  String departC;
    private  String destinationC;
    private  String datedepartC;
    private  String destailsC;
    private  String quantiteC;
    private  String personneC;
    private  String contactC;
    private  String emailC;

    private  String statuC;
    private  String dateC;
    private String livraisonId;

    /**
     * Leaves all twelve fields null until the setters fill them.
     */
    public MyCovoiturageModel() {
    }

    /**
     * The last three parameters run livraisonId, dateC, statuC, the reverse of how those fields
     * are declared. Each still lands in its like-named field, but callers must pass them in this
     * parameter order, and since all are Strings a mix-up compiles.
     */
    public MyCovoiturageModel(String typelivraisonC, String departC, String destinationC, String datedepartC, String destailsC, String quantiteC, String personneC, String contactC, String emailC, String livraisonId, String dateC, String statuC) {
        this.typelivraisonC = typelivraisonC;
        this.departC = departC;
        this.destinationC = destinationC;
        this.datedepartC = datedepartC;
        this.destailsC = destailsC;
        this.quantiteC = quantiteC;
        this.personneC = personneC;
        this.contactC = contactC;
        this.emailC = emailC;
        this.livraisonId = livraisonId;
        this.dateC = dateC;
        this.statuC = statuC;
    }

    public String getContactC() {
        return contactC;
    }

    public String getDateC() {
        return dateC;
    }

    public String getDatedepartC() {
        return datedepartC;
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

    public void setDatedepartC(String datedepartC) {
        this.datedepartC = datedepartC;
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
