/*
 * Login screen that also watches two database values other classes read. In onCreate it copies the
 * active year id into the FRAGM preferences under anneeActif, which EnCoursVoirLectureActivity
 * uses as its school year, and keeps registrationState in step with inscription/etat. The mail
 * link checks the network through NetworkCheckListener, whose registration listeners read
 * connectedRef and registrationState from this activity; the phone link, the forgot-password link
 * and the login button hand off to other screens or listeners.
 */
package com.telmera.vertpaturage.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.R;

import androidx.appcompat.app.AppCompatActivity;

import app.course.CancelDialogListener;
import listeners.LoginClickListener;
import listeners.QuitListener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class LoginActivity extends AppCompatActivity {



    public ProgressDialog progressDialog;
    public FirebaseAuth auth;
    public DatabaseReference registrationRef;
    /**
     * Stays "inactif" until inscription/etat is read; an existing node with no etat child gives
     * the text "null" through String.valueOf. Only "actif" lets the registration listeners open
     * RegisterActivity.
     */
    public String registrationState = "inactif";
    /**
     * Points at .info/connected, the Firebase location that reports whether this client is
     * connected to the database; NetworkCheckListener attaches its listeners here.
     */
    public DatabaseReference connectedRef;
    public static final int DEFAULT_CODE = 0;


    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1000 is handled. A refusal or an empty result stores true under the
        // fine-location permission's name in GENERIC_PREFERENCES, and commit writes it before
        // returning.
        if (1000 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("TEST", "Permission granted successfully");
                Toast.makeText(LoginActivity.this, "Permission granted successfully", Toast.LENGTH_LONG).show();
            } else {
                final SharedPreferences prefs = getSharedPreferences("GENERIC_PREFERENCES", MODE_PRIVATE);
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(Manifest.permission.ACCESS_FINE_LOCATION, true);
                editor.commit();

            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back asks for confirmation first; Oui passes to QuitListener and Non to
        // CancelDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Quitter l'application!");
        builder.setMessage("Voulez-vous vraiment quitter?");
        builder.setIcon(R.drawable.ic_baseline_info_24);
        builder.setPositiveButton("Oui", new QuitListener(this));
        builder.setNegativeButton("Non", new CancelDialogListener());
        builder.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        registrationRef = FirebaseDatabase.getInstance().getReference("inscription");
        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");

        // The con preference defaults to "Adresse"; only "conval" shows the activation notice
        // below.
        String con = getSharedPreferences("FRAGM", MODE_PRIVATE).getString("con", "Adresse");//Reading Shared Preference
        EditText userEmail = findViewById(R.id.login_user_email);
        EditText userPassword = findViewById(R.id.login_user_password);
        Button loginButton = findViewById(R.id.login_user_button);
        TextView mail = findViewById(R.id.parmail);
        TextView telephone = findViewById(R.id.partelephone);
        TextView alertText = findViewById(R.id.alertTx);



        //Get année actif
        DatabaseReference anneeRef = FirebaseDatabase.getInstance().getReference("Parcours").child("AnneeActif");
        anneeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {

                    SharedPreferences.Editor editor = getSharedPreferences("FRAGM", MODE_PRIVATE).edit();
                    // The listener stays attached, so each change to AnneeActif rewrites the
                    // preference, synchronously through commit.
                    String anneeActif = dataSnapshot.child("id").getValue().toString();//The items value
                    editor.putString("anneeActif", anneeActif);
                    editor.commit();
                }
            }
        });

        if (con.equals("conval")) {  //If the account awaits activation show msg on alert txt
            alertText.setVisibility(View.VISIBLE);
            alertText.setText("Votre compte est en cours d'activation. Veillez patienter svp!");
        } else {
            alertText.setVisibility(View.GONE);
        }

        TextView forgotPassword = findViewById(R.id.forgot_password);




        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);

        ImageView passwordToggle = findViewById(R.id.show_pass_btn);
        // Each tap switches the password field between masked and plain text.
        passwordToggle.setOnClickListener(new PasswordToggleListener(userPassword, passwordToggle));
        registrationRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Overwrites registrationState on every change while the node exists; if the node
                // is removed, the last value is kept.
                if (dataSnapshot.exists()) {
                    registrationState = String.valueOf(dataSnapshot.child("etat").getValue());//The items value
                }
            }
        });





        //When the Email Icon Is clicked
        mail.setOnClickListener(new NetworkCheckListener(LoginActivity.this));

        //When the Phone Icon Is clicked
        telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone path opens UserAuth and closes login, as the forgot-password link does
                // with its own screen.
                startActivity(new Intent(LoginActivity.this, UserAuth.class));
                finish();
            }
        });

        //Opening Forgot Password Activity
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                finish();
            }
        });

        //Calling The LoginClickListener Method
        loginButton.setOnClickListener(new LoginClickListener(this, userEmail, userPassword));
    }




}
