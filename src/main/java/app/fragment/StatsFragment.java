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
import androidx.fragment.app.x;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

/**
 * Screen showing the signed-in user's completion percentage for the active cycle, with four
 * buttons that swap in other statistics screens.
 */
public class StatsFragment extends androidx.fragment.app.m_2 {

    public m7.h_2 cycleRef;
    public String key2;
    public TextView noteAchevement;
    public Button validation,
            noteDate,
            leaderboard,
            noteQuiz;
    public FirebaseAuth auth;


    @Nullable
    @Override
    public final View z(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Today's date as dd-MM-yyyy, e.g. 5 March 2024 gives "05-03-2024"; it keys the
        // lecturesParDate reference below.
        final Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String date = simpleDateFormat.format(calendar.getTime());

        View root = inflater.inflate(R.layout.fragment_my_stats, container, false);
        j().setTitle("Mes Statistiques");
        // Records the current screen under "fragment" in the FRAGM preferences; commit() writes
        // synchronously, so the value is stored before the view returns.
        SharedPreferences mySharePrefer = this.j().getSharedPreferences("FRAGM", 0);
        SharedPreferences.Editor editor2 = mySharePrefer.edit();
        editor2.putString("fragment", "Pointdevente");
        editor2.commit();

        // These references are built but never read in this method.
        m7.h_2 gisRef = m7.j_2.a().b().j("Users").j("MaSociete");
        m7.h_2 mRef = m7.j_2.a().b().j("GisPointDeVentePro");
        m7.h_2 osRef = m7.j_2.a().b().j("lectures");
        m7.h_2 usRef = m7.j_2.a().b().j("user");
        m7.h_2 dmRef = m7.j_2.a().b().j("lecturesParDate").j(date);

        cycleRef = m7.j_2.a().c("lecturesParCycle");
        // Falls back to "defaultValue" when "key2" was never saved, so the cycle lookup then reads
        // that literal child.
        key2= (String) PreferenceManager.getDefaultSharedPreferences(m()).getString("key2", "defaultValue");
        noteAchevement = root.findViewById(R.id.pourcentage);
        validation = root.findViewById(R.id.valides);
        noteDate = root.findViewById(R.id.notepardate);
        leaderboard = root.findViewById(R.id.globale);
        noteQuiz = root.findViewById(R.id.noteparquiz);
        auth =FirebaseAuth.getInstance();
        m7.h_2 usRef2 = m7.j_2.a().b().j("Users");
        FirebaseUser currentUser = auth.f;
        // Throws NullPointerException when nobody is signed in; this screen assumes an
        // authenticated user.
        Objects.requireNonNull(currentUser);
        usRef2.j(currentUser.G0());



        // Each of the four buttons replaces the content of my_frame_layout and then stores
        // "mystat" under "fragment", so the value reflects the last screen opened from here.
        validation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cast requires the hosting context to be a d.i_2; any other host throws
                // ClassCastException on click.
                androidx.fragment.app.p_2 mycontext = (d.i_2) root.getContext();
                YearsFragment myFragment = new YearsFragment();
                x manager = mycontext.v();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                transaction.e(R.id.my_frame_layout, myFragment);
                transaction.c();
                transaction.g();
                SharedPreferences mySharePrefer = StatsFragment.this.j().getSharedPreferences("FRAGM", 0);
                SharedPreferences.Editor editor2 = mySharePrefer.edit();
                editor2.putString("fragment", "mystat");
                editor2.commit();
            }
        });

        noteDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.p_2 mycontext = (d.i_2) root.getContext();
                YearsAltFragment myFragment = new YearsAltFragment();
                x manager = mycontext.v();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                transaction.e(R.id.my_frame_layout, myFragment);
                transaction.c();
                transaction.g();
                SharedPreferences mySharePrefer = StatsFragment.this.j().getSharedPreferences("FRAGM", 0);
                SharedPreferences.Editor editor2 = mySharePrefer.edit();
                editor2.putString("fragment", "mystat");
                editor2.commit();
            }
        });

        leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.p_2 mycontext = (d.i_2) root.getContext();
                CategoriesFragment myFragment = new CategoriesFragment();
                x manager = mycontext.v();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                transaction.e(R.id.my_frame_layout, myFragment);
                transaction.c();
                transaction.g();
                SharedPreferences mySharePrefer = StatsFragment.this.j().getSharedPreferences("FRAGM", 0);
                SharedPreferences.Editor editor2 = mySharePrefer.edit();
                editor2.putString("fragment", "mystat");
                editor2.commit();
            }
        });
        noteQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.p_2 mycontext = (d.i_2) root.getContext();
                ItemsFragment myFragment = new ItemsFragment();
                x manager = mycontext.v();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                transaction.e(R.id.my_frame_layout, myFragment);
                transaction.c();
                transaction.g();
                SharedPreferences mySharePrefer = StatsFragment.this.j().getSharedPreferences("FRAGM", 0);
                SharedPreferences.Editor editor2 = mySharePrefer.edit();
                editor2.putString("fragment", "mystat");
                editor2.commit();
            }
        });

        // "anneeActif" defaults to "ancien" when unset; the empty-string concatenation below
        // leaves it unchanged.
        mySharePrefer = j().getSharedPreferences("FRAGM", 0);
        String anneeActif = mySharePrefer.getString("anneeActif","ancien");

        FirebaseUser user = auth.f;
        Objects.requireNonNull(user);
        // Path is lecturesParCycle / key2 / anneeActif / user id, and a missing node is shown as
        // "0 %".
        cycleRef.j(key2).j(anneeActif+"").j(user.G0()).c(new m7.r_2() {
            @Override
            public void b(m7.c dataSnapshot) {
                if(dataSnapshot.b()) {
                    // Throws NullPointerException if the node exists but has no "note" child.
                    String note = dataSnapshot.a("note").d().toString();
                    noteAchevement.setText(note + " %");
                }
                else {
                    noteAchevement.setText( "0 %");
                }
            }

            // Read errors are ignored, so the percentage text keeps its layout value.
            @Override
            public void a(m7.d_2 error) {

            }

        });


        return root;
    }

    @Override
    public final boolean E(@NonNull MenuItem item) {
        // Returns false even after handling logout, so the event continues to other handlers.
        if (item.getItemId() == R.id.main_logout_option) {  // Logout option
            MainActivity mainActivity = (MainActivity) j();
            mainActivity.logout();
        }
        // Returning false lets the host or other fragments handle the item as well.
        return false;
    }

    @Override
    public final void x(@Nullable Bundle savedInstanceState) {
        // Called before the superclass so the options menu is requested when the fragment is
        // created.
        W();
        super.x(savedInstanceState);
    }

    @Override
    public final void y(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.options_menu_decon, menu);
    }
}
