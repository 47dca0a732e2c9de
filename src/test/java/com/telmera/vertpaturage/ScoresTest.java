/*
 * Drives the stats tab's year lists into two score screens. The score by date reads a reader's
 * note stored under lecturesParDate for a day. The screen shows today's note, then the note of any
 * day picked after pressing fermetB, and "0" for a day with no note. The score by book filters the
 * year list, opens the sorted book list and filters it by every typed word in any case. A book's
 * row then opens NoteParLivreActivity with the note from lecturesParLivre.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.telmera.vertpaturage.Activity.NoteParLivreActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import app.fragment.AverageFragment;
import app.fragment.BookSearchFragment;

/** Jobs 15 and 16: the score by date and the score by book, reached from the stats tab's year lists. */
public class ScoresTest extends ReaderTest {

    @Test
    public void theScoreByDateShowsTodaysScoreAndAnotherDaysFromThePicker() {
        StatsTabTest.year(YEAR, "2");
        openMain("ancien");
        // Notes "75" for today and "40" for yesterday, keyed by date, year, cycle and uid.
        note("lecturesParDate/" + day(0) + "/" + YEAR + "/ancien/" + uid, "75");
        note("lecturesParDate/" + day(-1) + "/" + YEAR + "/ancien/" + uid, "40");
        tab(R.id.mystat);
        click(R.id.notepardate);
        rows().get(0).findViewById(R.id.voirLinear).performClick();

        assertTrue(shown() instanceof AverageFragment);
        // Today's title has a colon ("Moyenne du : ") and a picked day's does not; the test pins
        // both formats.
        assertEquals("Moyenne du : " + day(0), text(R.id.dateTex));
        assertEquals("75", text(R.id.pourcentage));
        click(R.id.fermetB);
        pickDate(-1);
        assertEquals("Moyenne du " + day(-1), text(R.id.dateTex));
        assertEquals("40", text(R.id.pourcentage));
        click(R.id.fermetB);
        // No note is stored two days back, so the percentage falls back to "0".
        pickDate(-2);
        assertEquals("0", text(R.id.pourcentage));
    }

    @Test
    public void theBookListSearchesByTitleAndOpensTheBooksScoreForTheChosenYear() throws Exception {
        StatsTabTest.year(YEAR, "2");
        // The books are stored out of order; the list is expected sorted by title, with "1 Jean"
        // first.
        book("lev", "Lévitique", 27);
        book("gen", "Genèse", 50);
        book("exo", "Exode", 40);
        book("1jn", "1 Jean", 5);
        book("jn", "Jean", 21);
        put("Parcours/Annees/p", Map.of("uid", "p", "intitule", "Parcours " + YEAR, "etat", "0"));
        openMain("ancien");
        note("lecturesParLivre/gen/" + YEAR + "/" + uid, "30");
        tab(R.id.mystat);
        click(R.id.globale);
        // Every word typed counts, in the year list as in the book list.
        ((EditText) shown().requireView().findViewById(R.id.rechercherEtxt)).setText("année " + YEAR);
        waitFor(() -> titles().size() == 1);
        assertEquals(Arrays.asList("Année " + YEAR), titles());
        rows().get(0).findViewById(R.id.voirLinear).performClick();

        assertTrue(shown() instanceof BookSearchFragment);
        assertEquals(Arrays.asList("1 Jean", "Exode", "Genèse", "Jean", "Lévitique"), titles());
        ((EditText) shown().requireView().findViewById(R.id.rechEdt)).setText("1 jean");
        waitFor(() -> titles().size() == 1);
        assertEquals(Arrays.asList("1 Jean"), titles());
        ((EditText) shown().requireView().findViewById(R.id.rechEdt)).setText("GEN");
        waitFor(() -> titles().size() == 1);
        assertEquals(Arrays.asList("Genèse"), titles());

        rows().get(0).findViewById(R.id.voirLinear).performClick();
        NoteParLivreActivity score = opened(NoteParLivreActivity.class);
        assertEquals("Genèse", ((TextView) score.findViewById(R.id.livreNameTx)).getText().toString());
        // "30" is the note stored under lecturesParLivre/gen/YEAR/uid.
        assertEquals("30", ((TextView) score.findViewById(R.id.pourcentage)).getText().toString());
    }
}
