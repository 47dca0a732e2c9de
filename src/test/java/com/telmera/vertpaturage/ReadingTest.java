/*
 * Opens a reading from a row of the cycle list and checks its two states. A reading dated in the
 * future shows only a countdown. A reading dated today shows its text, and its update button
 * validates it. Validation writes scores and a per-user record to the database, shows a toast,
 * returns to the main screen and finishes.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telmera.vertpaturage.Activity.EnCoursVoirLectureActivity;
import com.telmera.vertpaturage.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Job 10: a reading, opened from a row: a countdown before its date, the text and the validation after it. */
public class ReadingTest extends ReaderTest {

    @Test
    public void aFutureReadingCountsDownAndAnAvailableOneIsValidatedWithItsScores() {
        openMain("ancien");
        book("gen", "Genèse", 10);
        reading("l1", "Genèse 1", 0, "ancien", "gen");
        reading("l2", "Genèse 2", 0, "ancien", "gen");
        reading("f1", "Genèse 3", 2, "ancien", "gen");
        click(R.id.ouiLay);

        // The rows follow date order, so row 2 is f1, two days ahead.
        rows().get(2).performClick();
        EnCoursVoirLectureActivity future = opened(EnCoursVoirLectureActivity.class);
        assertEquals(View.VISIBLE, future.countdownLayout.getVisibility());
        assertEquals(View.GONE, future.contentText.getVisibility());
        assertEquals("Disponible dans ", future.availabilityText.getText().toString());
        // f1 opens at the start of the day two days ahead, so after one second between one and two
        // days remain, and the day field reads "01".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01", future.dayText.getText().toString());

        rows().get(0).performClick();
        EnCoursVoirLectureActivity reading = opened(EnCoursVoirLectureActivity.class);
        assertEquals(View.VISIBLE, reading.contentText.getVisibility());
        assertEquals("Texte de Genèse 1", reading.contentText.getText().toString());
        assertEquals("Lecture du ", reading.availabilityText.getText().toString());
        assertEquals(day(0), reading.dateText.getText().toString());
        assertEquals(View.GONE, reading.countdownLayout.getVisibility());
        assertTrue(reading.updateButton.isShown() && reading.updateButton.isEnabled());

        // The click writes one note per scope, each keyed by year and uid: "50" by date, "0.11" by
        // cycle and "10.00" by book. The book was stored with 10 chapters.
        reading.updateButton.performClick();
        idle();
        assertEquals("50", value("lecturesParDate/" + day(0) + "/" + YEAR + "/ancien/" + uid + "/note"));
        assertEquals("0.11", value("lecturesParCycle/ancien/" + YEAR + "/" + uid + "/note"));
        assertEquals("10.00", value("lecturesParLivre/gen/" + YEAR + "/" + uid + "/note"));
        // The record under Users/uid/year/l1 copies the reading's title and date and sets etat to
        // "Oui".
        Map<?, ?> validated = (Map<?, ?>) value("Users/" + uid + "/" + YEAR + "/l1");
        assertEquals("Oui", validated.get("etat"));
        assertEquals("Genèse 1", validated.get("intitule"));
        assertEquals(day(0), validated.get("disponible"));
        assertEquals("Validé avec succès", ShadowToast.getTextOfLatestToast());
        // After the toast, the activity starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(),
                shadowOf(reading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reading.isFinishing());
    }
}
