/*
 * Shows the signed-in user's score for one quiz, read live from Results/test name/key/uid. The
 * test name comes from the TESTNAME extra and the key from the default shared preferences. The
 * spinner is hidden in every callback.
 */
package com.telmera.vertpaturage.Activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.R;

import java.util.Objects;

public class NoteQuizActivity extends AppCompatActivity {
    DatabaseReference resultsRef;
    FirebaseAuth auth;
    TextView pourcentageText, testNameText;
    ProgressBar progressBar;
    Toolbar toolbar;
    String testName, keyLivreId;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noteparquiz);
        
        // The key is read from MeskeylivreID with a fixed fallback string; unlike the book score
        // screen, there is no second fallback to anneeActif.
        keyLivreId = PreferenceManager.getDefaultSharedPreferences(NoteQuizActivity.this).getString("MeskeylivreID", "2023");
        resultsRef = FirebaseDatabase.getInstance().getReference("Results");
        // The extra is cast to String; if TESTNAME is absent this is null, and the title then
        // reads "null" through string concatenation.
        testName = (String) getIntent().getExtras().get("TESTNAME");
    
        auth = FirebaseAuth.getInstance();
        FirebaseAuth.getInstance();
        FirebaseDatabase.getInstance().getReference().child("Users").child(Objects.requireNonNull(auth.getCurrentUser()).getUid());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(""+ testName);
        setSupportActionBar(toolbar);
    
        pourcentageText = (TextView)findViewById(R.id.pourcentage);
        testNameText = (TextView)findViewById(R.id.livreNameTx);
        progressBar = (ProgressBar) findViewById(R.id.progress_circular_products);
        progressBar.setVisibility(View.VISIBLE);
        testNameText .setText(testName);
        resultsRef.child(testName).child(keyLivreId).child(Objects.requireNonNull(auth.getCurrentUser()).getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    progressBar.setVisibility(View.GONE);
                    // Percent signs are removed before display, so a stored "60%" shows as "60".
                    pourcentageText.setText(dataSnapshot.child("note").getValue().toString().replace("%",""));
                } else {
                    // With no result node for this user, the screen shows "0".
                    pourcentageText.setText("0");
                    progressBar.setVisibility(View.GONE);
                }
            
            }
        
            @Override
            public void onCancelled( DatabaseError databaseError) {
                // A cancelled read hides only the spinner and leaves the score text blank.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
