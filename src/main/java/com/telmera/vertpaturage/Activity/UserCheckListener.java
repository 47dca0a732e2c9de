package com.telmera.vertpaturage.Activity;

import android.content.Intent;

import m7.c;
import m7.d_2;
import m7.r_2;

/**
 * Checks whether the signed-in user has a record under Admin/Users and sends users without one to
 * registration.
 */
public final class UserCheckListener implements r_2 {

    public final MainActivity mainActivity;

    public UserCheckListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void a(d_2 error) {
    }

    @Override
    public final void b(c snapshot) {
        if (snapshot.b()){
            // Attaches a second listener on the same reference to read the account fields.
            mainActivity.userRef.c(new AccountStatusListener(this));
        } else {
            mainActivity.startActivity(new Intent(mainActivity, RegisterInfosActivity.class));
            mainActivity.finish();
        }
    }
}
