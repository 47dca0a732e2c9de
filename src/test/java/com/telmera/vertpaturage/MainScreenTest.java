/*
 * Checks MainActivity as reached from the splash screen's ancien button. It covers the drawer
 * header and items for active, inactive and signed-out readers, the bottom tabs with their
 * fragments, and the back button. reader() writes an Admin/Users profile whose type decides
 * activation, and openMain() resets MainActivity's static flags and walks through the splash
 * screen. shown() reads the fragment in my_frame_layout after each tab change or back press.
 */
package com.telmera.vertpaturage;

import static com.telmera.vertpaturage.UserFlow.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.fragment.AccountFragment;
import app.fragment.BibleFragment;
import app.fragment.ContactsFragment;
import app.fragment.CycleLecturesFragment;
import app.fragment.HomeFragment;
import app.fragment.MyLecturesFragment;
import app.fragment.ReadingsFragment;
import app.fragment.StatsFragment;
import app.fragment.YearsFragment;

/** Job 8: the main screen. */
public class MainScreenTest extends AppTest {

    /** Splash, then its entry button, as a signed-in reader opens the app; the static flags as a fresh process has them. */
    static MainActivity openMain() {
        // These flags are static and outlive each activity within the JVM, so they are zeroed
        // before every opening.
        MainActivity.readingsFlag = 0;
        MainActivity.cycleChoiceFlag = 0;
        MainActivity.skipRestoreFlag = 0;
        MainActivity.backToCycleFlag = 0;
        // This value makes the splash screen show ant_button, whose click stores ancien and starts
        // MainActivity, as EntryTest checks.
        put("actifb/actif", "ancien");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();
        splash.findViewById(R.id.ant_button).performClick();
        return follow(splash, MainActivity.class);
    }

    /** A signed-in reader whose Admin/Users record has the given type. */
    private static void reader(String type) {
        String uid = signUp();
        Map<String, Object> profile = new HashMap<>();
        profile.put("name", "Awa Traoré");
        profile.put("email", "awa@example.org");
        profile.put("mobile", "70123456");
        profile.put("locality", "Bobo");
        // The main screen accepts "Oui" as active and refuses "non" or a missing type.
        profile.put("type", type);
        profile.put("Uid", uid);
        put("Admin/Users/" + uid, profile);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.my_frame_layout);
    }

    private static Fragment tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        idle();
        return shown(main);
    }

    private static Menu drawer(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void anActiveAccountFillsTheDrawerTheTabsShowTheirScreensAndTheDrawerLogsOut() {
        reader("Oui");
        MainActivity main = openMain();
        assertEquals("Awa Traoré", main.nav_header_fullName.getText().toString());
        assertEquals("awa@example.org", main.nav_header_email.getText().toString());
        // An active account stores "conv" under con in FRAGM; a refused one stores "conval", which
        // the login reads to show its notice.
        assertEquals("conv", main.getSharedPreferences("FRAGM", 0).getString("con", null));
        assertTrue(drawer(main).findItem(R.id.deconnection).isVisible());
        assertFalse(drawer(main).findItem(R.id.connection).isVisible());

        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(tab(main, R.id.bible) instanceof BibleFragment);
        assertTrue(tab(main, R.id.mesproduits) instanceof AccountFragment);
        assertTrue(tab(main, R.id.mystat) instanceof StatsFragment);
        assertTrue(tab(main, R.id.unites) instanceof ContactsFragment);
        assertTrue(tab(main, R.id.home) instanceof HomeFragment);

        // performIdentifierAction fires the drawer item as a tap would.
        drawer(main).performIdentifierAction(R.id.deconnection, 0);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(main.isFinishing());
        follow(main, LoginActivity.class);
    }

    @Test
    public void anInactiveAccountIsSentBackToTheLoginWhichShowsTheActivationNotice() {
        for (String type : new String[] {"non", null}) {  // a record without a type is not active either
            // The toast and con are cleared in each round, so what is asserted below comes from
            // this round's reader and not the previous one.
            ShadowToast.reset();
            RuntimeEnvironment.getApplication().getSharedPreferences("FRAGM", 0).edit().remove("con").commit();
            reader(type);
            MainActivity main = openMain();
            assertEquals("Votre compte n'est pas encore actif. Veillez contacter un ADMIN", ShadowToast.getTextOfLatestToast());
            assertEquals("conval", main.getSharedPreferences("FRAGM", 0).getString("con", null));
            assertTrue(main.isFinishing());
            LoginActivity login = follow(main, LoginActivity.class);
            assertEquals(View.VISIBLE, login.findViewById(R.id.alertTx).getVisibility());
            // The drawer header stays empty for a refused account.
            assertEquals("", main.nav_header_fullName.getText().toString());
        }
    }

    @Test
    public void signedOutTheDrawerOffersOnlyTheLogin() {
        // Built directly with nobody signed in, without going through the splash screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(drawer(main).findItem(R.id.deconnection).isVisible());
        assertTrue(drawer(main).findItem(R.id.connection).isVisible());
        drawer(main).performIdentifierAction(R.id.connection, 0);
        assertTrue(main.isFinishing());
        follow(main, LoginActivity.class);
    }

    @Test
    public void backFollowsTheMarkerTheCurrentScreenStored() {
        reader("Oui");
        MainActivity main = openMain();
        // From home, back asks before leaving, and the negative button stays on the screen.
        main.onBackPressed();
        assertEquals("Revenir au choix du cycle!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());

        tab(main, R.id.bible);
        main.findViewById(R.id.ancien).performClick();
        idle();
        assertTrue(shown(main) instanceof CycleLecturesFragment);
        // Each sub-screen goes back to the tab it was opened from.
        back(main);
        assertTrue(shown(main) instanceof BibleFragment);

        tab(main, R.id.mystat);
        main.findViewById(R.id.valides).performClick();
        idle();
        assertTrue(shown(main) instanceof YearsFragment);
        back(main);
        assertTrue(shown(main) instanceof StatsFragment);

        tab(main, R.id.mesproduits);
        main.findViewById(R.id.encours).performClick();
        idle();
        assertTrue(shown(main) instanceof MyLecturesFragment);
        back(main);
        assertTrue(shown(main) instanceof AccountFragment);
        // From the account tab, back returns to home.
        back(main);
        assertTrue(shown(main) instanceof HomeFragment);

        main.findViewById(R.id.ouiLay).performClick();
        idle();
        assertTrue(shown(main) instanceof ReadingsFragment);
        back(main);
        assertTrue(shown(main) instanceof HomeFragment);
        back(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Revenir au choix du cycle!", shadowOf(dialog).getTitle().toString());
        // Confirming from home finishes the main screen and returns to the splash screen's cycle
        // choice.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        follow(main, SplashScreenActivity.class);
    }

    private static void back(MainActivity main) {
        // Followed by an idle so the fragment swap completes before the caller reads shown().
        main.onBackPressed();
        idle();
    }
}
