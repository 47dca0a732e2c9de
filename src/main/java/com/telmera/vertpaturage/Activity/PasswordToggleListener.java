/*
 * Toggles a password field between masked and plain text on each tap and swaps the icon to match.
 */
package com.telmera.vertpaturage.Activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telmera.vertpaturage.R;

//Show Hide Listener method
public final class PasswordToggleListener implements View.OnClickListener {
    public  final EditText passwordField;
    public  final ImageView toggleButton;


    public PasswordToggleListener(EditText ps, ImageView btn) {
        passwordField = ps;
        toggleButton = btn;
    }

    @Override
    public void onClick(View v) {
        // Compares with the shared PasswordTransformationMethod instance; any other method counts
        // as unmasked, so the next tap masks the field again.
        if (passwordField.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            toggleButton.setImageResource(R.drawable.ic_visibility_off);
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            toggleButton.setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
    }

}
