/*
 * Registers the profile of a user who reached this screen with a mobile number passed in the
 * launching intent. The number prefills both the email and mobile fields. Register checks name,
 * email, mobile and the privacy box in that order, writes a map of the form values under
 * Admin/Users/<current uid> and moves on to MainActivity. The terms text opens PolicyActivity, and
 * the login link leaves this screen for LoginActivity.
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

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class RegisterMobileActivity extends AppCompatActivity {

    public FirebaseAuth auth;
    public ProgressDialog progressDialog;
    public DatabaseReference database;
    public EditText locality;
    /**
     * Read from the intent extra and used only to prefill the form.
     */
    public String mobileNumber;
    public CheckBox privacyCheckBox;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_register);
        auth = FirebaseAuth.getInstance();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        database = FirebaseDatabase.getInstance().getReference();
        FirebaseAuth.getInstance();


        EditText fullName = findViewById(R.id.register_user_name);
        EditText email = findViewById(R.id.register_user_email);
        EditText mobile= findViewById(R.id.register_user_mobile);
        locality= findViewById(R.id.ville);
        TextView terms = findViewById(R.id.terms_text);
        privacyCheckBox= findViewById(R.id.privacy_checkbox);
        Button registerBtn = findViewById(R.id.register_user_button);
        TextView already_have_an_account_button= findViewById(R.id.already_have_an_account);
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);




        // getExtras() is null when the intent carries no extras, so the launching screen must
        // always pass a bundle, and the key "mobibleNumber" must match the sender's key exactly.
        mobileNumber= getIntent().getExtras().getString("mobibleNumber");

        // The email field also gets the mobile number, so unless the user clears it the email
        // check below passes with the number as the email.
        email.setText(mobileNumber);
        mobile.setText(mobileNumber);



        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent( RegisterMobileActivity.this, PolicyActivity.class));
            }
        });
        //if user is already a member and wants to login
        already_have_an_account_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing first drops this screen from the back stack, so Back from the login
                // screen does not come back here.
                finish();
                startActivity(new Intent(RegisterMobileActivity.this,LoginActivity.class));
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user_name = fullName.getText().toString();
                String user_email = email.getText().toString();
                String user_mobile = mobile.getText().toString();
                String user_locality = locality.getText().toString();

                 // Only the first failing check is reported per tap. Locality is never checked, so
                 // an empty locality is saved as an empty string.
                 if(user_name.isEmpty()){
                fullName.setError("Nom obligatoire!");
                fullName.requestFocus();
                 } else if(user_email.isEmpty()){
                email.setError("Email obligatoire!");
                email.requestFocus();
            } else if (user_mobile.isEmpty()) {
                mobile.setError("Numéro de portable requis!");
                mobile.requestFocus();
            }
            else if(!privacyCheckBox.isChecked()){
                    privacyCheckBox.setError("Vérifiez d'abord!");
                    privacyCheckBox.requestFocus();
                }
                 else{
                progressDialog.setTitle("Création d'un nouveau compte");
                progressDialog.setMessage("Veuillez patienter pendant que nous créons un nouveau compte pour vous ...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                // The profile is keyed by the uid of the account already signed in, and the same
                // uid is stored again in the map as "Uid".
                final String currentUserId = auth.getUid();

                HashMap userMap = new HashMap();
                userMap.put("name", user_name);
                userMap.put("mobile", user_mobile);
                userMap.put("email", user_email);
                userMap.put("locality", user_locality + "");

                // Every new profile starts with type "non"; UpdateProfil keeps the stored type
                // when it rewrites this node.
                userMap.put("type", "non");
                userMap.put("Uid",  currentUserId + "");

               // setValue replaces the whole node and its result is not waited for: the dialog
               // closes and MainActivity opens right after this call, whatever the write's
               // outcome.
               database.child("Admin").child("Users").child(currentUserId).setValue(userMap);


                progressDialog.dismiss();
                startActivity(new Intent(RegisterMobileActivity.this, MainActivity.class));
                finish();
            }
            }

        });


    }
}
