package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import m7.c;
import m7.d_2;
import m7.r_2;

/**
 * Opens registration over mobile data only when the database reports a live connection and
 * registrations are "actif".
 */
public final class MobileRegistrationListener implements r_2 {
    public  final NetworkCheckListener networkCheckListener;

     public MobileRegistrationListener(NetworkCheckListener networkCheckListener) {
        this.networkCheckListener = networkCheckListener;
    }

    @Override
    public void a(@NonNull d_2 databaseError) {

        System.err.println("Listener was cancelled");
    }

    @Override

    public void b(@NonNull c dataSnapshot) {
        // A missing value gives null and unboxing it throws, so the node must hold a boolean.
        Boolean boolConnected = dataSnapshot.e(Boolean.class);
        if (boolConnected) {

            // Reads the state cached at click time; it is not refreshed here.
            if (networkCheckListener.activity.registrationState.equals("actif")) {

                networkCheckListener. activity.startActivity(new Intent(networkCheckListener.activity, RegisterActivity.class));
                networkCheckListener. activity.finish();
            } else {
                Toast.makeText(networkCheckListener.activity, "Les inscriptions ne sont plus autoris\u00e9es", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(networkCheckListener.activity, "Verifier Internet et Reessayer ou contacter un admin", Toast.LENGTH_LONG).show();
        }
    }
}
