/*
 * Lets the user pick a testament before reading. onCreateView labels two buttons from
 * Parcours/atntvalue and shows only the one named by the actif setting. It also records
 * "Pointdevente" under "fragment" in the FRAGM preferences. Tapping a button stores "nouveau" or
 * "ancien" under "key" in the default preferences and overwrites "fragment" with "Bible". It then
 * swaps a CycleLecturesFragment into my_frame_layout on the back stack. Both database listeners
 * are live, so changes to the labels or the setting update the buttons while the view is shown.
 * The options menu offers logout through MainActivity.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.R;

public class BibleFragment extends Fragment {

    /**
     * parcoursRef points at Parcours, and activeRef at the top-level actif node.
     */
    public DatabaseReference parcoursRef, activeRef;
    public Button newTestamentButton;
    public Button oldTestamentButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The call sits before super.onCreate, so this fragment's options menu is in place when creation
        // proceeds.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the logout entry to the host's options menu.
        inflater.inflate(R.menu.options_menu_decon, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout needs a MainActivity host; any other host throws ClassCastException here.
        if (item.getItemId() == R.id.main_logout_option) {
            ((MainActivity) this.getActivity()).logout();
        }

        // Returns false even after logout, so the item still counts as unhandled and normal menu
        // processing goes on.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_bible, container, false);

        this.getActivity().setTitle("Lecture de la bible");

        parcoursRef = FirebaseDatabase.getInstance().getReference().child("Parcours");
        activeRef = FirebaseDatabase.getInstance().getReference("actif");
        SharedPreferences pref = this.getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("fragment", "Pointdevente");
        // commit writes synchronously, so the value is stored before the view is returned. Each
        // button tap later overwrites it with "Bible".
        editor.commit();

        this.newTestamentButton = root.findViewById(R.id.nouveau);
        this.oldTestamentButton = root.findViewById(R.id.ancien);

        // Button labels come from the database, with defaults when missing
        parcoursRef.child("atntvalue").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // exists() is false when atntvalue is absent, which selects the built-in labels.
                // When it is present, nt labels the new testament button and at labels the old
                // one.
                if (dataSnapshot.exists()) {

                    newTestamentButton.setText(dataSnapshot.child("nt").getValue().toString());
                    oldTestamentButton.setText(dataSnapshot.child("at").getValue().toString());

                } else {
                    newTestamentButton.setText("NOUVEAU TESTATMENT");
                    oldTestamentButton.setText("ANCIEN TESTATMENT");
                }
            }
        });

        // Only the button of the active testament is shown
        activeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // Without the setting neither testament is known to be active.
                oldTestamentButton.setVisibility(View.GONE);
                newTestamentButton.setVisibility(View.GONE);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no actif node nothing changes, so both buttons keep the visibility set in
                // the layout.
                if (dataSnapshot.exists()) {

                    // The value is read from actif/actif. The match is exact and case-sensitive,
                    // so "Nouveau" or any other text falls to the last branch and hides both
                    // buttons.
                    if(dataSnapshot.child("actif").getValue().toString().equals("nouveau"))
                    {
                        oldTestamentButton.setVisibility(View.GONE);
                        newTestamentButton.setVisibility(View.VISIBLE);
                    }
                    else if(dataSnapshot.child("actif").getValue().toString().equals("ancien")){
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
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a reader in this process sees "nouveau" immediately.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("key", "nouveau");
                editor.apply();

                SharedPreferences pref = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
                SharedPreferences.Editor fragmEditor = pref.edit();
                fragmEditor.putString("fragment", "Bible");
                // Unlike the apply above, commit finishes this write before the fragment
                // transaction is built.
                fragmEditor.commit();

                Fragment cycleLecturesFragment = new CycleLecturesFragment();
                // The cast assumes an AppCompatActivity host and throws ClassCastException
                // otherwise.
                FragmentActivity activity = (AppCompatActivity) root.getContext();

                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment fills my_frame_layout, this one included, and
                // shows a fresh CycleLecturesFragment.
                fragmentTransaction.replace(R.id.my_frame_layout, cycleLecturesFragment);
                // Because of the back stack entry, Back undoes the replace, and this fragment's
                // view is created again.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Same steps as the new testament handler, except that the stored key is "ancien".
        this.oldTestamentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("key", "ancien");
                editor.apply();

                SharedPreferences pref = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
                SharedPreferences.Editor fragmEditor = pref.edit();
                fragmEditor.putString("fragment", "Bible");
                fragmEditor.commit();

                Fragment cycleLecturesFragment = new CycleLecturesFragment();
                FragmentActivity activity = (AppCompatActivity) root.getContext();

                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.my_frame_layout, cycleLecturesFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return root;
    }

}
