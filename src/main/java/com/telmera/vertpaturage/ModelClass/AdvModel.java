/*
 * Holds one image URL string, set through the constructor or setter and read through the getter;
 * the empty constructor leaves it null.
 */
package com.telmera.vertpaturage.ModelClass;

public class AdvModel {
    private String advImageUrl ;

    public AdvModel() {
    }

    public AdvModel(String advImageUrl) {
        this.advImageUrl = advImageUrl;
    }

    public String getAdvImageUrl() {
        return advImageUrl;
    }

    public void setAdvImageUrl(String advImageUrl) {
        this.advImageUrl = advImageUrl;
    }

}
