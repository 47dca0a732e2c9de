/*
 * Holds a name, a note and a Uid as Strings plus an int id, filled through one of two constructors
 * (the longer one also sets id) or through setters.
 */
package com.telmera.vertpaturage.ModelClass;

public class Moyenne {
    private int id;
    private String name ;
    /**
     * Kept as a String, so a value such as "14.5" stays text until a caller parses it.
     */
    private String note ;
    private String Uid ;

    public Moyenne() {
    }

    public Moyenne(String name, String note, String uid) {
        this.name = name;
        this.note = note;
        Uid = uid;
    }

    public Moyenne(int id, String name, String note, String uid) {
        this.id = id;
        this.name = name;
        this.note = note;
        Uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getUid() {
        return Uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUid(String uid) {
        this.Uid = uid;
    }
}
