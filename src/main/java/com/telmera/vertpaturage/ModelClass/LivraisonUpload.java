/*
 * Carries fourteen String values, filled by the long constructor or one by one through setters
 * after the empty constructor. Each field has a getter and setter, and nothing is checked or
 * converted, so dates, times and quantities stay as text. Unlike CovoiturageUpload, it has no
 * datedepartC field.
 */
package com.telmera.vertpaturage.ModelClass;

public class LivraisonUpload {

    private  String typelivraisonC;
    private  String departC;
    private  String destinationC;
    private  String destailsC;
    private  String quantiteC;
    private  String personneC;
    private  String contactC;
    private  String emailC;
    private  String statuC;

    /**
     * dateC, date and time are separate values; none is derived from another.
     */
    private  String dateC;
    private String livraisonId;
    /**
     * Read and written through getuId and setuId.
     */
    private String  uId;

    private String  date;
    private  String  time;

    /**
     * Leaves all fourteen fields null until the setters fill them.
     */
    public LivraisonUpload() {
    }

    /**
     * Parameters follow the field order, typelivraisonC first and time last. Since all are
     * Strings, swapped arguments compile and go to the wrong fields.
     */
    public LivraisonUpload(String typelivraisonC, String departC, String destinationC, String destailsC, String quantiteC, String personneC, String contactC, String emailC, String statuC, String dateC, String livraisonId, String uId, String date, String time) {
        this.typelivraisonC = typelivraisonC;
        this.departC = departC;
        this.destinationC = destinationC;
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

    public void setDepartC(String departC) {
        this.departC = departC;
    }

    /**
     * The value passed as destailsValue is stored in destailsC, the field getDestailsC returns.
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
