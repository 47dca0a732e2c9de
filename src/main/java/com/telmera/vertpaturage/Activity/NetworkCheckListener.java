package com.telmera.vertpaturage.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

//Opens the registration once the connection is checked

public final class NetworkCheckListener implements View.OnClickListener {
    /**
     * Gives access to connectedRef and registrationState.
     */
    public  final LoginActivity activity;

     public NetworkCheckListener(LoginActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network, so nothing is asked of the database.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();//get The Network Info

        if (networkInfo != null) {//If object is not null

            // Wifi and mobile use separate listeners with the same behaviour; other network types
            // do nothing.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {//If The Type is Wifi
                activity.connectedRef.addValueEventListener(new WifiRegistrationListener(this));

            } //The type is wifi
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { //If The Type is Mobile data
                activity.connectedRef.addValueEventListener(new MobileRegistrationListener(this));
            }

        } else { //If object is null then device is not connected
            Toast.makeText(activity, "Vous n'\u00eates pas connect\u00e9s", Toast.LENGTH_LONG).show();
        }
    }

}
