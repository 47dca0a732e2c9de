/*
 * Holds one string, set only through the constructor and read through its getter.
 */
package com.telmera.vertpaturage.ModelClass;

public class Note {
    private String fullName ;

    public Note() {
    }

    public Note(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }
}
