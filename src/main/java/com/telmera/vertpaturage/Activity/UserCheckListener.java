/*
 * Checks whether the signed-in user has a record at MainActivity's userRef under Admin/Users. If
 * it exists, an AccountStatusListener is attached to the same reference to check whether the
 * account is active; if not, MainActivity is replaced by RegisterInfosActivity.
 */
package com.telmera.vertpaturage.Activity;

import android.content.Intent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class UserCheckListener implements ValueEventListener {

    public final MainActivity mainActivity;

    public UserCheckListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()){
            mainActivity.userRef.addValueEventListener(new AccountStatusListener(this));
        } else {
            mainActivity.startActivity(new Intent(mainActivity, RegisterInfosActivity.class));
            mainActivity.finish();
        }
    }
}
