/*
 * Reacts to the signed-in user's record in the database. If the record's type field equals "Oui",
 * the user's email and name go into MainActivity's drawer header and "conv" is stored under "con"
 * in the FRAGM preferences. Any other value stores "conval", shows a toast and sends the user to
 * LoginActivity. It reaches the activity through the UserCheckListener that registered it, and
 * does nothing when the record is absent or the read is cancelled.
 */
package com.telmera.vertpaturage.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class AccountStatusListener implements ValueEventListener {

    public final UserCheckListener userCheckListener;

    public AccountStatusListener(UserCheckListener userCheckListener) {
        this.userCheckListener = userCheckListener;
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()){
            // A record without a type field yields null here, which counts as not active.
            Object type = snapshot.child("type").getValue();
            // Comparing from the constant side keeps a null or non-string type from throwing; only
            // the exact string "Oui" passes, so "oui" or a boolean true falls to the inactive
            // branch.
            if("Oui".equals(type)){
                userCheckListener.mainActivity.nav_header_email.
                        setText(snapshot.child("email").getValue().toString());
                userCheckListener.mainActivity.nav_header_fullName.
                        setText(snapshot.child("name").getValue().toString());

                SharedPreferences pref = userCheckListener.mainActivity.
                        getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // commit() writes synchronously, so the "con" value is saved before this callback
                // returns.
                editor.putString("con","conv");
                editor.commit();
            }else{
                SharedPreferences pref = userCheckListener.mainActivity.
                        getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("con","conval");
                editor.commit();
                Toast.makeText(userCheckListener.mainActivity,
                        "Votre compte n'est pas encore actif. Veillez contacter un ADMIN", Toast.LENGTH_LONG).show();
                // Starting LoginActivity and then finishing MainActivity leaves the login screen
                // in front with no main screen behind it.
                userCheckListener.mainActivity.startActivity(new Intent(userCheckListener.mainActivity, LoginActivity.class));
                userCheckListener.mainActivity.finish();
            }
        }
    }
}
