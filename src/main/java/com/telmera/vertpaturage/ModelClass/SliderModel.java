/*
 * Holds two strings, a banner value and a background colour, without checking or converting
 * either.
 */
package com.telmera.vertpaturage.ModelClass;

public class SliderModel {

    private String banner;
    private String backgroundColor;

    public SliderModel() {
    }

    /**
     * Takes banner first and backgroundColor second; the colour is kept as raw text, so any colour
     * parsing is left to callers.
     */
    public SliderModel(String banner, String backgroundColor) {
        this.banner = banner;
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBanner() {
        return banner;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
