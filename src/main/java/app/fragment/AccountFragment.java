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

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.PolicyActivity;
import com.telmera.vertpaturage.Activity.UpdateProfil;
import com.telmera.vertpaturage.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

/**
 * Account screen: shows the profile from "Admin/Users/<uid>" and routes to the lecture lists,
 * profile editing, policy and sign-out.
 */
public class AccountFragment extends androidx.fragment.app.m_2 {
    public TextView nameView, mobileView, addressView, privacyPolicyView,developerView,emailView;

    public Button editAddressButton,  inProgressButton,backButton,validatedButton,notesByDateButton,globalButton;
    public FirebaseAuth auth;
    public TextView uidView;


    @Override
    public View z(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy");
        // Today's date in "dd-MM-yyyy" form, e.g. the fifth of March of a year Y gives "05-03-Y",
        // used as the key under "lecturesParDate".
        String hoy = mdformat.format(calendar.getTime());
        View root = inflater.inflate(R.layout.fragment_my_account, container,false);
        j().setTitle("Mon Compte ");
        // Records "Pointdevente" under "fragment" in the "FRAGM" preferences; commit() writes
        // synchronously before the view is built.
        SharedPreferences.Editor editor = j().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
        String keyPosition="Pointdevente";
        editor.putString("fragment", keyPosition);
        editor.commit();


        m7.h_2 ArticleRef =  m7.j_2.a().b().j("Users").j("MaSociete");
        m7.h_2 VendeDuRef =  m7.j_2.a().b().j("GisPointDeVentePro");
        m7.h_2 BiblioRef  =  m7.j_2.a().b().j("lectures");
        m7.h_2 stockRef =  m7.j_2.a().b().j("user");
        m7.h_2 gesRef =  m7.j_2.a().b().j("lecturesParDate").j(""+ hoy +"");







   nameView = root.findViewById(R.id.addressName);
        mobileView = root.findViewById(R.id.addressMobile);
        addressView = root.findViewById(R.id.addressAddress);
        backButton      =     root.findViewById(R.id.back);
        editAddressButton = root.findViewById(R.id.editAddress);
        emailView = root.findViewById(R.id.addressEmail);
        TextView oody=root.findViewById(R.id.pourcentage);
        inProgressButton          =     root.findViewById(R.id.encours);
        validatedButton          =     root.findViewById(R.id.valides);
        notesByDateButton          =     root.findViewById(R.id.notepardate);
        globalButton          =     root.findViewById(R.id.globale);
        privacyPolicyView = root.findViewById(R.id.my_account_privacy_policy);
        developerView = root.findViewById(R.id.my_account_developer_details);

        uidView = root.findViewById(R.id.show_uid);
       final TextView afri=root.findViewById(R.id.societeexiste);
        final TextView afri1=root.findViewById(R.id.societeapprouve);
        final TextView afri2=root.findViewById(R.id.societeapprouvea);

        auth = FirebaseAuth.getInstance();
        FirebaseAuth.getInstance();


        // only a signed-in user has a profile to show
        if (auth.f != null) {
            uidView.setText("Customer ID : " + Objects.requireNonNull(FirebaseAuth.getInstance().f).G0());

            m7.h_2 ref = m7.j_2.a().b().j("Admin").j("Users");
            m7.h_2 ref1 = ref.j(Objects.requireNonNull(auth.f).G0());
            ref1.c(new m7.r_2() {
                @Override
                public void b(m7.c dataSnapshot) {
                    // The fields are only filled when the profile node exists; each of "email",
                    // "name", "mobile" and "locality" is then expected, since a missing one yields
                    // null and toString() throws.
                    if(dataSnapshot.b())
                    {

                                emailView.setText(dataSnapshot.a("email").d().toString() + "");
                                nameView.setText(dataSnapshot.a("name").d().toString() + "");
                                mobileView.setText(dataSnapshot.a("mobile").d().toString() + "");
                                addressView.setText(dataSnapshot.a("locality").d().toString() + "\n");


                    }}
                @Override
                public void a(m7.d_2 de) {

                }

            });
        }

        editAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sets the flag on MainActivity before leaving, so MainActivity can tell the next
                // start comes from profile editing.
                MainActivity.cycleChoiceFlag=1;
                Intent intent = new Intent(m(), UpdateProfil.class);
                intent.putExtra("Type", (String) null);
                AccountFragment.this.X(intent);
                // The hosting activity is finished so back does not return to this screen.
                AccountFragment.this.Q().finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(m(), MainActivity.class);
                X(i);
                Q().finish();
            }
        });




        inProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast assumes the button's context is the hosting activity; a wrapped context
                // would throw ClassCastException.
                androidx.fragment.app.p_2 activity = (d.i_2) view.getContext();
                MyLecturesFragment fragment = new MyLecturesFragment();
                androidx.fragment.app.x fragmentManager = activity.v();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(
                        fragmentManager);
                // Replaces whatever occupies my_frame_layout and adds the change to the back stack
                // before committing.
                transaction.e(R.id.my_frame_layout, fragment);
                transaction.c();
                transaction.g();
                SharedPreferences.Editor editor = j().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                // Each list button stores "Mesproduits" so the "FRAGM" preference shows a list
                // screen is now in front.
                String keyPosition="Mesproduits";
                editor.putString("fragment", keyPosition);
                editor.commit();
            }
        });

        validatedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite its name, this button signs the user out and opens the login screen,
                // finishing the activity so back cannot return.
                auth.g();
                X(new Intent(m(), LoginActivity.class));
                j().finish();
            }
        });



        notesByDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.fragment.app.p_2 activity = (d.i_2) view.getContext();
                AverageFragment fragment = new AverageFragment();
                androidx.fragment.app.x fragmentManager = activity.v();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(
                        fragmentManager);
                transaction.e(R.id.my_frame_layout, fragment);
                transaction.c();
                transaction.g();
                SharedPreferences.Editor editor = j().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                String keyPosition="Mesproduits";
                editor.putString("fragment", keyPosition);
                editor.commit();
            }
        });

        globalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.fragment.app.p_2 activity = (d.i_2) view.getContext();
                BookSearchFragment fragment = new BookSearchFragment();
                androidx.fragment.app.x fragmentManager = activity.v();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(
                        fragmentManager);
                transaction.e(R.id.my_frame_layout, fragment);
                transaction.c();
                transaction.g();
                SharedPreferences.Editor editor = j().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                String keyPosition="Mesproduits";
                editor.putString("fragment", keyPosition);
                editor.commit();
            }
        });

        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(m(), PolicyActivity.class);
                AccountFragment.this.X(intent);

            }
        });

        developerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(m(), "Devellopeur :  : +15550000000", Toast.LENGTH_LONG).show();
            }
        });

        return root;
    }

    @Override
    public void x(Bundle savedInstanceState) {
        // Registers this fragment as contributing an options menu before the superclass runs.
        W();
        super.x(savedInstanceState);
    }

    @Override
    public void y(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.options_menu_decon,menu);
    }

    @Override
    public boolean E(MenuItem item) {
        int id =item.getItemId();
        // Casts to MainActivity, so this fragment must only be hosted there.
        if(id==R.id.main_logout_option)
           ((MainActivity)j()).logout();

        // Returns false even after logout, so the item is never reported as consumed.
        return false;
    }
}
