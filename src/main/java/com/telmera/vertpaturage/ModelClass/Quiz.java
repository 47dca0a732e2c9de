/*
 * Holds a numeric id and six strings, built by one of two full constructors or by the empty
 * constructor plus setters. The id is set only by the seven-argument constructor and stays 0
 * otherwise.
 */
package com.telmera.vertpaturage.ModelClass;

public class Quiz {

    private int id;
    /**
     * The field is spelled Uid with a capital letter, while its accessors are getUid and setUid.
     */
    private String name,mobile,email,locality,type,Uid;

    public Quiz() {
        //this constructor is empty
    }
    /**
     * Arguments are id, name, mobile, email, locality, type, uid, stored without checks or
     * conversion.
     */
    public Quiz(int id,String name, String mobile, String email, String locality,String type,String uid) {
        this.id =id;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.locality = locality;
        this.type = type;
        this.Uid=uid;
    }

    /**
     * Same as the seven-argument constructor but leaves id at its default 0.
     */
    public Quiz(String name, String mobile, String email, String locality,String type,String uid) {
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.locality = locality;
        this.type = type;
        this.Uid=uid;
    }

    public String getEmail() {
        return email;
    }

    public String getLocality() {
        return locality;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return Uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Assigns without "this." because the parameter uid and field Uid differ in case, so there is
     * no shadowing.
     */
    public void setUid(String uid) {
        Uid = uid;
    }
}
