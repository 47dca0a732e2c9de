// Stand-in for the Firebase SDK class com.google.firebase.auth.FirebaseUser (not the real SDK).
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
