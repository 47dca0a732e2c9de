/*
 * Checks the rules the reading lists share across the main screen's tabs. These are the days the
 * unvalidated list keeps and how its search and date filter narrow it, when a row is open or
 * locked, which cycle a home tile lists, what a quiz row opens, and what a signed-out reader meets
 * on tiles, rows and the login menu. Readings are written with a day offset from today through
 * ReaderTest's reading helper. The shown list's rows and titles are read back after each click.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.telmera.vertpaturage.Activity.EnCoursVoirLectureActivity;
import com.telmera.vertpaturage.Activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.fragment.QuizFragment;

/** The rules of the reading lists (job 11) and of the home tiles (job 9). */
public class ListRulesTest extends ReaderTest {

    static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void theUnvalidatedListKeepsTheLast30DaysMarksValidatedOnesAndFilters() throws Exception {
        openMain("ancien");
        // Of offsets -30, -29, 0 and 1, -30 falls outside the 30 days (today and the 29 before)
        // and 1 lies in the future, so only -29 and 0 remain.
        reading("old", "Nombres 1", -30, "ancien", "nom");
        reading("w1", "Genèse 2", -29, "ancien", "gen");
        reading("w2", "Exode 3", 0, "ancien", "exo");
        reading("next", "Nombres 4", 1, "ancien", "nom");
        put("Users/" + uid + "/" + YEAR + "/w1/etat", "Oui");
        click(R.id.nonLay);
        assertEquals("Non validées", main.getTitle().toString());
        assertEquals(Arrays.asList("Genèse 2", "Exode 3"), titles());
        List<View> rows = rows();
        // The validated row hides layout_to_hide, while the unvalidated one keeps it.
        assertEquals(View.GONE, shown(rows.get(0), R.id.layout_to_hide));
        assertEquals(View.VISIBLE, shown(rows.get(1), R.id.layout_to_hide));

        // Lower-case "genèse" still matches "Genèse 2", so the search ignores case; the list may
        // update later, so the test waits for it.
        search("genèse");
        waitFor(() -> titles().size() == 1);
        assertEquals(Arrays.asList("Genèse 2"), titles());
        menu(R.id.datechoix);
        // Picking today's date lists only that day's reading and writes the date into the dateTex
        // header.
        pickDate(0);
        waitFor(() -> titles().contains("Exode 3"));
        assertEquals(Arrays.asList("Exode 3"), titles());
        assertEquals("Les textes du " + day(0), text(R.id.dateTex));
    }

    static void assertLocked(View row) {
        // Locked means verou is shown and dispo is gone, the reverse of an open row.
        assertEquals(View.VISIBLE, shown(row, R.id.verou));
        assertEquals(View.GONE, shown(row, R.id.dispo));
    }

    @Test
    public void aReadingWhoseDateDoesNotReadIsLockedInEveryListAndOnItsScreen() {
        StatsTabTest.year(YEAR, "2");
        openMain("ancien");
        // A copy of the reading whose disponible field holds text that is not a date, written to
        // the cycle list, the day list and the reader's own list so every screen reads the same
        // record.
        Map<String, Object> unread = new HashMap<>(reading("x", "Genèse 9", 0, "ancien", "gen"));
        unread.put("disponible", "bientôt");
        for (String path : new String[] {"lecturesParCycle/ancien/lectures/x", "lecturesParDate/" + day(0) + "/lectures/x",
                "Users/" + uid + "/meslectures/x"}) {
            put(path, unread);
        }
        click(R.id.ouiLay);
        assertLocked(rows().get(0));
        rows().get(0).performClick();
        EnCoursVoirLectureActivity reading = opened(EnCoursVoirLectureActivity.class);
        // Opening a locked reading hides its text and shows the countdown in its place, with no
        // update button.
        assertEquals(View.GONE, reading.contentText.getVisibility());
        assertEquals(View.VISIBLE, reading.countdownLayout.getVisibility());
        assertFalse(reading.updateButton.isShown());

        tab(R.id.home);
        click(R.id.nonLay);
        assertLocked(rows().get(0));
        tab(R.id.bible);
        click(R.id.ancien);
        assertLocked(rows().get(0));
        tab(R.id.mesproduits);
        click(R.id.encours);
        assertLocked(rows().get(0));
        // Once validated and stored under the reader's year, the record also reaches the validated
        // list of the stats tab.
        unread.put("etat", "Oui");
        put("Users/" + uid + "/" + YEAR + "/x", unread);
        tab(R.id.mystat);
        click(R.id.valides);
        rows().get(0).findViewById(R.id.voirLinear).performClick();
        assertLocked(rows().get(0));
    }

