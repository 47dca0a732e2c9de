// Stand-in for the Firebase SDK interface com.google.firebase.auth.AuthResult (not the real SDK).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
