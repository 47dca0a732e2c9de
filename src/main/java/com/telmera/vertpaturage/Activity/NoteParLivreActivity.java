/*
 * Shows the signed-in user's score for one book. The book id and title arrive as intent extras,
 * and a key comes from preferences. Together with the user id these address
 * lecturesParLivre/book/key/uid. A live listener copies that node's "note" child into the
 * percentage view, or "0" when the node is absent, and hides the spinner in each callback.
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

public class NoteParLivreActivity extends AppCompatActivity {
    DatabaseReference lecturesRef;
    FirebaseAuth auth;
    TextView pourcentageText, livreNameText;
    ProgressBar progressBar;
    Toolbar toolbar;
    String livreName, livreId, keyLivreId;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noteparlivre);
        
        // Launching without extras fails here at once, and each of livreID and livreName must also
        // be present or requireNonNull throws.
        Objects.requireNonNull(getIntent().getExtras());
        livreId = Objects.requireNonNull(getIntent().getExtras().get("livreID")).toString();
        livreName = Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).get("livreName")).toString();
        FirebaseDatabase.getInstance().getReference().child("livres");
        lecturesRef = FirebaseDatabase.getInstance().getReference("lecturesParLivre");
        // The same preference key as the quiz screens (unset: the active year), so all of them read the
        // same book key level.
        keyLivreId = PreferenceManager.getDefaultSharedPreferences(NoteParLivreActivity.this).getString("MeskeylivreID", getSharedPreferences("FRAGM", MODE_PRIVATE).getString("anneeActif", "2023"));
        auth = FirebaseAuth.getInstance();
        FirebaseAuth.getInstance();
        FirebaseDatabase.getInstance().getReference().child("Users").child(Objects.requireNonNull(auth.getCurrentUser()).getUid());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(""+livreName);
        setSupportActionBar(toolbar);
        
        pourcentageText = (TextView)findViewById(R.id.pourcentage);
        livreNameText = (TextView)findViewById(R.id.livreNameTx);
        progressBar = (ProgressBar) findViewById(R.id.progress_circular_products);
        progressBar.setVisibility(View.VISIBLE);
        livreNameText .setText(livreName);
        // The listener stays attached, so a score written to this node while the screen is open
        // replaces the shown value.
        lecturesRef.child(livreId).child(keyLivreId).child(Objects.requireNonNull(auth.getCurrentUser()).getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    progressBar.setVisibility(View.GONE);
                    // The note is shown exactly as stored, with no percent-sign stripping, unlike
                    // the quiz score screens.
                    pourcentageText.setText(dataSnapshot.child("note").getValue().toString());
                } else {
                    // A missing node means no score is recorded yet, and it is shown as "0".
                    pourcentageText.setText("0");
                    progressBar.setVisibility(View.GONE);
                }
                
            }
            
            // On a cancelled read the spinner is hidden and the score stays blank.
            @Override
            public void onCancelled( DatabaseError databaseError) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
