/*
 * Profile form shown after phone sign-in. It checks the required fields, builds one map of
 * strings, writes it to both user paths for the current Uid and then moves to MainActivity. Only
 * name, mobile and the privacy checkbox are required, so email and locality may be empty. The
 * terms and login links open other screens.
 */
package com.telmera.vertpaturage.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.R;

import java.util.HashMap;

/**
 * Collects the profile after phone sign-in and writes it under both Admin/Users/<Uid> and
 * Users/<Uid>. The sign-in result handler checks the Admin/Users copy to decide whether this screen is
 * needed.
 */
public class ValiderRegisterInfosActivity extends AppCompatActivity {
    /**
     * Set in onCreate and used for getUid when registering, so the click handler relies on a user
     * already being signed in.
     */
    public FirebaseAuth auth;
    public ProgressDialog progressDialog;
    public EditText villeInput;
    public DatabaseReference database;
    public CheckBox privacyCheckbox;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infos_register);

        /* FullScreen
         * */
        auth = FirebaseAuth.getInstance();

        // Hides the status bar while this screen is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        /* Initializes firebase database and firebase authentification
         * */
        database = FirebaseDatabase.getInstance().getReference();
        // The returned instance is discarded because auth above already holds it.
        FirebaseAuth.getInstance();

        /* Initializes all views (texte et boutton)
         * */
        final EditText nameInput = findViewById(R.id.register_user_name);
        final EditText emailInput = findViewById(R.id.register_user_email);
        final EditText mobileInput = findViewById(R.id.register_user_mobile);
        villeInput = findViewById(R.id.ville);
        TextView termsTextView = findViewById(R.id.terms_text);
        privacyCheckbox = findViewById(R.id.privacy_checkbox);
        CheckBox vendeurCheckbox = findViewById(R.id.vendeur_checkbox);
        final Button registerButton = findViewById(R.id.register_user_button);
        TextView alreadyHaveAccount = findViewById(R.id.already_have_an_account);

        /* Initializes ProgressDialog
         * */
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);

        /* Initializes events
         * */
        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ValiderRegisterInfosActivity.this, PolicyActivity.class));
            }
        });

        alreadyHaveAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is called before startActivity; the new screen still starts, and this
                // form leaves the back stack.
                finish();
                startActivity(new Intent(ValiderRegisterInfosActivity.this, LoginActivity.class));
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameInput.getText().toString();
                // Email and locality are trimmed but name and mobile are not, so surrounding
                // spaces are kept in those two values.
                String email = emailInput.getText().toString().trim();
                String mobile = mobileInput.getText().toString();
                String locality = villeInput.getText().toString().trim();
                // Checks run in the order name, mobile, privacy. The first failure sets an error
                // on that field and returns, so only one error shows per click.
                if(name.isEmpty()){
                    nameInput.setError("Nom obligatoire!");
                    nameInput.requestFocus();
                    return;
                }
                if(mobile.isEmpty()) {
                    mobileInput.setError("Numéro de portable requis!");
                    mobileInput.requestFocus();
                    return;
                }
                if(!privacyCheckbox.isChecked()) {
                    privacyCheckbox.setError("Vérifiez d'abord!");
                    privacyCheckbox.requestFocus();
                    return;
                }
                progressDialog.setTitle("Création d'un nouveau compte");
                progressDialog.setMessage("Veuillez patienter pendant que nous créons un nouveau compte pour vous ...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                // Read at click time, so it reflects whoever is signed in when the button is
                // pressed.
                final String Uid = auth.getUid();

                /* Store user information on Firebase database
                 * */
                HashMap<String, String> userData = new HashMap<>();
                userData.put("name", name);
                userData.put("mobile", mobile);
                userData.put("email", "" + email);
                userData.put("locality","" + locality);
                // type is always "Oui" for accounts created through this form.
                userData.put("type","Oui");
                // Concatenation with "" stores the text "null" if Uid is null, rather than a null
                // entry.
                userData.put("Uid", "" + Uid);

                /* Save user data to Firebase database
                 * */
                database.child("Admin").child("Users").child(Uid).setValue(userData);
                database.child("Users").child(Uid).setValue(userData);
                // The dialog is dismissed right after the writes are issued, not when they
                // complete, and navigation does not wait for them either.
                progressDialog.dismiss();

                /* Go to MainActivity
                 * */
                startActivity(new Intent(ValiderRegisterInfosActivity.this, MainActivity.class));
                finish();
            }
        });

    } // Fin onCreate()

} // Fin ValiderRegisterInfosActivity Class
