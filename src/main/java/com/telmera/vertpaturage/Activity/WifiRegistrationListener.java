/*
 * Handles one database value for either of two callers, chosen by the constructor used. Made from
 * a WifiPhoneCheckListener, an existing snapshot sends the user on to SignIn with the complete
 * phone number, and a missing one shows that registrations are closed. Made from a
 * NetworkCheckListener, the value is the .info/connected flag: when connected and LoginActivity's
 * registrationState is "actif", it opens RegisterActivity and closes login, and otherwise it shows
 * a toast.
 */
package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class WifiRegistrationListener implements ValueEventListener {
    public  final NetworkCheckListener networkCheckListener;
    public final WifiPhoneCheckListener wifiPhoneCheckListener;

     public WifiRegistrationListener(NetworkCheckListener networkCheckListener) {
        this.networkCheckListener = networkCheckListener;
        this.wifiPhoneCheckListener = null;
    }

    public WifiRegistrationListener(WifiPhoneCheckListener wifiPhoneCheckListener) {
        this.wifiPhoneCheckListener = wifiPhoneCheckListener;
        this.networkCheckListener = null;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {

        System.err.println("Listener was cancelled");
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // The phone caller is checked first; the network constructor leaves this field null, so
        // that case falls through to the connection check.
        if (wifiPhoneCheckListener != null) {

            if (snapshot.exists()) {
                Intent intent = new Intent(wifiPhoneCheckListener.phoneVerifyClickListener.userAuth, SignIn.class);
                // Joins "+", the picker's selected country code and the typed phone in that order;
                // code 44 and phone 7000 give +447000.
                intent.putExtra("phoneNum", "+" + wifiPhoneCheckListener.phoneVerifyClickListener.userAuth.countryPicker.getSelectedCountryCode() + wifiPhoneCheckListener.phone);
                wifiPhoneCheckListener.phoneVerifyClickListener.userAuth.startActivity(intent);
                wifiPhoneCheckListener.phoneVerifyClickListener.userAuth.finish();
            } else {
                Toast.makeText(wifiPhoneCheckListener.phoneVerifyClickListener.userAuth, "Les inscriptions ne sont plus autorisées", Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Registered as a value listener, this can run again whenever the connection flag changes,
        // repeating the registration check on each true value.
        Boolean boolConnected = snapshot.getValue(Boolean.class);
        if (boolConnected) {

            if (networkCheckListener.activity.registrationState.equals("actif")) {

                networkCheckListener.activity.startActivity(new Intent(networkCheckListener.activity, RegisterActivity.class));
                networkCheckListener.activity.finish();
            } else {
                Toast.makeText(networkCheckListener.activity, "Les inscriptions ne sont plus autoris\u00e9es", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(networkCheckListener.activity, "Verifier Internet et Reessayer ou contacter un admin", Toast.LENGTH_LONG).show();
        }

    }

} // Fin WifiRegistrationListener Class
