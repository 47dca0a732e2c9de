/*
 * Robolectric tests of the Bible tab. Button labels come from Parcours/atntvalue, and the value of
 * actif/actif decides which testament button is visible. The first test checks the labels and
 * visibility, then clicks the active button. It checks the saved preference, the listed readings
 * and the hidden progress bar. The second test checks the default labels, then changes actif/actif
 * while the tab is shown and checks that both buttons hide.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import app.fragment.BibleFragment;
import app.fragment.CycleLecturesFragment;

/** Job 12: the Bible tab. */
public class BibleTabTest extends ReaderTest {

    @Test
    public void theActiveTestamentsButtonShowsWithItsLabelAndListsThatTestamentsReadings() {
        put("Parcours/atntvalue/at", "ANCIEN T.");
        put("Parcours/atntvalue/nt", "NOUVEAU T.");
        // The active testament is "ancien", so only the ancien button is expected to be visible.
        put("actif/actif", "ancien");
        openMain("ancien");
        reading("l1", "Genèse 1", 0, "ancien", "gen");
        reading("l2", "Genèse 2", 1, "ancien", "gen");
        // The nouveau reading is stored so the list can be shown to exclude it. Only the two
        // ancien titles are expected.
        reading("n1", "Matthieu 1", 0, "nouveau", "mat");

        tab(R.id.bible);
        assertTrue(shown() instanceof BibleFragment);
        View bible = shown().requireView();
        assertEquals("ANCIEN T.", text(bible, R.id.ancien));
        assertEquals("NOUVEAU T.", text(bible, R.id.nouveau));
        assertEquals(View.VISIBLE, bible.findViewById(R.id.ancien).getVisibility());
        assertEquals(View.GONE, bible.findViewById(R.id.nouveau).getVisibility());

        click(R.id.ancien);
        assertTrue(shown() instanceof CycleLecturesFragment);
        // Clicking the button stores the chosen testament under the default preference "key".
        assertEquals("ancien", PreferenceManager.getDefaultSharedPreferences(main).getString("key", null));
        assertEquals(Arrays.asList("Genèse 1", "Genèse 2"), titles());
        // The progress circle is expected to be hidden once the readings are listed.
        assertEquals(View.GONE, shown().requireView().findViewById(R.id.progress_circular_products).getVisibility());
    }

    @Test
    public void withoutLabelsTheButtonsSayTheTestamentAndTheSwitchShowsNouveauOrNeither() {
        put("actif/actif", "nouveau");
        openMain("nouveau");
        tab(R.id.bible);
        View bible = shown().requireView();
        // No Parcours labels were written, so the buttons are expected to show their default
        // texts.
        assertEquals("NOUVEAU TESTATMENT", text(bible, R.id.nouveau));
        assertEquals("ANCIEN TESTATMENT", text(bible, R.id.ancien));
        assertEquals(View.VISIBLE, bible.findViewById(R.id.nouveau).getVisibility());
        assertEquals(View.GONE, bible.findViewById(R.id.ancien).getVisibility());

        // Changing the value while the tab is shown is expected to update the buttons. A value
        // that is neither testament, such as "ferme", hides both.
        put("actif/actif", "ferme");
        assertEquals(View.GONE, bible.findViewById(R.id.nouveau).getVisibility());
        assertEquals(View.GONE, bible.findViewById(R.id.ancien).getVisibility());
    }
}
