/*
 * Displays the privacy policy text kept at Terms/policyText in the Realtime Database, under a
 * toolbar titled for the policy. The listener stays attached, so an edit to that node replaces the
 * shown text while the screen is open. A missing node leaves the text view as laid out.
 */
package com.telmera.vertpaturage.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.R;

import java.util.Objects;

public class PolicyActivity extends AppCompatActivity {
    TextView termsText;
    Toolbar toolbar;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        termsText = (TextView) findViewById(R.id.terms_and_conditions);
        toolbar = (Toolbar) findViewById(R.id.privacy_policy_toolbar);
        toolbar.setTitle("Politique de confidentialité");
        setSupportActionBar(toolbar);
        FirebaseDatabase.getInstance().getReference().child("Terms").child("policyText").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // The value is turned into text with toString, so a value that is not a string
                    // shows in its string form.
                    termsText.setText(Objects.requireNonNull(dataSnapshot.getValue()).toString());
                }
            }
    
            @Override
            public void onCancelled( DatabaseError databaseError) {
    
            }
        });
        
    }
    
    /**
     * Defers entirely to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
}
