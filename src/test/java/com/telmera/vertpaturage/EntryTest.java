/*
 * Checks SplashScreenActivity against the actifb/actif database value and the sign-in state. Each
 * test stores the value and signs up before open() builds the screen, then reads which entry
 * controls are visible. The entry buttons write the chosen cycle into the default shared
 * preferences and start MainActivity, while the connect button starts LoginActivity.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the entry screen. */
public class EntryTest extends AppTest {

    private SplashScreenActivity open() {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Lets the database listener and the auth state reach the screen before any visibility is
        // read.
        idle();
        return activity;
    }

    private static int shown(SplashScreenActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void ancienSwitchShowsTheAncienButtonWhichStoresTheCycleAndOpensTheMainScreen() {
        put("actifb/actif", "ancien");
        // Signed in, the entry row shows and the connect button is hidden.
        signUp();
        SplashScreenActivity activity = open();

        assertEquals(View.VISIBLE, shown(activity, R.id.enter_linear));
        assertEquals(View.VISIBLE, shown(activity, R.id.ant_button));
        assertEquals(View.GONE, shown(activity, R.id.not_button));
        assertEquals(View.GONE, shown(activity, R.id.tvFermes));
        assertEquals(View.GONE, shown(activity, R.id.connect_button));

        activity.findViewById(R.id.ant_button).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The ancien button writes the cycle under both key and key2.
        assertEquals("ancien", prefs.getString("key", null));
        assertEquals("ancien", prefs.getString("key2", null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSwitchChoosesWhichEntryShowsAndClosesOnAnyOtherValue() {
        put("actifb/actif", "nouveau");
        signUp();
        SplashScreenActivity activity = open();
        assertEquals(View.VISIBLE, shown(activity, R.id.not_button));
        assertEquals(View.GONE, shown(activity, R.id.ant_button));
        activity.findViewById(R.id.not_button).performClick();
        // The nouveau button is checked only for key2.
        assertEquals("nouveau", PreferenceManager.getDefaultSharedPreferences(activity).getString("key2", null));

        // Changed while the screen is open, the value is applied at once; a value other than
        // ancien or nouveau hides both entry buttons and shows tvFermes.
        put("actifb/actif", "ferme");
        assertEquals(View.GONE, shown(activity, R.id.not_button));
        assertEquals(View.GONE, shown(activity, R.id.ant_button));
        assertEquals(View.VISIBLE, shown(activity, R.id.tvFermes));
    }

    @Test
    public void signedOutOnlyTheConnectButtonShowsAndItOpensTheLogin() {
        // With no one signed in, tvFermes shows and the entry row is gone, even though no
        // actifb/actif value was stored.
        SplashScreenActivity activity = open();
        assertEquals(View.VISIBLE, shown(activity, R.id.tvFermes));
        assertEquals(View.GONE, shown(activity, R.id.enter_linear));
        assertEquals(View.VISIBLE, shown(activity, R.id.connect_button));

        activity.findViewById(R.id.connect_button).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back to the entry screen in the same process: the database is in use by then.
        assertEquals(View.VISIBLE, shown(open(), R.id.connect_button));
    }
}
