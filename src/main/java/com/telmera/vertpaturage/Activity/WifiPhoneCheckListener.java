package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Reacts to the ".info/connected" flag. It is attached with addValueEventListener and never
 * removed, so it fires again on every reconnect, and every click adds one more listener.
 */
public final class WifiPhoneCheckListener implements ValueEventListener {
    public final PhoneVerifyClickListener phoneVerifyClickListener;

    public final String phone;

    public WifiPhoneCheckListener(PhoneVerifyClickListener phoneVerifyClickListener, String phone) {
        this.phoneVerifyClickListener = phoneVerifyClickListener;
        this.phone = phone;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        System.err.println("Listener was cancelled");
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {

        // Auto-unboxing throws if the snapshot holds no Boolean value.
        boolean connected = snapshot.getValue(Boolean.class);

        //Vérifiez la connexion à la base de données
        if (connected) {
            // Vérifiez l'état actif / inactif des inscriptions
            if (phoneVerifyClickListener.userAuth.userState.equals("actif")) {
                // Si les inscriptions sont actives, redirigez l'utilisateur vers SignIn
                Intent intent = new Intent(phoneVerifyClickListener.userAuth, SignIn.class);
                // The key has the form "+" plus the picker code plus the 8 digits; for example
                // code 226 and 12345678 give "+22612345678". The same form is used as the userVer
                // child key.
                intent.putExtra("phoneNum", "+" + phoneVerifyClickListener.userAuth.countryPicker.getSelectedCountryCode() + phone);
                phoneVerifyClickListener.userAuth.startActivity(intent);
                phoneVerifyClickListener.userAuth.finish();
            } else {
                // sinon, vérifiez si le numéro figure dans userVer
                phoneVerifyClickListener.userAuth.userVerRef.child("+" + phoneVerifyClickListener.userAuth.countryPicker.getSelectedCountryCode() + phone).addListenerForSingleValueEvent(new WifiRegistrationListener(this));
            }
        } else {
            //sinon, pas de connexion à la base de données : message toast
            Toast.makeText(phoneVerifyClickListener.userAuth, "Verifier Internet et Reessayer ou contacter un admin", Toast.LENGTH_LONG).show();
        }

    }
    // Fin OnDataChange ()

} // Fin WifiPhoneCheckListener Class
