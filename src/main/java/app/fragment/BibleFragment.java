package app.fragment;

import android.content.Context;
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

import androidx.fragment.app.a_2;
import androidx.fragment.app.m_2;
import androidx.fragment.app.p_2;
import androidx.fragment.app.x;

import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.R;

/**
 * Offers two buttons leading to CycleLecturesFragment, with labels and visibility both driven by
 * the database.
 */
public class BibleFragment extends m_2 {

    public m7.h_2 parcoursRef, activeRef;
    public Button newTestamentButton;
    public Button oldTestamentButton;

    @Override
    public void x(Bundle savedInstanceState) {
        // The call sits before super.x, so this fragment's options menu is in place when creation
        // proceeds.
        W();
        super.x(savedInstanceState);
    }

    @Override
    public void y(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.options_menu_decon, menu);
    }

    @Override
    public boolean E(MenuItem item) {
        if (item.getItemId() == R.id.main_logout_option) {
            ((MainActivity) this.j()).logout();
        }

        // Returning false leaves the menu event open to other handlers, even after logout has run.
        return false;
    }

    @Override
    public View z(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_bible, container, false);

        this.j().setTitle("Lecture de la bible");

        parcoursRef = m7.j_2.a().b().j("Parcours");
        activeRef = m7.j_2.a().c("actif");
        SharedPreferences pref = this.j().getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Writes "Pointdevente" as the current-fragment marker; both buttons overwrite it with
        // "Bible" before navigating.
        editor.putString("fragment", "Pointdevente");
        // commit writes synchronously, so the marker is stored before any later read.
        editor.commit();

        this.newTestamentButton = root.findViewById(R.id.nouveau);
        this.oldTestamentButton = root.findViewById(R.id.ancien);

        // Button labels come from the database, with defaults when missing
        parcoursRef.j("atntvalue").c(new m7.r_2() {
            @Override
            public void a(m7.d_2 error) {

            }

            @Override
            public void b(m7.c dataSnapshot) {
                // When the node is missing, the hard-coded labels are used instead.
                if (dataSnapshot.b()) {

                    // If the node exists but the "nt" or "at" child is absent, the call to
                    // toString on its value would fail here.
                    newTestamentButton.setText(dataSnapshot.a("nt").d().toString());
                    oldTestamentButton.setText(dataSnapshot.a("at").d().toString());

                } else {
                    newTestamentButton.setText("NOUVEAU TESTATMENT");
                    oldTestamentButton.setText("ANCIEN TESTATMENT");
                }
            }
        });

        // Only the button of the active testament is shown
        activeRef.c(new m7.r_2() {
            @Override
            public void a(m7.d_2 error) {

            }

            @Override
            public void b(m7.c dataSnapshot) {
                // If the "actif" node is missing, the buttons keep the visibility set in the
                // layout.
                if (dataSnapshot.b()) {

                    if(dataSnapshot.a("actif").d().toString().equals("nouveau"))
                    {
                        oldTestamentButton.setVisibility(View.GONE);
                        newTestamentButton.setVisibility(View.VISIBLE);
                    }
                    else if(dataSnapshot.a("actif").d().toString().equals("ancien")){
                        oldTestamentButton.setVisibility(View.VISIBLE);
                        newTestamentButton.setVisibility(View.GONE);
                    }
                    else{
                        oldTestamentButton.setVisibility(View.GONE);
                        newTestamentButton.setVisibility(View.GONE);
                    }

                }
            }
        });

        this.newTestamentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(m());
                SharedPreferences.Editor editor = sharedPref.edit();
                // The "key" value tells CycleLecturesFragment which testament was chosen, so it
                // has to be saved before the transaction.
                editor.putString("key", "nouveau");
                editor.apply();

                SharedPreferences pref = j().getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
                SharedPreferences.Editor ec = pref.edit();
                ec.putString("fragment", "Bible");
                ec.commit();

                m_2 cycleLecturesFragment = new CycleLecturesFragment();
                // The cast assumes the hosting context is a d.i_2 and throws ClassCastException
                // otherwise.
                p_2 activity = (d.i_2) root.getContext();

                x fragmentManager = activity.v();
                a_2 fragmentTransaction = new a_2(fragmentManager);
                fragmentTransaction.e(R.id.my_frame_layout, cycleLecturesFragment);
                fragmentTransaction.c();
                fragmentTransaction.g();
            }
        });

        this.oldTestamentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(m());
                SharedPreferences.Editor editor = sharedPref.edit();
                // Records the chosen testament as "ancien" before the fragment switch.
                editor.putString("key", "ancien");
                editor.apply();

                SharedPreferences pref = j().getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
                SharedPreferences.Editor ec = pref.edit();
                ec.putString("fragment", "Bible");
                ec.commit();

                m_2 cycleLecturesFragment = new CycleLecturesFragment();
                p_2 activity = (d.i_2) root.getContext();

                x fragmentManager = activity.v();
                a_2 fragmentTransaction = new a_2(fragmentManager);
                fragmentTransaction.e(R.id.my_frame_layout, cycleLecturesFragment);
                fragmentTransaction.c();
                fragmentTransaction.g();
            }
        });
        return root;
    }

}
