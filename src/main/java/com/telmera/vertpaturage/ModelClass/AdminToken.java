/*
 * Pairs a token string with its identifier in a bean whose no-argument constructor leaves both
 * null until the setters or the two-argument constructor fill them.
 */
package com.telmera.vertpaturage.ModelClass;

public class AdminToken {
    private String tokenID ;
    private String token;



    public AdminToken() {
    }

    public AdminToken(String tokenID, String token) {
        this.tokenID = tokenID;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }
}
