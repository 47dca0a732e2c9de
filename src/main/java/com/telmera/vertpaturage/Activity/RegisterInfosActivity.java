/*
 * Completes the profile of a user already known to Firebase Authentication. It validates the name,
 * the mobile number and the policy checkbox, writes a profile map under Admin/Users/uid, then
 * moves on to the main screen. No account is created here; the uid is taken from the current auth
 * state.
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

public class RegisterInfosActivity extends AppCompatActivity {
    CheckBox privacyCheckBox ;
    FirebaseAuth auth;
    EditText villeEt;
    ProgressDialog progressDialog;
    DatabaseReference rootRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infos_register);
        auth = FirebaseAuth.getInstance();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        rootRef = FirebaseDatabase.getInstance().getReference();
        FirebaseAuth.getInstance();
        final EditText nameEt = findViewById(R.id.register_user_name);
        final EditText emailEt = findViewById(R.id.register_user_email);
        final EditText mobileEt = findViewById(R.id.register_user_mobile);
        villeEt = findViewById(R.id.ville);
        TextView termsAndConditionsTv = findViewById(R.id.terms_text);
        privacyCheckBox = findViewById(R.id.privacy_checkbox);
        CheckBox vendeurCheckBox = findViewById(R.id.vendeur_checkbox);
        Button RegisterBtnNext = findViewById(R.id.register_user_button);
        TextView alreadyHaveAccount = findViewById(R.id.already_have_an_account);
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        termsAndConditionsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterInfosActivity.this, PolicyActivity.class));
            }
        });

        alreadyHaveAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Finishing first removes this screen from the back stack before login opens.
                startActivity(new Intent(RegisterInfosActivity.this, LoginActivity.class));

            }
        });

        // Only name, mobile and the checkbox are checked, in that order; email and locality may be
        // empty and are then stored as empty strings.
        RegisterBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEt.getText().toString();
                String emailField = emailEt.getText().toString().trim();
                String mobileField = mobileEt.getText().toString();
                String ville = villeEt.getText().toString().trim();
      
                if (name.isEmpty()) {
                    nameEt.setError("Nom obligatoire!");
                    nameEt.requestFocus();
                    return;
                }
            
                if (mobileField.isEmpty()) {
                    mobileEt.setError("Numéro de portable requis!");
                    mobileEt.requestFocus();
                    return;
                }
            
                if (!privacyCheckBox.isChecked()) {
                    privacyCheckBox.setError("Vérifiez d'abord!");
                    privacyCheckBox.requestFocus();
                    return;
                } else {
                    progressDialog.setTitle("Création d'un nouveau compte");
                    progressDialog.setMessage("Veuillez patienter pendant que nous créons un nouveau compte pour vous ...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // The uid comes from the current auth state and serves as both the node key
                    // and the stored "Uid" field.
                    String uid = auth.getUid();
                    HashMap<String, Object> userdata = new HashMap<>();
                    userdata.put("name", name);
                    userdata.put("mobile", mobileField);
                    userdata.put("email", "" + emailField);
                    userdata.put("locality", "" + ville);
                    // Every profile written from this screen gets the fixed type "non".
                    userdata.put("type", "non");
                    userdata.put("Uid", "" + uid);
                    // setValue replaces the whole node at this path, so any earlier fields missing
                    // from this map are removed.
                    rootRef.child("Admin").child("Users").child(uid).setValue(userdata);
                    // The write is not awaited: the dialog closes and the main screen opens at
                    // once, whether or not the write later succeeds.
                    progressDialog.dismiss();
                    startActivity(new Intent(RegisterInfosActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
