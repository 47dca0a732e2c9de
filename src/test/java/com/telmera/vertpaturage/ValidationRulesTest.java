/*
 * Tests how validating a reading on its detail screen raises three notes: the day note, the book
 * note and the cycle note, each capped at 100. Each validation opens a home-screen row, presses
 * the update button and lets pending main-thread work run. It also checks that a reading already
 * marked "Oui" is locked and writes nothing. A reading whose book is not seeded, and a reading for
 * a future day, show no validate button.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.telmera.vertpaturage.Activity.EnCoursVoirLectureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules of job 10's validation: each score's step, its cap at 100, and a reading validated once. */
public class ValidationRulesTest extends ReaderTest {

    /** Opens today's reading at row i of the home screen and validates it. */
    EnCoursVoirLectureActivity validate(int i) {
        rows().get(i).performClick();
        EnCoursVoirLectureActivity reading = opened(EnCoursVoirLectureActivity.class);
        reading.updateButton.performClick();
        // Runs the posted work so that the writes made by validation are in the database before
        // the values are read.
        idle();
        return reading;
    }

    @Test
    public void theStepsFollowTheReadingsCycleDayAndBook() {
        openMain("nouveau");
        book("mat", "Matthieu", 28);
        reading("n1", "Matthieu 1", 0, "nouveau", "mat");
        reading("n2", "Matthieu 2", 0, "nouveau", "mat");
        reading("a1", "Genèse 1", 0, "ancien", "gen");
        note("lecturesParCycle/nouveau/" + YEAR + "/" + uid, "10.50");
        validate(0);
        // Two nouveau readings today (the ancien one is not counted), 28 chapters, 415 readings in the cycle.
        // The book note keeps its decimals, so that the 28 chapters add up to 100.
        assertEquals("50", value("lecturesParDate/" + day(0) + "/" + YEAR + "/nouveau/" + uid + "/note"));
        // 100 / 28 = 3.5714…, which is stored as "3.57".
        assertEquals("3.57", value("lecturesParLivre/mat/" + YEAR + "/" + uid + "/note"));
        // The step is 100 / 415 ≈ 0.24, so 10.50 + 0.24 = 10.74, kept with two decimals.
        assertEquals("10.74", value("lecturesParCycle/nouveau/" + YEAR + "/" + uid + "/note"));
    }

    @Test
    public void everyScoreStopsAt100() {
        openMain("ancien");
        book("gen", "Genèse", 10);
        for (int i = 1; i <= 4; i++) {
            reading("l" + i, "Genèse " + i, 0, "ancien", "gen");
        }
        // With 4 readings today the day step is 25, so 90 + 25 = 115, which must be cut to 100.
        note("lecturesParDate/" + day(0) + "/" + YEAR + "/ancien/" + uid, "90");
        // With 10 chapters the book step is 10, so 95.24 + 10 goes past 100; the comma must still
        // be read as a decimal point.
        note("lecturesParLivre/gen/" + YEAR + "/" + uid, "95,24");  // as a phone in French writes it
        // 99.95 plus about 0.24 is 100.19, which is capped and written with two decimals as
        // "100.00", unlike the day and book notes.
        note("lecturesParCycle/ancien/" + YEAR + "/" + uid, "99,95");
        validate(3);
        assertEquals("100", value("lecturesParDate/" + day(0) + "/" + YEAR + "/ancien/" + uid + "/note"));
        assertEquals("100", value("lecturesParLivre/gen/" + YEAR + "/" + uid + "/note"));
        assertEquals("100.00", value("lecturesParCycle/ancien/" + YEAR + "/" + uid + "/note"));
    }

    @Test
    public void aValidatedReadingIsLockedAndWithoutItsBookTheButtonStaysHidden() {
        openMain("ancien");
        book("gen", "Genèse", 10);
        reading("l1", "Genèse 1", 0, "ancien", "gen");
        reading("l2", "Lévitique 1", 0, "ancien", "lev");
        // Marks l1 as already validated before its screen opens.
        put("Users/" + uid + "/" + YEAR + "/l1/etat", "Oui");

        EnCoursVoirLectureActivity done = validate(0);
        assertFalse(done.updateButton.isEnabled());
        assertEquals("Déjà Validé", done.updateButton.getText().toString());
        assertEquals("Dejà validéOui", ShadowToast.getTextOfLatestToast());
        // The locked reading writes no cycle note at all, not even a zero.
        assertNull(value("lecturesParCycle/ancien/" + YEAR + "/" + uid));

        rows().get(1).performClick();
        EnCoursVoirLectureActivity noBook = opened(EnCoursVoirLectureActivity.class);
        // "lev" was never given a book record, so the button is hidden rather than disabled.
        assertEquals(View.GONE, noBook.updateButton.getVisibility());
    }

    @Test
    public void aFutureReadingWithItsBookShowsNoValidateButton() {
        openMain("ancien");
        book("gen", "Genèse", 10);
        // The reading is dated 4 days ahead, and its book exists, so only the date can hide the
        // button.
        reading("f1", "Genèse 3", 4, "ancien", "gen");
        click(R.id.ouiLay);
        rows().get(0).performClick();
        EnCoursVoirLectureActivity future = opened(EnCoursVoirLectureActivity.class);
        // The countdown shows in place of the validate button.
        assertEquals(View.VISIBLE, future.countdownLayout.getVisibility());
        assertEquals(View.GONE, future.updateButton.getVisibility());
    }
}
