/*
 * Checks the home fragment for a signed-in ancien reader: today's readings of the chosen cycle
 * with each one's status, the day and cycle percentages, and the two-page banner that turns on a
 * timer. It also checks the two tiles that open the readings list and the unvalidated list.
 * Readings, validations and scores are written through the ReaderTest helpers after the main
 * screen opens and show up in it.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telmera.vertpaturage.ModelClass.SliderModel;

import org.junit.Test;

import java.util.Arrays;
import java.util.TimerTask;

import app.fragment.HomeFragment;
import app.fragment.ReadingsFragment;
import app.fragment.UnvalidatedFragment;

/** Job 9: the home screen. */
public class HomeTest extends ReaderTest {

    @Test
    public void homeShowsTodaysReadingsOfTheCycleWithTheirStatusTheBannerAndTheScores() throws Exception {
        put("SliderModel1/s1", new SliderModel("banniere1.png", "#112233"));
        put("SliderModel1/s2", new SliderModel("banniere2.png", "#445566"));
        openMain("ancien");
        // Only offset 0 in the ancien cycle qualifies, so the nouveau reading and the one dated
        // tomorrow stay off the list.
        reading("l1", "Genèse 1", 0, "ancien", "gen");
        reading("l2", "Genèse 2", 0, "ancien", "gen");
        reading("l3", "Genèse 3", 0, "ancien", "gen");
        reading("n1", "Matthieu 1", 0, "nouveau", "mat");
        reading("l4", "Genèse 4", 1, "ancien", "gen");
        // l1 is validated and has a quiz score, so its status shows "80 %"; l2 is validated
        // without a score and shows "[... Validée]"; l3 has neither and shows "[Non Validée]".
        put("Users/" + uid + "/" + YEAR + "/l1/etat", "Oui");
        note("Results/Genèse 1/" + YEAR + "/" + uid, "80%");
        put("Users/" + uid + "/" + YEAR + "/l2/etat", "Oui");
        note("lecturesParDate/" + day(0) + "/" + YEAR + "/ancien/" + uid, "67");
        note("lecturesParCycle/ancien/" + YEAR + "/" + uid, "0.33");

        assertTrue(shown() instanceof HomeFragment);
        assertEquals(Arrays.asList("Genèse 1", "Genèse 2", "Genèse 3"), titles());
        assertEquals("80 %", text(rows().get(0), R.id.statut));
        assertEquals("[... Validée]", text(rows().get(1), R.id.statut));
        assertEquals("[Non Validée]", text(rows().get(2), R.id.statut));
        // The stored day score "67" gets " %" and the cycle with "Test." appended; the cycle score
        // shows as stored, followed by " %".
        assertEquals("67 %  (ancien Test. )", text(R.id.pourcentagejour));
        assertEquals("0.33 %", text(R.id.pourcentage));
        assertEquals("ancien Testament", text(R.id.pourcentageA));
        assertTrue(main.toolbar.getMenu().findItem(R.id.main_logout_option).isVisible());

        View home = shown().requireView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.slider_layout).getVisibility());
        ViewPager banner = home.findViewById(R.id.banner_slider_view_pager);
        assertEquals(2, banner.getAdapter().getCount());
        int first = banner.getCurrentItem();
        waitFor(() -> banner.getCurrentItem() != first);
        // With two pages, the timer moves to the other one: from 0 to 1, or from 1 to 0.
        assertEquals(1 - first, banner.getCurrentItem());

        HomeFragment left = (HomeFragment) shown();
        click(R.id.ouiLay);
        assertTrue(shown() instanceof ReadingsFragment);
        // The banner's timer went with the home screen's view.
        assertThrows(IllegalStateException.class, () -> left.sliderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));
        // The tiles live on home, so the tab is selected again before the second tile.
        tab(R.id.home);
        click(R.id.nonLay);
        assertTrue(shown() instanceof UnvalidatedFragment);
    }
}
