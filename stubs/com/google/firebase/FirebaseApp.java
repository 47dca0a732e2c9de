// Stand-in for the Firebase SDK class com.google.firebase.FirebaseApp (not the real SDK).
// The stand-ins need no set-up, so initializeApp only hands back the one app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp APP = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return APP;
    }
}
