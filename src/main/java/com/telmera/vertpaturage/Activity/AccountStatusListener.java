package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import m7.c;
import m7.d_2;
import m7.r_2;

/**
 * Reads the user's record: type "Oui" fills the drawer header and stores con=conv; any other type
 * stores con=conval and returns to login.
 */
public final class AccountStatusListener implements r_2 {

    public final UserCheckListener userCheckListener;

    public AccountStatusListener(UserCheckListener userCheckListener) {
        this.userCheckListener = userCheckListener;
    }

    @Override
    public final void a(d_2 error) {
    }

    @Override
    public final void b(c snapshot) {
        if (snapshot.b()){
            // A record without a type field yields null here and equals throws.
            Object type = snapshot.a("type").d();
            if(type.equals("Oui")){
                userCheckListener.mainActivity.nav_header_email.
                        setText(snapshot.a("email").d().toString());
                userCheckListener.mainActivity.nav_header_fullName.
                        setText(snapshot.a("name").d().toString());

                SharedPreferences pref = userCheckListener.mainActivity.
                        getSharedPreferences("FRAGM",0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("con","conv");
                editor.commit();
            }else{
                SharedPreferences pref = userCheckListener.mainActivity.
                        getSharedPreferences("FRAGM",0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("con","conval");
                editor.commit();
                Toast.makeText(userCheckListener.mainActivity,
                        "Votre compte n'est pas encore actif. Veillez contacter un ADMIN", Toast.LENGTH_LONG).show();
                userCheckListener.mainActivity.startActivity(new Intent(userCheckListener.mainActivity, LoginActivity.class));
                userCheckListener.mainActivity.finish();
            }
        }
    }
}
