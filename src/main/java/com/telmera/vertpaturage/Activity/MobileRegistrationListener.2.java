package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Mobile-data twin of WifiRegistrationListener. It lets the user through only when the number key
 * already exists under userVer.
 */
public final class MobileRegistrationListener implements ValueEventListener {
        public final MobilePhoneCheckListener mobilePhoneCheckListener;

        public MobileRegistrationListener(MobilePhoneCheckListener mobilePhoneCheckListener) {
            this.mobilePhoneCheckListener = mobilePhoneCheckListener;
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {

        }

        @Override
        public final void onDataChange(DataSnapshot snapshot) {

            // When the key exists, the number was saved by SignInResultListener on an earlier
            // successful sign-in.
            if (snapshot.exists()) {
                Intent intent = new Intent(mobilePhoneCheckListener.phoneVerifyClickListener.userAuth, SignIn.class);
                // The number is rebuilt from the picker at callback time, not from the key that
                // was looked up.
                intent.putExtra("phoneNum", "+" + mobilePhoneCheckListener.phoneVerifyClickListener.userAuth.countryPicker.getSelectedCountryCode() + mobilePhoneCheckListener.phone);
                mobilePhoneCheckListener.phoneVerifyClickListener.userAuth.startActivity(intent);
                mobilePhoneCheckListener.phoneVerifyClickListener.userAuth.finish();
            } else {
                Toast.makeText(mobilePhoneCheckListener.phoneVerifyClickListener.userAuth, "Les inscriptions ne sont plus autorisées", Toast.LENGTH_LONG).show();
            }

        }

    } // Fin MobileRegistrationListener Class
