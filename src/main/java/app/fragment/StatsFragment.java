/*
 * Builds the statistics menu screen: it shows the user's completion percentage and offers four
 * buttons. Each button swaps a year-selection fragment into my_frame_layout on the back stack. The
 * percentage is read from lecturesParCycle under the key2 preference, the anneeActif value from
 * the FRAGM preferences and the user id, through a live listener that rewrites the text on each
 * change. The screen also records a marker under "fragment" in the FRAGM preferences:
 * "Pointdevente" when the view is built and "mystat" when it is left through a button. The options
 * menu holds a logout item handled by MainActivity.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public class StatsFragment extends Fragment {

    /**
     * Root of the per-cycle score records; the displayed percentage is read below it.
     */
    public DatabaseReference cycleRef;
    /**
     * First path segment under cycleRef; "defaultValue" when the preference is unset.
     */
    public String key2;
    public TextView noteAchevement;
    /**
     * The four navigation buttons, each opening a different year-selection screen.
     */
    public Button validation,
            noteDate,
            leaderboard,
            noteQuiz;
    public FirebaseAuth auth;


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final Calendar calendar = Calendar.getInstance();
        // Today's date as dd-MM-yyyy, used as the child of lecturesParDate.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String date = simpleDateFormat.format(calendar.getTime());

        View root = inflater.inflate(R.layout.fragment_my_stats, container, false);
        getActivity().setTitle("Mes Statistiques");
        SharedPreferences mySharePrefer = this.getActivity().getSharedPreferences("FRAGM", 0);
        SharedPreferences.Editor editor2 = mySharePrefer.edit();
        editor2.putString("fragment", "Pointdevente");
        // commit() writes synchronously, so the marker is stored before the view is returned.
        editor2.commit();

        DatabaseReference companyRef = FirebaseDatabase.getInstance().getReference().child("Users").child("MaSociete");
        DatabaseReference salesPointRef = FirebaseDatabase.getInstance().getReference().child("GisPointDeVentePro");
        DatabaseReference lecturesRef = FirebaseDatabase.getInstance().getReference().child("lectures");
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference().child("user");
        DatabaseReference todayLecturesRef = FirebaseDatabase.getInstance().getReference().child("lecturesParDate").child(date);

        cycleRef = FirebaseDatabase.getInstance().getReference("lecturesParCycle");
        key2= (String) PreferenceManager.getDefaultSharedPreferences(getContext()).getString("key2", "defaultValue");
        noteAchevement = root.findViewById(R.id.pourcentage);
        validation = root.findViewById(R.id.valides);
        noteDate = root.findViewById(R.id.notepardate);
        leaderboard = root.findViewById(R.id.globale);
        noteQuiz = root.findViewById(R.id.noteparquiz);
        auth =FirebaseAuth.getInstance();
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference().child("Users");
        FirebaseUser currentUser = auth.getCurrentUser();
        // Throws when nobody is signed in; the score path needs the user id.
        Objects.requireNonNull(currentUser);
        usersRef.child(currentUser.getUid());



        // Replaces the frame content with YearsFragment; addToBackStack lets Back return to this
        // screen.
        validation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cast requires the hosting context to be an AppCompatActivity; another host throws
                // ClassCastException on click.
                androidx.fragment.app.FragmentActivity activity = (AppCompatActivity) root.getContext();
                YearsFragment myFragment = new YearsFragment();
                FragmentManager manager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.my_frame_layout, myFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                // The fragment transaction commit only schedules the swap, while the preference
                // commit writes at once, so "mystat" is stored before the new fragment starts.
                SharedPreferences mySharePrefer = StatsFragment.this.getActivity().getSharedPreferences("FRAGM", 0);
                SharedPreferences.Editor editor2 = mySharePrefer.edit();
                editor2.putString("fragment", "mystat");
                editor2.commit();
            }
        });

        // Same steps as the button above, opening AverageYearsFragment.
        noteDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.FragmentActivity activity = (AppCompatActivity) root.getContext();
                AverageYearsFragment myFragment = new AverageYearsFragment();
                FragmentManager manager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.my_frame_layout, myFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                SharedPreferences mySharePrefer = StatsFragment.this.getActivity().getSharedPreferences("FRAGM", 0);
                SharedPreferences.Editor editor2 = mySharePrefer.edit();
                editor2.putString("fragment", "mystat");
                editor2.commit();
            }
        });

        // Same steps, opening BookYearsFragment.
        leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.FragmentActivity activity = (AppCompatActivity) root.getContext();
                BookYearsFragment myFragment = new BookYearsFragment();
                FragmentManager manager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.my_frame_layout, myFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                SharedPreferences mySharePrefer = StatsFragment.this.getActivity().getSharedPreferences("FRAGM", 0);
                SharedPreferences.Editor editor2 = mySharePrefer.edit();
                editor2.putString("fragment", "mystat");
                editor2.commit();
            }
        });
        // Same steps, opening ReportYearsFragment.
        noteQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.FragmentActivity activity = (AppCompatActivity) root.getContext();
                ReportYearsFragment myFragment = new ReportYearsFragment();
                FragmentManager manager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.my_frame_layout, myFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                SharedPreferences mySharePrefer = StatsFragment.this.getActivity().getSharedPreferences("FRAGM", 0);
                SharedPreferences.Editor editor2 = mySharePrefer.edit();
                editor2.putString("fragment", "mystat");
                editor2.commit();
            }
        });

        // Reads the active year from FRAGM, with "ancien" used when none is stored.
        mySharePrefer = getActivity().getSharedPreferences("FRAGM", 0);
        String anneeActif = mySharePrefer.getString("anneeActif","ancien");

        FirebaseUser user = auth.getCurrentUser();
        Objects.requireNonNull(user);
        // Path lecturesParCycle/key2/anneeActif/uid; appending "" only yields the same String
        // value.
        cycleRef.child(key2).child(anneeActif+"").child(user.getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An existing record shows its note child followed by " %", so a note of 75 gives
                // "75 %"; a missing record shows "0 %".
                if(dataSnapshot.exists()) {
                    String note = dataSnapshot.child("note").getValue().toString();
                    noteAchevement.setText(note + " %");
                }
                else {
                    noteAchevement.setText( "0 %");
                }
            }

            // A cancelled read leaves the text as it was.
            @Override
            public void onCancelled(DatabaseError error) {

            }

        });


        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The cast requires the host activity to be MainActivity.
        if (item.getItemId() == R.id.main_logout_option) {  // Logout option
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.logout();
        }
        // Returns false even after logging out, so the item is not reported as consumed here.
        return false;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu below to be called.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates options_menu_decon into the host's menu; onOptionsItemSelected looks for
        // main_logout_option in it.
        inflater.inflate(R.menu.options_menu_decon, menu);
    }
}
