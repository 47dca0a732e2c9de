/*
 * Hosts the main screen: a toolbar with a navigation drawer, a bottom navigation bar and one frame
 * into which screens are swapped as fragments. At creation it picks the first fragment from static
 * flags that outlive each instance within the process. It copies the active year's id from the
 * database into the FRAGM preferences. When a user is signed in, it starts the UserCheckListener
 * and AccountStatusListener chain, which checks the account and fills the drawer header. Back is
 * handled entirely here: it closes the drawer, moves to a screen chosen from the name stored in
 * FRAGM under "fragment", or asks whether to return to the cycle choice.
 */
package com.telmera.vertpaturage.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telmera.vertpaturage.R;

import androidx.appcompat.app.AppCompatActivity;

import helpers.NavigationItemListener;

import app.fragment.AccountFragment;
import app.fragment.BibleFragment;
import app.fragment.ContactsFragment;
import app.fragment.HomeFragment;
import app.fragment.ReadingsFragment;
import app.fragment.StatsFragment;

import java.util.Objects;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public class MainActivity extends AppCompatActivity {
    public FirebaseAuth mAuth;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public FirebaseUser currentUser;
    /**
     * Points at Admin/Users/<uid> for the signed-in user and stays null when nobody is signed in;
     * UserCheckListener reads it to attach the status listener.
     */
    public DatabaseReference userRef;
    public DatabaseReference parcoursRef;
    /**
     * Screen name read from FRAGM under "fragment", defaulting to "Adresse" when the key is
     * absent.
     */
    public String fragmentName;
    /**
     * Drawer header views, filled by AccountStatusListener once the account is found active.
     */
    public TextView nav_header_fullName, nav_header_email;
    public ActionBarDrawerToggle toggle;
    /**
     * Last fragment shown through replaceFrag or resetToHome; the bottom-bar and Back handlers
     * swap fragments without updating it.
     */
    public Fragment f = null;
    /**
     * The four flags are static, so their values carry over into the next MainActivity created in
     * the same process; readingsFlag set to 1 makes onCreate open ReadingsFragment first.
     */
    public static int readingsFlag = 0;
    /**
     * When 1, onCreate opens AccountFragment once and resets this to 0, unless skipRestoreFlag is
     * 1.
     */
    public static int cycleChoiceFlag = 0;
    /**
     * When 1, forces onCreate to start on the home fragment even if cycleChoiceFlag is 1.
     */
    public static int skipRestoreFlag = 0;
    /**
     * When 1, the next Back press shows the cycle-choice dialog whatever screen is shown, and the
     * flag is then cleared.
     */
    public static int backToCycleFlag = 0;

    public MainActivity() {
    }

    /**
     * Swaps the frame's content for f and records an unnamed back-stack entry, so each call adds
     * one entry.
     */
    public final void replaceFrag(Fragment f) {
        this.f = f;
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.my_frame_layout, f);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Shows a fresh HomeFragment without adding a back-stack entry of its own.
     */
    public final void resetToHome() {
        f = new HomeFragment();
        FragmentManager fm = this.getSupportFragmentManager();
        // clear the back stack before showing home
        fm.popBackStack();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.my_frame_layout, f);
        ft.commit();
    }

    /**
     * super.onBackPressed() is never called, so fragments are never popped by the system and every
     * outcome is chosen here. Example: with the drawer closed, backToCycleFlag 0 and "mystat"
     * stored, Back clears skipRestoreFlag and readingsFlag and shows StatsFragment.
     */
    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.my_nav_drawer);

        // drawer on the start side currently open
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }else {
            // Checked before the stored screen name, so a pending cycle request wins over every
            // name mapping; clearing it afterwards lets the following Back press reach the
            // name-based routing.
            if (backToCycleFlag == 1) {
                this.showCycleChoiceDialog();
                backToCycleFlag = 0;
            }else{
                FragmentTransaction ft;
                // fragmentName is read here, when Back is pressed, since the screens rewrite it as the user moves.
                this.fragmentName = this.getSharedPreferences("FRAGM", MODE_PRIVATE).getString("fragment", "Adresse");
                // Names map to targets: "Pointdevente" goes home, "Mesproduits" to
                // AccountFragment, "mystat" to StatsFragment and "Bible" to BibleFragment; any
                // other name, including the default "Adresse", opens the cycle-choice dialog.
                if (this.fragmentName.equals("Pointdevente")) {
                    skipRestoreFlag = 0;
                    readingsFlag = 0;
                    this.resetToHome();
                } else {
                    // Unlike the neighbouring branches, this one leaves readingsFlag unchanged.
                    if (this.fragmentName.equals("Mesproduits")) {
                        skipRestoreFlag = 0;
                        FragmentManager fm = this.getSupportFragmentManager();
                        ft = fm.beginTransaction();
                        Fragment dynamicFrag = new AccountFragment();
                        ft.replace(R.id.my_frame_layout, dynamicFrag);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else if (this.fragmentName.equals("mystat")) {
                        skipRestoreFlag = 0;
                        readingsFlag = 0;
                        FragmentManager fm = this.getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        Fragment dynamicFrag = new StatsFragment();
                        transaction.replace(R.id.my_frame_layout, dynamicFrag);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else if (this.fragmentName.equals("Bible")) {
                        skipRestoreFlag = 0;
                        readingsFlag = 0;
                        FragmentManager fm = this.getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        Fragment dynamicFrag = new BibleFragment();
                        transaction.replace(R.id.my_frame_layout, dynamicFrag);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        // For "home" both flags are cleared before the dialog, so a later
                        // MainActivity does not open ReadingsFragment first.
                        if (this.fragmentName.equals("home")) {
                            skipRestoreFlag = 0;
                            readingsFlag = 0;
                        }

                        this.showCycleChoiceDialog();
                        return;
                    }
                }
            }
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // refresh the toggle's indicator, then resync its state
        this.toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // The id child of Parcours/AnneeActif is what the listener below copies into preferences.
        this.parcoursRef = FirebaseDatabase.getInstance().getReference("Parcours").child("AnneeActif");

        this.currentUser = FirebaseAuth.getInstance().getCurrentUser();

        this.mAuth = FirebaseAuth.getInstance();
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.my_nav_drawer);
        this.drawerLayout = drawer;
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.toggle = drawerToggle;
        this.toggle.syncState();
        NavigationView nav_view = (NavigationView) this.findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(new NavigationItemListener(this));
        Menu nav_Menu = nav_view.getMenu();
        MenuItem logoutItem = nav_Menu.findItem(R.id.deconnection);
        MenuItem loginItem = nav_Menu.findItem(R.id.connection);
        // Only one of the login and logout items is visible, decided once from the sign-in state
        // at creation.
        FirebaseUser tempCurrentUser = this.mAuth.getCurrentUser();
        if (tempCurrentUser != null) {
            logoutItem.setVisible(true);
            loginItem.setVisible(false);
        } else {
            logoutItem.setVisible(false);
            loginItem.setVisible(true);
        }

        View headerView = nav_view.getHeaderView(0);
        this.nav_header_fullName = (TextView) headerView.findViewById(R.id.nav_header_fullName);
        this.nav_header_email = (TextView) headerView.findViewById(R.id.nav_header_email);
        // The FRAGM file is shared: AccountStatusListener writes "con" there and the year listener
        // below writes "anneeActif".
        SharedPreferences prefs = this.getSharedPreferences("FRAGM", MODE_PRIVATE);
        this.fragmentName = prefs.getString("fragment", "Adresse");

        // readingsFlag 1 gives ReadingsFragment; otherwise skipRestoreFlag 1 or any
        // cycleChoiceFlag other than 1 gives home; only skipRestoreFlag 0 with cycleChoiceFlag 1
        // gives AccountFragment. Example: readingsFlag 0, skipRestoreFlag 0 and cycleChoiceFlag 1
        // open the account screen and reset cycleChoiceFlag to 0, so the next creation shows home.
        if (MainActivity.readingsFlag == 1) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment dynamicFragment = new ReadingsFragment();
            transaction.replace(R.id.my_frame_layout, dynamicFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (MainActivity.skipRestoreFlag == 1 || MainActivity.cycleChoiceFlag != 1) {
            MainActivity.this.resetToHome();
        } else {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment dynamicFragment = new AccountFragment();
            transaction.replace(R.id.my_frame_layout, dynamicFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            // Resetting makes the account screen a one-time start; a cycleChoiceFlag left at 1
            // would reopen it on every recreation.
            MainActivity.cycleChoiceFlag = 0;
        }

        // The listener stays attached and rewrites "anneeActif" whenever the node changes; while
        // the node does not exist, the last stored value is kept.
        this.parcoursRef.addValueEventListener(new ValueEventListener() {
            @Override
            public final void onCancelled(DatabaseError error) {
            }

            @Override
            public final void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    SharedPreferences.Editor editor = MainActivity.this.getSharedPreferences("FRAGM", MODE_PRIVATE).edit();
                    // Stored through toString(), so whatever type the id has is saved as its text
                    // form.
                    editor.putString("anneeActif", snapshot.child("id").getValue().toString());
                    editor.commit();
                }
            }
        });
        BottomNavigationView navigation = (BottomNavigationView) this.findViewById(R.id.navigation);
        // Bottom-bar taps swap the frame without back-stack entries; returning true shows the
        // tapped item as selected, while false for an unknown id leaves the selection unchanged.
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                FragmentManager fragmentManager;
                FragmentTransaction transaction;
                Fragment dynamicFragment;
                // Home is committed here, then resetToHome commits a second replace with another
                // HomeFragment and pops the top back-stack entry, so the frame ends on the later
                // instance.
                if (itemId == R.id.home) {
                    fragmentManager = MainActivity.this.getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    dynamicFragment = new HomeFragment();
                    transaction.replace(R.id.my_frame_layout, dynamicFragment);
                    transaction.commit();
                    MainActivity.this.resetToHome();
                    return true;
                } else if (itemId == R.id.bible) {
                    fragmentManager = MainActivity.this.getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    dynamicFragment = new BibleFragment();
                    transaction.replace(R.id.my_frame_layout, dynamicFragment);
                    transaction.commit();
                    return true;
                } else if (itemId == R.id.mesproduits) {
                    fragmentManager = MainActivity.this.getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    dynamicFragment = new AccountFragment();
                    transaction.replace(R.id.my_frame_layout, dynamicFragment);
                    transaction.commit();
                    return true;
                } else if (itemId == R.id.mystat) {
                    fragmentManager = MainActivity.this.getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    dynamicFragment = new StatsFragment();
                    transaction.replace(R.id.my_frame_layout, dynamicFragment);
                    transaction.commit();
                    return true;
                } else if (itemId == R.id.unites) {
                    fragmentManager = MainActivity.this.getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    dynamicFragment = new ContactsFragment();
                    transaction.replace(R.id.my_frame_layout, dynamicFragment);
                    transaction.commit();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The account check starts only for a signed-in user; UserCheckListener then attaches
        // AccountStatusListener to userRef, or opens RegisterInfosActivity when the record is
        // missing.
        if (this.mAuth.getCurrentUser() != null) {
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("Admin").child("Users");
            FirebaseUser user = this.mAuth.getCurrentUser();
            Objects.requireNonNull(user);
            // userRef must be assigned before UserCheckListener is attached, because that listener
            // reads mainActivity.userRef when data arrives.
            this.userRef = reference.child(user.getUid());
            this.userRef.addValueEventListener(new UserCheckListener(this));
        }

    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Only request code 1000 is handled beyond super; an empty grantResults array, as when the
     * request is interrupted, counts as a refusal.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1000 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("TEST", "Permission granted successfully");
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_LONG).show();
            } else {
                // A refusal stores true under the fine-location permission's name in
                // GENERIC_PREFERENCES; a grant writes nothing there.
                SharedPreferences sharedPref = this.getSharedPreferences("GENERIC_PREFERENCES", MODE_PRIVATE);
                SharedPreferences.Editor editorGen = sharedPref.edit();
                String key = Manifest.permission.ACCESS_FINE_LOCATION;
                editorGen.putBoolean(key, true);
                editorGen.commit();
            }

        }
    }

    /**
     * Signing out before starting LoginActivity leaves FirebaseAuth with no current user for the
     * next screen; finishing removes this screen so Back cannot return to it.
     */
    public final void logout() {
        this.mAuth.signOut();
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * "Oui" opens LoginActivity and finishes this screen; "Non" closes the dialog and changes
     * nothing.
     */
    public final void showLoginRequiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("CONNECTION REQUISE");
        builder.setMessage("Voulez-vous vous CONNECTER?");
        builder.setIcon(R.drawable.ic_baseline_info_24);
        builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
            }
        });
        builder.setNegativeButton("Non", new ConnectDeclineListener());
        builder.show();
    }

    /**
     * Asks before leaving for SplashScreenActivity (the cycle choice); "Non" just dismisses the dialog.
     */
    public final void showCycleChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Revenir au choix du cycle!");
        builder.setMessage("Voulez-vous vraiment revenir au choix du Cycle?");
        builder.setIcon(R.drawable.ic_baseline_info_24);
        builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(MainActivity.this, SplashScreenActivity.class);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
            }
        });
        builder.setNegativeButton("Non", new ChoiceDeclineListener());
        builder.show();
    }
}
