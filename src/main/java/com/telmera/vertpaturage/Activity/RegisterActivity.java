/*
 * Collects sign-up details, checks them on the device and creates an email and password account
 * with Firebase Authentication. The register button runs its checks in a fixed order, stops at the
 * first failure and sets an error on that field. Only then does it show a progress dialog and pass
 * account creation, with the name, email, mobile and locality, to a RegistrationListener. Links
 * lead to the policy screen and to login, and the back key always goes to login.
 */
package com.telmera.vertpaturage.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.R;

import listeners.RegistrationListener;

public class RegisterActivity extends AppCompatActivity {
    CheckBox privacyCheckBox, vendeurCheckBox ;
    FirebaseAuth auth;
    EditText  villeEt, passwordEt, confirmPasswordEt;
    /**
     * The dialog is shown here before account creation starts and is not dismissed anywhere in
     * this class.
     */
    public ProgressDialog progressDialog;
    DatabaseReference rootRef, userVerRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        userVerRef = FirebaseDatabase.getInstance().getReference().child("userVer");
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        rootRef = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();
        EditText nameEt = findViewById(R.id.register_user_name);
        EditText emailEt = findViewById(R.id.register_user_email);
        EditText mobileEt = findViewById(R.id.register_user_mobile);
        passwordEt = findViewById(R.id.register_user_password);
        confirmPasswordEt = findViewById(R.id.confirmpass);
        villeEt = findViewById(R.id.ville);
        TextView termsText = findViewById(R.id.terms_text);
        privacyCheckBox = findViewById(R.id.privacy_checkbox);
        vendeurCheckBox = findViewById(R.id.vendeur_checkbox);
        Button registerButton = findViewById(R.id.register_user_button);
        TextView alreadyHaveAccount = findViewById(R.id.already_have_an_account);
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        ImageView showPassButton = findViewById(R.id.show_pass_btn);
        ImageView showPassButtonB = findViewById(R.id.show_pass_btnB);
        // The field counts as masked when its transformation method is the
        // PasswordTransformationMethod singleton; in that case the text is revealed and the icon
        // switches, otherwise the text is masked again.
        showPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passwordEt.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                    ((ImageView)(v)).setImageResource(R.drawable.ic_visibility_off);
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    ((ImageView)(v)).setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // The confirm field toggles independently of the first password field, using the same
        // test.
        showPassButtonB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmPasswordEt.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                    ((ImageView)(v)).setImageResource(R.drawable.ic_visibility_off);
                    confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    ((ImageView)(v)).setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
                    confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this, PolicyActivity.class));
            }
        });

        alreadyHaveAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing before opening login takes this screen off the back stack.
                finish();
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));

            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEt.getText().toString();
                // Email and both passwords are trimmed, but name, mobile and locality are not, so
                // the password "  abc123 " is treated as "abc123".
                String emailField = emailEt.getText().toString().trim();
                String mobileField = mobileEt.getText().toString();
                String passwordField = passwordEt.getText().toString().trim();
                String confirmPasswordField = confirmPasswordEt.getText().toString().trim();
                String locality = villeEt.getText().toString();
                boolean vendeurChecked = vendeurCheckBox.isChecked();


                // The match check runs before any empty check, so two empty passwords pass here
                // and are caught later by the empty-password step.
                if (!confirmPasswordField.equals(passwordField)) {
                    confirmPasswordEt.setError("Les mots de passe ne correspondent pas");
                    return;
                }

                if (name.isEmpty()) {
                    nameEt.setError("Nom obligatoire!");
                    nameEt.requestFocus();
                    return;
                }

                if (emailField.isEmpty()) {
                    emailEt.setError("Email obligatoire!");
                    emailEt.requestFocus();
                    return;
                }

                // Android's Patterns.EMAIL_ADDRESS must match the whole trimmed string for the
                // check to pass.
                if (!Patterns.EMAIL_ADDRESS.matcher(emailField).matches()) {
                    emailEt.setError("Entrez une adresse mail valide!");
                    emailEt.requestFocus();
                    return;
                }

                if (mobileField.isEmpty()) {
                    mobileEt.setError("Numéro de portable requis!");
                    mobileEt.requestFocus();
                    return;
                }

                if (passwordField.isEmpty()) {
                    passwordEt.setError("Créer un mot de passe!");
                    passwordEt.requestFocus();
                    return;
                }

                // The length counts characters of the trimmed password, so "abc12" (5) is rejected
                // and "abc123" (6) is accepted.
                if (passwordField.length() < 6) {
                    passwordEt.setError("Créez un mot de passe avec au moins six chiffres!");
                    passwordEt.requestFocus();
                    return;
                }

                // The policy box is checked last, so the dialog and account creation are reached
                // only after every earlier check has passed.
                if (!privacyCheckBox.isChecked()) {
                    privacyCheckBox.setError("Vérifiez d'abord!");
                    privacyCheckBox.requestFocus();
                    return;
                } else {
                    progressDialog.setTitle("Création d'un nouveau compte");
                    progressDialog.setMessage("Veuillez patienter pendant que nous créons un nouveau compte pour vous ...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    // Account creation is asynchronous; its outcome goes to the listener, which
                    // receives the activity and the entered fields, with locality untrimmed.
                    auth.createUserWithEmailAndPassword(emailField, passwordField)
                            .addOnCompleteListener(new RegistrationListener(RegisterActivity.this, emailField, name, mobileField, locality));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always starts login and finishes this screen instead of returning to whatever came
        // before.
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        finish();
    }
}
