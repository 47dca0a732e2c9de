package com.telmera.vertpaturage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.Activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** What every job test shares: an empty database stand-in, nobody signed in, and the phone's main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Counts across every test in the run and is never reset, so each email made is distinct, e.g.
     * lecteur1, then lecteur2.
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    @Before
    public void emptyDatabaseSignedOut() {
        // Runs before any test writes, so each test starts from an empty database and signed out.
        FirebaseDatabase.resetForTests();
        FirebaseAuth.getInstance().signOut();
        // The app keeps these flags in statics; a new phone process starts with them clear.
        MainActivity.readingsFlag = 0;
        MainActivity.cycleChoiceFlag = 0;
        MainActivity.skipRestoreFlag = 0;
        MainActivity.backToCycleFlag = 0;
    }

    /** Runs what the app and the stand-ins posted to the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    protected static void put(String path, Object value) {
        db(path).setValue(value);
        idle();
    }

    /** What the database holds at path (a Map for a node with children), as the app's single-value read sees it. */
    protected static Object value(String path) {
        // A one-cell array lets the anonymous listener hand the value back. It stays null if no
        // answer arrives.
        Object[] got = new Object[1];
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The answer is posted to the main thread, so without idling got[0] would still be null
        // here.
        idle();
        return got[0];
    }

    /** Makes a new email account through the auth stand-in, which signs it in; returns its uid. */
    protected static String signUp() {
        Task<AuthResult> task = FirebaseAuth.getInstance().createUserWithEmailAndPassword(newEmail(), "secret1");
        idle();
        // Read only after idle, once the task has completed.
        return task.getResult().getUser().getUid();
    }

    protected static String newEmail() {
        return "lecteur" + ACCOUNTS.incrementAndGet() + "@example.org";
    }
}
