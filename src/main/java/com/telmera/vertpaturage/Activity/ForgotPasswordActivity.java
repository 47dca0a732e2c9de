/*
 * Lets a user ask for a password reset by email and leads back to the login screen. The reset
 * button hands the email field to ResetPasswordListener, while the back key and the go-back link
 * both open LoginActivity and finish this activity, so it does not stay under the login screen.
 */
package com.telmera.vertpaturage.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.R;

import androidx.appcompat.app.AppCompatActivity;

import listeners.ResetPasswordListener;

public class ForgotPasswordActivity extends AppCompatActivity {




    public static final int REQUEST_CODE = 0;
    public ProgressDialog progressDialog;
    public FirebaseAuth auth;


    /**
     * Replaces the default back behaviour, which would only close this screen, with an explicit
     * return to LoginActivity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        auth = FirebaseAuth.getInstance();

        EditText forgotEditText = findViewById(R.id.forgot_user_email);
        Button resetPassword = findViewById(R.id.reset_password_user_button);
        TextView forgotGoBack = findViewById(R.id.forgot_password_page_go_back);
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);

      //Action To Go Back To The Login Activity
        forgotGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ForgotPasswordActivity.this, LoginActivity.class));
                finish();
            }
        });

        //Action To Reset The Password
        resetPassword.setOnClickListener(new ResetPasswordListener(this, forgotEditText));
    }



}
