package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hbb20.CountryCodePicker;
import com.telmera.vertpaturage.R;

/**
 * Entry screen that checks a phone number before moving to SignIn. The decision reads the live
 * registration state in userState together with the connection flag.
 */
public class UserAuth extends AppCompatActivity {
    public DatabaseReference userVerRef, inscriptionRef, connectedRef;
    public Button confirmButton;
    public EditText contactInput;

    /**
     * Starts as "inactif" until the inscription listener delivers a value, so a click made before
     * the first read takes the userVer lookup path.
     */
    public String userState = "inactif";
    public CountryCodePicker countryPicker;
    public ValueEventListener inscriptionListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_auth);

        /* Initialisation firebase database and firebase app
         * */
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        // Database references are taken both before and after this call. Moving the initialisation
        // would change which of them runs first.
        FirebaseApp.initializeApp(this);
        inscriptionRef = FirebaseDatabase.getInstance().getReference("inscription");
        userVerRef = FirebaseDatabase.getInstance().getReference("userVer");

        /* Initialize views (editText + Button for phone verification)
         * */
        contactInput = findViewById(R.id.contact);
        confirmButton = findViewById(R.id.confrm_Btn);

        /* Initialise countrycode picker
         * */
        countryPicker = findViewById(R.id.cpp);

        /* Vérifiez si l'utilisateur est déjà connecté
         * */
        if(FirebaseAuth.getInstance().getCurrentUser() != null){
            // When a user is already signed in, the screen still goes on to attach the listener
            // and the click handler below, because nothing returns after finish().
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }

        /* Récupérer l'état d'inscription dans la base de données
         * */
        inscriptionListener = inscriptionRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // An absent "inscription" node leaves userState unchanged. An existing node
                // without an "etat" child gives "null", which keeps registration closed.
                if (snapshot.exists()) {
                    userState = String.valueOf(snapshot.child("etat").getValue());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // The listener holds this activity and reads its fields when clicked, so every field must
        // be assigned before this line.
        confirmButton.setOnClickListener(new PhoneVerifyClickListener(this));

    } // Fin onCreated

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inscriptionRef.removeEventListener(inscriptionListener);
    }


} // Fin UserAuth Class
