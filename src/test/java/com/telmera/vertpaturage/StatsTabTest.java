/*
 * Tests the stats tab. Each test writes years under Parcours/Annees, each with an etat, and opens
 * the main screen. It then checks that the cycle score shows with a percent sign. It also checks
 * that the year lists are sorted by id, with the year whose etat is "2" drawn in the ACTIVE
 * colour. Typing in a list filters its rows, and opening a row leads to that list's screen with
 * the chosen year id stored under MeskeylivreID in the default preferences.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.course.ParcourReportAdapter;

import app.fragment.AverageFragment;
import app.fragment.BookSearchFragment;
import app.fragment.ReportYearsFragment;
import app.fragment.ReportFragment;
import app.fragment.StatsFragment;
import app.fragment.ValidatedLecturesFragment;

/** Job 14: the stats tab. */
public class StatsTabTest extends ReaderTest {
    /**
     * The title colour that marks the active year; the tests compare row colours against it rather
     * than against a fixed neutral colour.
     */
    static final int ACTIVE = Color.parseColor("#D2C308");

    /**
     * Uses the id both as the key and as the uid, and names the year "Année " + id, which is the
     * text titles() later returns.
     */
    static void year(String id, String etat) {
        put("Parcours/Annees/" + id, Map.of("uid", id, "intitule", "Année " + id, "etat", etat));
    }

    /**
     * Reads the row's title colour, which is the only sign of highlighting these tests check.
     */
    static int colour(View row) {
        return ((TextView) row.findViewById(R.id.intitule)).getCurrentTextColor();
    }

    @Test
    public void theYearsScoreAndAYearListThatHighlightsTheActiveYearSearchesAndOpensThatYearsReadings() throws Exception {
        // The years are written out of order (2026, 2024, 2025), so the sorted list asserted below
        // cannot come from write order.
        year("2026", "2");
        year("2024", "0");
        year("2025", "1");
        openMain("ancien");
        // The cycle note "12.50" must reach the stats screen as "12.50 %", with no rounding.
        note("lecturesParCycle/ancien/" + YEAR + "/" + uid, "12.50");
        // The single reading stored for 2025; it is what the validated list shows once 2025 is
        // chosen.
        put("Users/" + uid + "/2025/l9", reading("l9", "Genèse 9", -400, "ancien", "gen"));

        tab(R.id.mystat);
        assertTrue(shown() instanceof StatsFragment);
        assertEquals("12.50 %", text(R.id.pourcentage));

        click(R.id.valides);
        assertEquals(Arrays.asList("Année 2024", "Année 2025", "Année 2026"), titles());
        List<View> rows = rows();
        assertNotEquals(ACTIVE, colour(rows.get(0)));
        assertNotEquals(ACTIVE, colour(rows.get(1)));
        // Only row 2, 2026 with etat "2", carries the active colour.
        assertEquals(ACTIVE, colour(rows.get(2)));

        ((EditText) shown().requireView().findViewById(R.id.rechercherEtxt)).setText("2025");
        // The filter applies after the text changes, so the test waits until one row remains
        // before it checks the titles.
        waitFor(() -> titles().size() == 1);
        assertEquals(Arrays.asList("Année 2025"), titles());
        // Alone in row 0, 2025 keeps the normal colour, so highlighting follows the year and not
        // the row's position.
        assertNotEquals(ACTIVE, colour(rows().get(0)));

        rows().get(0).findViewById(R.id.voirLinear).performClick();
        assertTrue(shown() instanceof ValidatedLecturesFragment);
        assertEquals("2025", PreferenceManager.getDefaultSharedPreferences(main).getString("MeskeylivreID", null));
        assertEquals(Arrays.asList("Genèse 9"), titles());
    }

    @Test
    public void aYearListLeftNoLongerFollowsTheYears() {
        year("2026", "2");
        openMain("ancien");
        tab(R.id.mystat);
        click(R.id.noteparquiz);
        // Keeps the fragment and its adapter so they can be compared after the tab is left.
        ReportYearsFragment left = (ReportYearsFragment) shown();
        ParcourReportAdapter shownAdapter = left.adapter;
        tab(R.id.home);
        year("2027", "3");
        // Adding a year after leaving the tab must not give the old list a new adapter.
        assertSame(shownAdapter, left.adapter);
    }

    @Test
    public void eachYearListSearchesAndOpensItsScreenForTheChosenYear() throws Exception {
        year("2025", "1");
        year("2026", "2");
        openMain("ancien");
        int[] buttons = {R.id.valides, R.id.notepardate, R.id.globale, R.id.noteparquiz};
        List<Class<?>> screens = Arrays.asList(ValidatedLecturesFragment.class, AverageFragment.class,
                BookSearchFragment.class, ReportFragment.class);
        for (int i = 0; i < 4; i++) {
            tab(R.id.mystat);
            click(buttons[i]);
            // Row 1 is 2026, whose etat is "2", in every list.
            assertEquals(ACTIVE, colour(rows().get(1)));
            ((EditText) shown().requireView().findViewById(R.id.rechercherEtxt)).setText("année 2025");
            waitFor(() -> titles().size() == 1);
            assertEquals(Arrays.asList("Année 2025"), titles());
            rows().get(0).findViewById(R.id.voirLinear).performClick();
            assertEquals(screens.get(i), shown().getClass());
            assertEquals("2025", PreferenceManager.getDefaultSharedPreferences(main).getString("MeskeylivreID", null));
            // Clears the stored year so that the next round's check cannot pass on a value left
            // over from this one.
            PreferenceManager.getDefaultSharedPreferences(main).edit().remove("MeskeylivreID").commit();
        }
    }
}
