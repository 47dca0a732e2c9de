/*
 * Checks the cycle's reading list, opened from the main screen's ouiLay button, against readings
 * stored directly in the database. The first test narrows the list by typed words, then by a
 * picked date, closes the date banner, and finally leaves the screen to check that its adapter
 * stays the same. The second test checks that a cycle with no readings still takes a date and a
 * search, for both cycles.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import app.course.LecturesAdapter;
import app.fragment.ReadingsFragment;

/** Job 11: the reading lists. */
public class ReadingListsTest extends ReaderTest {

    @Test
    public void allReadingsOfTheCycleNarrowBySearchAndByDate() throws Exception {
        openMain("ancien");
        // Three "ancien" readings at offsets -1, 0 and 2, plus one "nouveau" reading today that
        // the list must leave out, so three titles are expected, in date order.
        reading("l1", "Genèse 1", -1, "ancien", "gen");
        reading("l2", "Exode 2", 0, "ancien", "exo");
        reading("l3", "Genèse 3", 2, "ancien", "gen");
        reading("n1", "Matthieu 1", 0, "nouveau", "mat");
        click(R.id.ouiLay);
        List<String> all = Arrays.asList("Genèse 1", "Exode 2", "Genèse 3");
        assertEquals(all, titles());
        assertEquals("Programme en Cours", main.getTitle().toString());

        // The lowercase query matches "Genèse 1" and "Genèse 3", so matching ignores case.
        search("genèse");
        waitFor(() -> titles().size() == 2);
        assertEquals(Arrays.asList("Genèse 1", "Genèse 3"), titles());
        search("exode 2");  // both words, not only the "2" of every date
        waitFor(() -> titles().size() == 1);
        assertEquals(Arrays.asList("Exode 2"), titles());
        search("");
        waitFor(() -> titles().size() == 3);

        // Picking today keeps only l2, stored at offset 0, and shows the layout1 banner with that
        // date.
        menu(R.id.datechoix);
        pickDate(0);
        waitFor(() -> titles().size() == 1);
        assertEquals(Arrays.asList("Exode 2"), titles());
        assertEquals("Les textes du " + day(0), text(R.id.dateTex));
        assertEquals(View.VISIBLE, shown().requireView().findViewById(R.id.layout1).getVisibility());

        click(R.id.fermetB);
        assertEquals(View.GONE, shown().requireView().findViewById(R.id.layout1).getVisibility());
        assertEquals(all, titles());

        // Once left, the screen no longer follows the readings, however often it was closed.
        click(R.id.fermetB);
        // The adapter is captured before leaving; assertSame after l4 is stored shows the field
        // was not replaced.
        ReadingsFragment left = (ReadingsFragment) shown();
        LecturesAdapter shownAdapter = left.adapter;
        tab(R.id.home);
        reading("l4", "Genèse 4", 3, "ancien", "gen");
        assertSame(shownAdapter, left.adapter);
    }

    @Test
    public void anEmptyCycleTakesADateAndASearch() {
        // No reading is stored, so both the date and the search run on an empty list and must
        // leave zero rows.
        openMain("ancien");
        click(R.id.ouiLay);
        menu(R.id.datechoix);
        pickDate(0);
        assertEquals("Les textes du " + day(0), text(R.id.dateTex));
        search("genèse");
        idle();
        assertEquals(0, rows().size());

        tab(R.id.home);
        // The same date pick is repeated on the "nouveau" cycle, reached through nonLay.
        click(R.id.nonLay);
        menu(R.id.datechoix);
        pickDate(0);
        assertEquals("Les textes du " + day(0), text(R.id.dateTex));
    }
}
