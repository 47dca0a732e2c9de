/*
 * Holds a name and an image string, supplying a default two-line text when the constructor
 * receives a blank name.
 */
package com.telmera.vertpaturage.ModelClass;

public class OfferZoneModel {
    private String offerName,offerImage;

    public OfferZoneModel() {
    }

    public OfferZoneModel(String name,String offerImage) {
        // A name that is empty after trimming, such as "   ", becomes the fallback text; any other
        // name is kept untrimmed, so " Deal " keeps its spaces, and a null name throws
        // NullPointerException.
        offerName = name.trim().equals("") ?"Special offer!\nGrab this now":name;
        this.offerImage = offerImage;
    }

    public String getOfferImage() {
        return offerImage;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferImage(String offerImage) {
        this.offerImage = offerImage;
    }

    /**
     * Stores the value as given, with no blank check, so the fallback applies only through the
     * constructor.
     */
    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }
}
