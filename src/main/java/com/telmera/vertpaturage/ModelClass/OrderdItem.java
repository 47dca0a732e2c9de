/*
 * Holds a product name, a quantity and a third string, all as text, read and replaced through
 * plain getters and setters.
 */
package com.telmera.vertpaturage.ModelClass;

public class OrderdItem {
    /**
     * The three fields have package access, so classes in this package can read and write them
     * directly without the setters.
     */
    String productName;
    String productQuantity;
    String societe;
    /**
     * Instances are built through this three-argument constructor, which stores each value
     * unchanged.
     */
    public OrderdItem(String productName, String productQuantity,String societe) {
        this.productName = productName;
        this.productQuantity = productQuantity;
        this.societe = societe;

    }

    public void OrderdItem(){

    }

    public String getProductName() {
        return productName;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    public String getSociete() {
        return societe;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }

    public void setSociete(String societe) {
        this.societe = societe;
    }
}
