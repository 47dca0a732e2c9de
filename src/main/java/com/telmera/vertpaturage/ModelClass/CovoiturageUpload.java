/*
 * Carries fifteen String values together, filled either all at once by the long constructor or one
 * by one through the setters after the empty constructor. Each field has a matching getter and
 * setter, and nothing is checked or converted, so dates, times and quantities stay as text.
 */
package com.telmera.vertpaturage.ModelClass;

public class CovoiturageUpload {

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

    /**
     * dateC, date and time are three separate values, each with its own getter and setter; none is
     * derived from another.
     */
    private  String dateC;
    private String livraisonId;
    private String  uId;

    private String  date;
    private  String  time;

    /**
     * Leaves every field null, so an instance built this way holds only what the setters later put
     * in.
     */
    public CovoiturageUpload() {
    }

    /**
     * Parameters follow the field order exactly, from typelivraisonC to time. All fifteen are
     * Strings, so two swapped arguments still compile and land in the wrong fields.
     */
    public CovoiturageUpload(String typelivraisonC, String departC, String destinationC, String datedepartC, String destailsC, String quantiteC, String personneC, String contactC, String emailC, String statuC, String dateC, String livraisonId, String uId, String date, String time) {
        this.typelivraisonC = typelivraisonC;
        this.departC = departC;
        this.destinationC = destinationC;
        this.datedepartC = datedepartC;
        this.destailsC = destailsC;
        this.quantiteC = quantiteC;
        this.personneC = personneC;
        this.contactC = contactC;
        this.emailC = emailC;
        this.statuC = statuC;
        this.dateC = dateC;
        this.livraisonId = livraisonId;
        this.uId = uId;
        this.date = date;
        this.time = time;
    }

    public String getContactC() {
        return contactC;
    }

    public String getDate() {
        return date;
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

    public String getTime() {
        return time;
    }

    public String getTypelivraisonC() {
        return typelivraisonC;
    }

    public String getuId() {
        return uId;
    }

    public void setContactC(String contactC) {
        this.contactC = contactC;
    }

    public void setDate(String date) {
        this.date = date;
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

    /**
     * The parameter is named destailsValue, but it is stored in destailsC, the field the getter
     * returns.
     */
    public void setDestailsC(String destailsValue) {
        this.destailsC = destailsValue;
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

    public void setTime(String time) {
        this.time = time;
    }

    public void setTypelivraisonC(String typelivraisonC) {
        this.typelivraisonC = typelivraisonC;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
