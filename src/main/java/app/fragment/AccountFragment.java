/*
 * Builds the account screen and, when a user is signed in, keeps the name, email, mobile and
 * locality views in step with that user's node under Admin/Users. It also stores a screen key in
 * the "FRAGM" preferences: "Pointdevente" when the view is created, and "Mesproduits" whenever a
 * button swaps in another fragment. The inProgress, notesByDate and global buttons replace the
 * content of my_frame_layout with MyLecturesFragment, AverageFragment or BookSearchFragment and
 * push that change onto the back stack. Other controls open the profile editor, the main screen or
 * the policy screen, sign out to the login screen, or show a toast. The options menu adds a logout
 * item that MainActivity handles.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.PolicyActivity;
import com.telmera.vertpaturage.Activity.UpdateProfil;
import com.telmera.vertpaturage.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public class AccountFragment extends Fragment {
    /**
     * These public view fields are null until onCreateView assigns them, so nothing outside may
     * use them before the view is created.
     */
    public TextView nameView, mobileView, addressView, privacyPolicyView,developerView,emailView;

    public Button editAddressButton,  inProgressButton,backButton,validatedButton,notesByDateButton,globalButton;
    public FirebaseAuth auth;
    public TextView uidView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The date is formatted as two-digit day, two-digit month and four-digit year, so the
        // fifth day of the third month starts with "05-03-"; that string is the last child of the
        // lecturesParDate reference below.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy");
        String today = mdformat.format(calendar.getTime());
        View root = inflater.inflate(R.layout.fragment_my_account, container,false);
        getActivity().setTitle("Mon Compte ");
        // commit() writes synchronously, so the key is stored before the view is returned; each
        // click handler below overwrites it with "Mesproduits".
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
        String keyPosition="Pointdevente";
        editor.putString("fragment", keyPosition);
        editor.commit();


        DatabaseReference companyRef =  FirebaseDatabase.getInstance().getReference().child("Users").child("MaSociete");
        DatabaseReference salesPointRef =  FirebaseDatabase.getInstance().getReference().child("GisPointDeVentePro");
        DatabaseReference lecturesRef  =  FirebaseDatabase.getInstance().getReference().child("lectures");
        DatabaseReference userRef =  FirebaseDatabase.getInstance().getReference().child("user");
        DatabaseReference todayLecturesRef =  FirebaseDatabase.getInstance().getReference().child("lecturesParDate").child(""+ today +"");







   nameView = root.findViewById(R.id.addressName);
        mobileView = root.findViewById(R.id.addressMobile);
        addressView = root.findViewById(R.id.addressAddress);
        backButton      =     root.findViewById(R.id.back);
        editAddressButton = root.findViewById(R.id.editAddress);
        emailView = root.findViewById(R.id.addressEmail);
        TextView percentView=root.findViewById(R.id.pourcentage);
        inProgressButton          =     root.findViewById(R.id.encours);
        validatedButton          =     root.findViewById(R.id.valides);
        notesByDateButton          =     root.findViewById(R.id.notepardate);
        globalButton          =     root.findViewById(R.id.globale);
        privacyPolicyView = root.findViewById(R.id.my_account_privacy_policy);
        developerView = root.findViewById(R.id.my_account_developer_details);

        uidView = root.findViewById(R.id.show_uid);
       final TextView societeExisteView=root.findViewById(R.id.societeexiste);
        final TextView societeApprouveView=root.findViewById(R.id.societeapprouve);
        final TextView societeApprouveaView=root.findViewById(R.id.societeapprouvea);

        auth = FirebaseAuth.getInstance();
        FirebaseAuth.getInstance();


        // only a signed-in user has a profile to show
        if (auth.getCurrentUser() != null) {
            // The null check just above guarantees that requireNonNull passes here; without that
            // check it would throw a NullPointerException for a signed-out user.
            uidView.setText("Customer ID : " + Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());

            DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("Admin").child("Users");
            DatabaseReference ref1 = ref.child(Objects.requireNonNull(auth.getCurrentUser()).getUid());
            // A value listener fires once with the current node and again on every change, so the
            // text views follow later edits to the profile.
            ref1.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // If the node is missing, the views keep their layout text.
                    if(dataSnapshot.exists())
                    {

                                // getValue() is null for an absent child, so a profile missing any
                                // of these four fields throws a NullPointerException on
                                // toString(). The locality text gets a trailing newline.
                                emailView.setText(dataSnapshot.child("email").getValue().toString() + "");
                                nameView.setText(dataSnapshot.child("name").getValue().toString() + "");
                                mobileView.setText(dataSnapshot.child("mobile").getValue().toString() + "");
                                addressView.setText(dataSnapshot.child("locality").getValue().toString() + "\n");


                    }}
                @Override
                public void onCancelled(DatabaseError de) {

                }

            });
        }

        editAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The static flag on MainActivity is set before the profile editor starts, so it
                // is already in place when the editor runs.
                MainActivity.cycleChoiceFlag=1;
                Intent intent = new Intent(getContext(), UpdateProfil.class);
                // The "Type" extra is put explicitly with a null value, so the extra is present
                // but empty.
                intent.putExtra("Type", (String) null);
                AccountFragment.this.startActivity(intent);
                // Finishing the host activity means a back press from the editor does not return
                // to this screen.
                AccountFragment.this.requireActivity().finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new MainActivity is started and the current one finished, so back does not
                // lead to this screen.
                Intent i = new Intent(getContext(), MainActivity.class);
                startActivity(i);
                requireActivity().finish();
            }
        });




        inProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the button's context to be the hosting AppCompatActivity; any
                // other context throws ClassCastException.
                androidx.fragment.app.FragmentActivity activity = (AppCompatActivity) view.getContext();
                MyLecturesFragment fragment = new MyLecturesFragment();
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes this fragment from my_frame_layout, and addToBackStack lets a
                // back press bring it back.
                transaction.replace(R.id.my_frame_layout, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
                // After the transaction is queued, the stored key becomes "Mesproduits"; the same
                // write follows in the two other swap handlers.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                String keyPosition="Mesproduits";
                editor.putString("fragment", keyPosition);
                editor.commit();
            }
        });

        validatedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signing out comes first, so the login screen starts with no current user;
                // finishing the activity keeps back from returning to the account screen.
                auth.signOut();
                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().finish();
            }
        });



        // Same swap as the inProgress handler, but with AverageFragment as the target.
        notesByDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.fragment.app.FragmentActivity activity = (AppCompatActivity) view.getContext();
                AverageFragment fragment = new AverageFragment();
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.my_frame_layout, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                String keyPosition="Mesproduits";
                editor.putString("fragment", keyPosition);
                editor.commit();
            }
        });

        // Same swap as the inProgress handler, but with BookSearchFragment as the target.
        globalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.fragment.app.FragmentActivity activity = (AppCompatActivity) view.getContext();
                BookSearchFragment fragment = new BookSearchFragment();
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.my_frame_layout, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                String keyPosition="Mesproduits";
                editor.putString("fragment", keyPosition);
                editor.commit();
            }
        });

        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current activity is not finished here, so back returns to the account
                // screen.
                Intent intent = new Intent(getContext(), PolicyActivity.class);
                AccountFragment.this.startActivity(intent);

            }
        });

        developerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "Devellopeur :  : +15550000000", Toast.LENGTH_LONG).show();
            }
        });

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this call, the fragment manager would not call onCreateOptionsMenu and the
        // logout item would not appear.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.options_menu_decon,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        // The cast assumes the host is MainActivity. The method returns false even after a logout,
        // so menu dispatch carries on to other handlers.
        if(id==R.id.main_logout_option)
           ((MainActivity)getActivity()).logout();

        return false;
    }
}
