/*
 * Shows a signed-in user's corrected quiz: the stored score, the quiz questions and the user's own
 * answers, all read live from the Firebase Realtime Database. onCreate reads the quiz name and a
 * year key from the "FRAGM" shared preferences and builds the database paths from them and the
 * user id. It then attaches value listeners, and each one rebuilds its list and sets a fresh
 * adapter every time its node changes. The progress bar goes up before the listeners attach and is
 * hidden by the first question or answer callback to arrive; the score callback never touches it.
 */
package com.telmera.vertpaturage.Activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Question;
import com.telmera.vertpaturage.ModelClass.mReponse;
import com.telmera.vertpaturage.R;

import app.course.QuestionAdapter;
import app.course.ReponseAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class ModifierQuizActivity extends AppCompatActivity {
    FirebaseAuth auth;
    /**
     * keyLivreId holds the anneeActif preference value and serves as the year level in both the
     * answers path and the results path.
     */
    String keyLivreId, quizName;
    DatabaseReference questionsRef, answersRef, resultsRef;
    RecyclerView reponsesRecycler, questionsRecycler;
    TextView resultText;
    ProgressBar uploadProgress;
    Toolbar toolbar;
    /**
     * Both lists are cleared and refilled in place by their own listeners, and each new adapter is
     * handed the same list object.
     */
    ArrayList<Question> questions;
    ArrayList<mReponse> reponses;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifier_quiz);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, so the grid
        // and list keep their laid-out size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        FirebaseDatabase.getInstance();
        auth = FirebaseAuth.getInstance();
        FirebaseAuth.getInstance();
        FirebaseDatabase.getInstance().getReference().child("lecturesParDate");
        FirebaseDatabase.getInstance().getReference().child("lecturesParLivre");
        FirebaseDatabase.getInstance().getReference("lecturesParCycle");
        FirebaseDatabase.getInstance().getReference(".info/connected");
        // Quiz name and active year both come from the FRAGM store, where AttemptTest reads them; on a missing value
        // the default "Adresse" is used as a path segment, so lookups then hit those
        // literal nodes.
        quizName = getSharedPreferences("FRAGM", MODE_PRIVATE).getString("nameQUIZ","Adresse");
        keyLivreId = getSharedPreferences("FRAGM", MODE_PRIVATE).getString("anneeActif", "Adresse");
        // Answers are kept per quiz, then per active year, then per user id; requireNonNull makes the
        // screen crash at start if no user is signed in.
        answersRef = FirebaseDatabase.getInstance().getReference().child("testAnswers").child(quizName).child(keyLivreId).child(Objects.requireNonNull(auth.getCurrentUser()).getUid());
        resultsRef = FirebaseDatabase.getInstance().getReference("Results");
        FirebaseDatabase.getInstance().getReference().child("Users");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        resultText = (TextView)findViewById(R.id.resultquiz);
        toolbar.setTitle(quizName+": Correction");
        setSupportActionBar(toolbar);
        ProgressDialog progressDialog = new ProgressDialog(ModifierQuizActivity.this);

        reponsesRecycler = (RecyclerView) findViewById(R.id.recycler_view_reponse);
        reponsesRecycler.setHasFixedSize(true);
        // Answers are laid out five per row, so for example 12 answers fill three rows of 5, 5 and
        // 2.
        reponsesRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        questionsRecycler = (RecyclerView) findViewById(R.id.recycler_view_products);
        questionsRecycler.setHasFixedSize(true);
        questionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        uploadProgress = (ProgressBar) findViewById(R.id.uploadProgress);
        questions = new ArrayList<>();
        reponses = new ArrayList<>();
        // The quiz name appears twice in this path: tests/quiz/quiz/Questions.
        questionsRef = FirebaseDatabase.getInstance().getReference("tests").child(quizName).child(quizName).child("Questions");
        uploadProgress.setVisibility(View.VISIBLE);
        // Like AttemptTest's write and NoteQuizActivity, this score lookup has a year level: the path is
        // Results/quiz/anneeActif/uid.
        resultsRef.child(quizName).child(keyLivreId).child("" + Objects.requireNonNull(auth.getCurrentUser()).getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no result node the score view keeps its layout text; when present, percent
                // signs are stripped from "note", so "80%" displays as "80".
                if (dataSnapshot.exists()) {
                    resultText.setText(dataSnapshot.child("note").getValue().toString().replace("%",""));
                }
            }

            @Override
            public void onCancelled( DatabaseError databaseError) {
            }
        });
        questionsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each value event delivers the whole Questions node, so the list is emptied
                // first; without this every update would append a second copy.
                questions.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Question item = snapshot.getValue(Question.class);
                    questions.add(item);
                }
                // A new adapter is created on each update rather than notifying the old one, so
                // the list is rebuilt from the refreshed data.
                QuestionAdapter adapter = new QuestionAdapter(ModifierQuizActivity.this, questions);
                questionsRecycler.setAdapter(adapter);
                uploadProgress.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                uploadProgress.setVisibility(View.INVISIBLE);
            }
        });
    
        questionsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                questions.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Question item = snapshot.getValue(Question.class);
                    questions.add(item);
                }
                QuestionAdapter adapter = new QuestionAdapter(ModifierQuizActivity.this, questions);
                questionsRecycler.setAdapter(adapter);
                uploadProgress.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                uploadProgress.setVisibility(View.INVISIBLE);
            }
        });
    
    
        // Each child under testAnswers/quiz/year/uid becomes one mReponse in the order the
        // snapshot returns them, feeding the five-column grid.
        answersRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared for the same reason as the questions: every event carries the full
                // answers node.
                reponses.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    mReponse item = snapshot.getValue(mReponse.class);
                    reponses.add(item);
                }
                ReponseAdapter adapter = new ReponseAdapter(ModifierQuizActivity.this, reponses);
                reponsesRecycler.setAdapter(adapter);
                // This callback also hides the spinner, so the bar can disappear while questions
                // are still loading.
                uploadProgress.setVisibility(View.INVISIBLE);
    
            }
    
            @Override
            public void onCancelled(DatabaseError databaseError) {
                uploadProgress.setVisibility(View.INVISIBLE);
            }
        });
    
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is examined, and a grant is only logged; nothing else depends on
        // it.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)){
            Log.v("APP", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }
}
