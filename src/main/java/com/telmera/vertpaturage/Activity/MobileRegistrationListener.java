/*
 * Reacts to a database value for one of two callers, fixed by the constructor that built it. Built
 * from a MobilePhoneCheckListener, it treats an existing snapshot as leave to go on to SignIn with
 * the full phone number, and otherwise reports that registrations are closed. Built from a
 * NetworkCheckListener, it reads the .info/connected flag and opens RegisterActivity only when
 * connected and LoginActivity's registrationState is "actif".
 */
package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class MobileRegistrationListener implements ValueEventListener {
    public  final NetworkCheckListener networkCheckListener;
    public final MobilePhoneCheckListener mobilePhoneCheckListener;

     public MobileRegistrationListener(NetworkCheckListener networkCheckListener) {
        this.networkCheckListener = networkCheckListener;
        this.mobilePhoneCheckListener = null;
    }

    public MobileRegistrationListener(MobilePhoneCheckListener mobilePhoneCheckListener) {
        this.mobilePhoneCheckListener = mobilePhoneCheckListener;
        this.networkCheckListener = null;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {

        System.err.println("Listener was cancelled");
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // The phone field is tested first; a listener built for the network path has it null and
        // falls through to the connection check.
        if (mobilePhoneCheckListener != null) {

            if (snapshot.exists()) {
                Intent intent = new Intent(mobilePhoneCheckListener.phoneVerifyClickListener.userAuth, SignIn.class);
                // The number is "+", then the picker's selected country code, then the typed
                // phone; code 44 and phone 7000 give +447000.
                intent.putExtra("phoneNum", "+" + mobilePhoneCheckListener.phoneVerifyClickListener.userAuth.countryPicker.getSelectedCountryCode() + mobilePhoneCheckListener.phone);
                mobilePhoneCheckListener.phoneVerifyClickListener.userAuth.startActivity(intent);
                mobilePhoneCheckListener.phoneVerifyClickListener.userAuth.finish();
            } else {
                Toast.makeText(mobilePhoneCheckListener.phoneVerifyClickListener.userAuth, "Les inscriptions ne sont plus autorisées", Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Attached with addValueEventListener, this may run again each time the connection flag
        // changes, and each true value repeats the registration check.
        Boolean boolConnected = snapshot.getValue(Boolean.class);
        if (boolConnected) {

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

} // Fin MobileRegistrationListener Class
