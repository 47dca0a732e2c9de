/*
 * Edits the signed-in user's profile node at Admin/Users/<uid>. A value listener fills the form
 * from the stored name, mobile, locality and email and remembers the stored type. Save checks
 * name, mobile and locality and waits until that type is known. It then writes the form values,
 * the remembered type and the uid back to the node, leaving the result to ProfileSaveListener.
 * Back clears the task and opens MainActivity.
 */
package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.R;

import androidx.appcompat.app.AppCompatActivity;

import listeners.ProfileSaveListener;

import java.util.HashMap;
import java.util.Objects;

public class UpdateProfil extends AppCompatActivity {
    public static final int DEFAULT_TYPE =0  ;
    public EditText nameInput, mobileInput, emailInput, localityInput;

    /**
     * Form values are copied here on each Save; type is set only by the profile listener and stays
     * null until its first callback.
     */
    public String fullName, mobile, email, locality, type;
    public DatabaseReference userRef;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);

        // NEW_TASK with CLEAR_TASK removes every activity in the task, so MainActivity starts
        // alone and Back from it cannot reach this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profil);

        Spinner mySpinner = findViewById(R.id.uploadProductCategory);

        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(UpdateProfil.this, android.R.layout.simple_spinner_dropdown_item, new String[]{"721101", "721102"});
        mySpinner.setAdapter(myAdapter);

        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                String text = parent.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        String value =   getIntent().getStringExtra("value");

        // requireNonNull makes the screen throw at creation when no user is signed in, so it must
        // only be opened after sign-in.
        userRef = FirebaseDatabase.getInstance().getReference().child("Admin").child("Users").child(Objects.requireNonNull(FirebaseAuth.getInstance().getUid()));

        Button save = findViewById(R.id.save_btn);
        nameInput = findViewById(R.id.shipping_full_name);
        mobileInput = findViewById(R.id.shipping_mobile);
        emailInput = findViewById(R.id.shipping_email);
        localityInput = findViewById(R.id.shipping_locality);

        // Unlike a single read, this listener runs again on every change of the node, including
        // after this screen's own save, and each run overwrites the four fields with the stored
        // values.
        userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    // Each of name, mobile, locality, email and type must exist in a found node; a
                    // missing child throws NullPointerException here.
                    nameInput.setText(Objects.requireNonNull(dataSnapshot.child("name").getValue()).toString());
                    mobileInput.setText(Objects.requireNonNull(dataSnapshot.child("mobile").getValue()).toString());
                    localityInput.setText(Objects.requireNonNull(dataSnapshot.child("locality").getValue()).toString());
                    emailInput.setText(Objects.requireNonNull(dataSnapshot.child("email").getValue()).toString());
                    // type is filled only by this listener. Saving before the first snapshot
                    // arrives is refused below.
                    type = Objects.requireNonNull(dataSnapshot.child("type").getValue()).toString();
                } else {
                    // No profile yet: it is saved as a new one, which waits for activation.
                    type = "non";
                }



            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        save.setOnClickListener(view -> {

            fullName = nameInput.getText().toString();
            mobile = mobileInput.getText().toString();
            email = emailInput.getText().toString();
            locality = localityInput.getText().toString();



            // Email is not required here, unlike on registration, so an empty email is saved as an
            // empty string.
            if (fullName.isEmpty()) {
                nameInput.setError("Nom obligatoire!");
                nameInput.requestFocus();
            }

            else if (mobile.isEmpty()) {
                mobileInput.setError("Téléphone requis");
                mobileInput.requestFocus();
            }

            else if (locality.isEmpty()) {
                localityInput.setError("Localité requise!");
                localityInput.requestFocus();
            }
            // The type is not known before the profile has loaded, and saving would lose it.
            else if (type == null) {
                return;
            }
            else {

                // The map holds the same six keys the registration screen writes, so the node
                // keeps the same shape after each save.
                HashMap userMap = new HashMap();
                userMap.put("name", "" + fullName);
                userMap.put("mobile", "" + mobile);
                userMap.put("email", "" + email);
                userMap.put("locality", "" + locality);

                userMap.put("type", "" + type);
                // The uid comes from the signed-in account again, not from the stored "Uid" child.
                userMap.put("Uid",  Objects.requireNonNull(FirebaseAuth.getInstance().getUid()));

                // setValue replaces the whole node, so any child not in this map is deleted.
                // ProfileSaveListener handles the result after completion.
                userRef
                        .setValue(userMap)
                        .addOnCompleteListener(new ProfileSaveListener(this));


            }

        });


    }
}
