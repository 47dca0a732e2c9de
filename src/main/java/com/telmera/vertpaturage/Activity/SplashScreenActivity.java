/*
 * Decides what the user may do next from two sources: the signed-in Firebase user, which chooses
 * between the connect button and the entry layout, and the live value at actifb/actif, which
 * chooses the entry button. "nouveau" shows notButton, "ancien" shows antButton, and a missing
 * node or any other value shows the closed text instead. Each entry button stores its mode in the
 * default SharedPreferences under "key" and "key2" and opens MainActivity. Disk persistence for
 * the Realtime Database is switched on before any other database call.
 */
package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.R;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    public FirebaseUser currentUser;
    public LinearLayout enterLayout;
    public Button antButton, notButton, connectButton;
    public TextView closedText;
    public DatabaseReference actifRef;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseDatabase firebaseDatabase ;

        firebaseDatabase = FirebaseDatabase.getInstance();

        // setPersistenceEnabled only works before the database instance is used for anything else,
        // which is why it comes before the reference taken below.
        try {
            firebaseDatabase.setPersistenceEnabled(true);
        } catch (DatabaseException e) {
            // A second start in the same process finds the instance in use, with persistence already on.
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        actifRef = FirebaseDatabase.getInstance().getReference("actifb");

        enterLayout = findViewById(R.id.enter_linear);
        antButton = findViewById(R.id.ant_button);
        notButton = findViewById(R.id.not_button);
        connectButton = findViewById(R.id.connect_button);
        closedText = findViewById(R.id.tvFermes);



        // addValueEventListener reports the current value first and then each change, so the
        // buttons switch while this screen is open if the value changes remotely.
        actifRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                        // Each known value hides the other button and the closed text, then
                        // returns to skip the fallback below.
                        if (dataSnapshot.child("actif").getValue().toString().equals("nouveau")) {
                            antButton.setVisibility(View.GONE);
                            notButton.setVisibility(View.VISIBLE);
                            closedText.setVisibility(View.GONE);
                            return;

                        } else if (dataSnapshot.child("actif").getValue().toString().equals("ancien")) {
                            antButton.setVisibility(View.VISIBLE);
                            notButton.setVisibility(View.GONE);
                            closedText.setVisibility(View.GONE);
                            return;
                        }

                }
                // missing or unknown state: show the closed message
                antButton.setVisibility(View.GONE);
                notButton.setVisibility(View.GONE);
                closedText.setVisibility(View.VISIBLE);
            }

            // Read errors are ignored; the buttons keep whatever visibility they had.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });



        // Checked once at start and independently of actif: a signed-in user sees the entry
        // layout, anyone else only the connect button.
        if (currentUser == null) {
            connectButton.setVisibility(View.VISIBLE);
            enterLayout.setVisibility(View.GONE);

        } else {
            connectButton.setVisibility(View.GONE);
            enterLayout.setVisibility(View.VISIBLE);
        }



        ProgressBar progressBar = findViewById(R.id.waiting_for_gps_progress);

        final Handler handler = new Handler();


        antButton.setOnClickListener(view -> {

            // Both keys get the same mode. apply updates the in-memory preferences at once and
            // writes to disk in the background, so MainActivity already reads the new value.
            SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this).edit();
            prefs.putString("key", "ancien");
            prefs.apply();
            SharedPreferences.Editor prefs2 = PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this).edit();
            prefs2.putString("key2", "ancien");
            prefs2.apply();

            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);

            startActivity(intent);
            finish();


        });
        // Same as antButton but stores "nouveau" in both keys.
        notButton.setOnClickListener(view -> {

            SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this).edit();
            prefs.putString("key", "nouveau");
            prefs.apply();
            SharedPreferences.Editor prefs2 = PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this).edit();
            prefs2.putString("key2", "nouveau");
            prefs2.apply();

            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);

            startActivity(intent);
            finish();


        });

        connectButton.setOnClickListener(view -> {


            // This screen is not finished, so Back from login returns here.
            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));

        });
    }
    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and every activity below it in the same task, so
        // Back leaves the app instead of returning to an earlier screen.
        finishAffinity();
        finish();
    }
}
