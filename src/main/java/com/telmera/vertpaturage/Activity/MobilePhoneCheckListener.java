package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Mobile-data twin of WifiPhoneCheckListener with the same logic. It is also a persistent
 * listener, so it re-fires on connection changes and one more is added per click.
 */
public final class MobilePhoneCheckListener implements ValueEventListener {
        public final PhoneVerifyClickListener phoneVerifyClickListener;

        public final String phone;

        public MobilePhoneCheckListener(PhoneVerifyClickListener phoneVerifyClickListener, String phone) {
            this.phoneVerifyClickListener = phoneVerifyClickListener;
            this.phone = phone;
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {
            System.err.println("Listener was cancelled");
        }

        @Override
        public final void onDataChange(DataSnapshot snapshot) {

            // Unboxes the ".info/connected" value, so a null snapshot value throws here.
            boolean connected = snapshot.getValue(Boolean.class);

            //Vérifiez la connexion à la base de données
            if (connected) {
                // Vérifiez l'état actif / inactif des inscriptions
                if (phoneVerifyClickListener.userAuth.userState.equals("actif")) {
                    // Si les inscriptions sont actives, redirigez l'utilisateur vers SignIn
                    Intent intent = new Intent(phoneVerifyClickListener.userAuth, SignIn.class);
                    // The phone key is "+" followed by the country code and the 8-digit number.
                    // SignIn and the userVer lookup must both use this same format.
                    intent.putExtra("phoneNum", "+" + phoneVerifyClickListener.userAuth.countryPicker.getSelectedCountryCode() + phone);
                    phoneVerifyClickListener.userAuth.startActivity(intent);
                    phoneVerifyClickListener.userAuth.finish();
                } else {
                    // sinon, vérifiez si le numéro figure dans userVer
                    phoneVerifyClickListener.userAuth.userVerRef.child("+" + phoneVerifyClickListener.userAuth.countryPicker.getSelectedCountryCode() + phone).addListenerForSingleValueEvent(new MobileRegistrationListener(this));
                }
            } else {
                //sinon, pas de connexion à la base de données : message toast
                Toast.makeText(phoneVerifyClickListener.userAuth, "Verifier Internet et Reessayer ou contacter un admin", Toast.LENGTH_LONG).show();
            }

        }
        // Fin OnDataChange ()

    } // Fin MobilePhoneCheckListener Class
