/*
 * Robolectric tests of the account tab, built on ReaderTest's helpers. The first test fills the
 * database for a signed-in reader and checks the profile fields, the developer toast, the policy
 * screen and the readings list. It then signs out and checks the login screen. The second test
 * writes notes and checks the score screens. It then edits the profile and checks that going Back
 * returns a new main screen showing the account tab.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.NoteParLivreActivity;
import com.telmera.vertpaturage.Activity.PolicyActivity;
import com.telmera.vertpaturage.Activity.UpdateProfil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.fragment.AccountFragment;
import app.fragment.AverageFragment;
import app.fragment.MyLecturesFragment;

/** Job 13: the account tab. */
public class AccountTabTest extends ReaderTest {

    @Test
    public void theAccountShowsTheProfileAndLeadsToMyReadingsPolicyDeveloperAndLogout() {
        openMain("ancien");
        // One reading is stored in the user's meslectures, so the readings list below is expected
        // to hold exactly that title.
        put("Users/" + uid + "/meslectures/l1", reading("l1", "Genèse 1", 0, "ancien", "gen"));

        tab(R.id.mesproduits);
        assertTrue(shown() instanceof AccountFragment);
        assertEquals("Marie Lecteur", text(R.id.addressName));
        assertEquals("marie@example.org", text(R.id.addressEmail));
        assertEquals("22990011", text(R.id.addressMobile));
        // The address is shown with a trailing line break, and the assertion includes it.
        assertEquals("Cotonou\n", text(R.id.addressAddress));
        assertEquals("Customer ID : " + uid, text(R.id.show_uid));

        click(R.id.my_account_developer_details);
        assertEquals("Devellopeur :  : +15550000000", ShadowToast.getTextOfLatestToast());
        click(R.id.my_account_privacy_policy);
        assertEquals(PolicyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(R.id.encours);
        assertTrue(shown() instanceof MyLecturesFragment);
        assertEquals(Arrays.asList("Genèse 1"), titles());

        // The test returns to the account tab before logout, because the readings click replaced
        // the account fragment.
        tab(R.id.mesproduits);
        click(R.id.valides);
        // Logout signs the user out, starts the login screen and finishes the main screen. All
        // three are checked.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theScoreScreensOpenOnTheActiveYearAndEditingTheProfileComesBackToTheAccount() {
        openMain("ancien");
        book("gen", "Genèse", 50);
        // The by-date note is keyed by day(0), YEAR, the testament and the uid. Its "67" is
        // expected as the percentage text.
        note("lecturesParDate/" + day(0) + "/" + YEAR + "/ancien/" + uid, "67");
        note("lecturesParLivre/gen/" + YEAR + "/" + uid, "30");
        tab(R.id.mesproduits);
        click(R.id.notepardate);
        assertTrue(shown() instanceof AverageFragment);
        assertEquals("67", text(R.id.pourcentage));
        tab(R.id.mesproduits);
        click(R.id.globale);
        // The first row of the book list opens the per-book note screen, which is expected to show
        // the by-book note of 30.
        rows().get(0).findViewById(R.id.voirLinear).performClick();
        assertEquals("30", text(opened(NoteParLivreActivity.class).findViewById(R.id.pourcentage), R.id.pourcentage));

        tab(R.id.mesproduits);
        click(R.id.editAddress);
        // Opening the profile form finishes the main screen, so returning needs a new main
        // activity.
        assertTrue(main.isFinishing());
        UpdateProfil form = opened(UpdateProfil.class);
        form.onBackPressed();
        // Back on the form starts a main activity, and the test opens that started intent to check
        // it lands on the account tab.
        openMainFrom(shadowOf(form).getNextStartedActivity());
        assertTrue(shown() instanceof AccountFragment);
    }
}
