package com.telmera.vertpaturage.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

/**
 * Validates the typed number and, when a network is present, attaches a connection check to
 * ".info/connected" that matches the network type.
 */
public final class PhoneVerifyClickListener implements View.OnClickListener {
    public final UserAuth userAuth;

    public PhoneVerifyClickListener(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    @Override
    public final void onClick(View view) {
        // The number is used as typed. The country code from the picker is prepended later by the
        // check listeners.
        String phone = userAuth.contactInput.getText().toString();

        /* Vérifiez le numéro de téléphone saisi par l'utilisateur
         * */
        if (phone.isEmpty()) {
            userAuth.contactInput.setError("Téléphone obligatoire!");
            userAuth.contactInput.requestFocus();
        } else if (phone.length() != 8) {
            userAuth.contactInput.setError("ne peut pas dépasser 8 chiffres");
        }else {

            ConnectivityManager connectivityManager = (ConnectivityManager) userAuth.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            // Only WIFI and MOBILE types attach a check. Any other active network type does
            // nothing and shows no message.
            if (activeNetwork != null){
                // In case of Wifi connection
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
                    // Si oui, puis vérifié le numéro est enregistré avant et stocké dans la base de données
                    userAuth.connectedRef.addValueEventListener(new WifiPhoneCheckListener(this, phone));
                }

                // In case of Data connection
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Si oui, puis vérifié le numéro est enregistré avant et stocké dans la base de données
                    userAuth.connectedRef.addValueEventListener(new MobilePhoneCheckListener(this, phone));
                }
            }

            // In case Network is Not Available
            else {
                Toast.makeText(userAuth, "Vous n'êtes pas connectés", Toast.LENGTH_LONG).show();
            }

        }
    }

} // Fin PhoneVerifyClickListener Class
