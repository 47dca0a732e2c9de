// Stand-in for the Firebase SDK class com.google.firebase.auth.PhoneAuthCredential (not the real SDK):
// the verification id and the code the user typed.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
