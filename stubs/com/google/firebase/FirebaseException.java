// Stand-in for the Firebase SDK class com.google.firebase.FirebaseException (not the real SDK).
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
