package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Second stage on the Wi-Fi path. Because registration is closed, only numbers already present
 * under userVer may continue to SignIn.
 */
public final class WifiRegistrationListener implements ValueEventListener {
    public final WifiPhoneCheckListener wifiPhoneCheckListener;

    public WifiRegistrationListener(WifiPhoneCheckListener wifiPhoneCheckListener) {
        this.wifiPhoneCheckListener = wifiPhoneCheckListener;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {

        // A stored entry for this number means the phone was verified before, so it may proceed
        // even though registration is closed.
        if (snapshot.exists()) {
            Intent intent = new Intent(wifiPhoneCheckListener.phoneVerifyClickListener.userAuth, SignIn.class);
            // The number is rebuilt from the picker's current selection, which may differ from the
            // one used to look up the key if it changed in between.
            intent.putExtra("phoneNum", "+" + wifiPhoneCheckListener.phoneVerifyClickListener.userAuth.countryPicker.getSelectedCountryCode() + wifiPhoneCheckListener.phone);
            wifiPhoneCheckListener.phoneVerifyClickListener.userAuth.startActivity(intent);
            wifiPhoneCheckListener.phoneVerifyClickListener.userAuth.finish();
        } else {
            Toast.makeText(wifiPhoneCheckListener.phoneVerifyClickListener.userAuth, "Les inscriptions ne sont plus autorisées", Toast.LENGTH_LONG).show();
        }

    }

} // Fin WifiRegistrationListener Class