    @Test
    public void aRowIsAvailableFromItsDayAndLockedBefore() {
        openMain("ancien");
        reading("l1", "Genèse 1", -1, "ancien", "gen");
        reading("l2", "Genèse 2", 0, "ancien", "gen");
        reading("l3", "Genèse 3", 1, "ancien", "gen");
        click(R.id.ouiLay);
        List<View> rows = rows();
        // Offsets -1 and 0 are open and read "Lecture du "; offset 1 is locked and reads
        // "Disponible le ".
        for (int i = 0; i < 3; i++) {
            boolean open = i < 2;
            assertEquals(open ? View.VISIBLE : View.GONE, shown(rows.get(i), R.id.dispo));
            assertEquals(open ? View.GONE : View.VISIBLE, shown(rows.get(i), R.id.verou));
            assertEquals(open ? "Lecture du " : "Disponible le ", text(rows.get(i), R.id.dispoTxt));
        }
    }

    @Test
    public void theUnvalidatedTileListsTheCycleChosenAtEntryAfterTheBibleSwitchedTestament() {
        // actif/actif names nouveau while the entry chooses ancien, so the two sources of the
        // cycle differ.
        put("actif/actif", "nouveau");
        openMain("ancien");
        reading("a1", "Genèse 1", 0, "ancien", "gen");
        reading("n1", "Matthieu 1", 0, "nouveau", "mat");
        tab(R.id.bible);
        click(R.id.nouveau);
        assertEquals(Arrays.asList("Matthieu 1"), titles());
        tab(R.id.home);
        // Home follows the testament picked in the Bible tab.
        assertEquals(Arrays.asList("Matthieu 1"), titles());

        click(R.id.nonLay);
        // The unvalidated tile goes back to the cycle in the key preference written at entry.
        assertEquals("ancien", PreferenceManager.getDefaultSharedPreferences(main).getString("key", null));
        assertEquals(Arrays.asList("Genèse 1"), titles());
    }

    @Test
    public void aQuizRowOpensTheQuiz() {
        openMain("ancien");
        reading("q1", "Quiz Genèse", 0, "ancien", "quiz");
        click(R.id.ouiLay);
        rows().get(0).performClick();
        assertTrue(shown() instanceof QuizFragment);
        // The quiz title and day reach QuizFragment through the FRAGM preferences.
        assertEquals("Quiz Genèse", main.getSharedPreferences("FRAGM", 0).getString("nameQUIZ", null));
        assertEquals(day(0), main.getSharedPreferences("FRAGM", 0).getString("dateQUIZ", null));
    }

    @Test
    public void signedOutTheTilesAndRowsAskToLogIn() {
        reading("l1", "Genèse 1", 0, "ancien", "gen");
        put("actif/actif", "ancien");
        // The main screen opens with no one signed in, so the logout option is hidden.
        openMainFrom(null);
        assertFalse(main.toolbar.getMenu().findItem(R.id.main_logout_option).isVisible());

        click(R.id.ouiLay);
        AlertDialog tile = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Voulez-vous vous CONNECTER?", shadowOf(tile).getMessage().toString());
        tile.dismiss();
        rows().get(0).performClick();
        AlertDialog row = ShadowAlertDialog.getLatestAlertDialog();
        // The tile's dialog and the row's dialog are two separate dialogs with different texts.
        assertNotSame(tile, row);
        assertEquals("CONNECTION REQUISE", shadowOf(row).getTitle().toString());
        row.dismiss();

        tab(R.id.bible);
        click(R.id.ancien);
        rows().get(0).performClick();
        // A signed-out click on a Bible list row brings a toast, not a dialog.
        assertEquals("Vous n'êtes pas connectés!", ShadowToast.getTextOfLatestToast());
        tab(R.id.home);
        menu(R.id.main_login_option);
        // Confirming the login menu's dialog starts LoginActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
