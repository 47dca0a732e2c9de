package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** A reader signed in with an active profile who chose a cycle on the entry screen and is on the main screen. */
public abstract class ReaderTest extends AppTest {
    /**
     * Written both to Parcours/AnneeActif/id and to the FRAGM cache that the login screen would
     * fill.
     */
    static final String YEAR = "2026";
    String uid;
    MainActivity main;

    /** Signs a reader in, then goes through the entry screen's button for the cycle to the main screen. */
    MainActivity openMain(String cycle) {
        put("actifb/actif", cycle);
        put("Parcours/AnneeActif/id", YEAR);
        uid = signUp();
        put("Admin/Users/" + uid, Map.of("name", "Marie Lecteur", "email", "marie@example.org", "mobile", "22990011",
                "locality", "Cotonou", "type", "Oui", "Uid", uid));
        // The login screen caches the active year from Parcours/AnneeActif/id.
        RuntimeEnvironment.getApplication().getSharedPreferences("FRAGM", 0).edit().putString("anneeActif", YEAR).commit();
        SplashScreenActivity entry = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();
        // "ancien" takes ant_button; any other cycle takes not_button.
        entry.findViewById(cycle.equals("ancien") ? R.id.ant_button : R.id.not_button).performClick();
        return openMainFrom(shadowOf(entry).getNextStartedActivity());
    }

    MainActivity openMainFrom(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** The day offset days from today, as the app keys readings ("dd-MM-yyyy"), or with pattern. */
    static String day(int offset, String pattern) {
        // Adding to DAY_OF_YEAR rolls over month and year ends, so negative and large offsets
        // work.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    static String day(int offset) {
        return day(offset, "dd-MM-yyyy");
    }

    /** A reading of the cycle available offset days from today, stored under the cycle and under its date. */
    static Map<String, Object> reading(String id, String title, int offset, String cycle, String book) {
        // The same day is written twice: "disponible" in "dd-MM-yyyy" and "datefin" in "yyyyMMdd".
        // The book "quiz" keeps "quiz" as its name.
        Map<String, Object> r = Map.of("uid", id, "intitule", title, "texte", "Texte de " + title, "disponible", day(offset),
                "datefin", day(offset, "yyyyMMdd"), "livreuid", book, "livrename", book.equals("quiz") ? "quiz" : "Livre " + book,
                "duree", "15", "cycle", cycle);
        // Stored under both the cycle and the date, so cycle lists and date lists both see the
        // reading.
        put("lecturesParCycle/" + cycle + "/lectures/" + id, r);
        put("lecturesParDate/" + day(offset) + "/lectures/" + id, r);
        return r;
    }

    static void book(String id, String title, int chapters) {
        // The chapter counts are stored as strings.
        put("livres/" + id, Map.of("uid", id, "intitule", title, "nbrechapitre", "" + chapters, "totalchapitre", "" + chapters));
    }

    /** Puts a note record (as the app writes them: name, note, uid) at path. */
    void note(String path, String note) {
        put(path, Map.of("name", "Marie Lecteur", "note", note, "uid", uid));
    }


    /** Opens the activity a row or button of the main screen started. */
    <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    Fragment shown() {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.my_frame_layout);
    }

    void tab(int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        idle();
    }

    void click(int id) {
        shown().requireView().findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String text(int id) {
        return text(shown().requireView(), id);
    }

    /** The rows the screen's list shows, laid out as on the screen. */
    List<View> rows() {
        RecyclerView list = shown().requireView().findViewById(R.id.recycler_view_products);
        // Lays the list out 1080 wide and up to 5000 high, so rows beyond a normal screen are
        // bound and counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The titles (intitule) of the rows shown. */
    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View row : rows()) {
            titles.add(text(row, R.id.intitule));
        }
        return titles;
    }

    /** Picks the day offset days from today in the date picker the screen opened, and confirms. */
    static void pickDate(int offset) {
        idle();
        // The cast fails if the latest dialog is not the date picker. Calendar and DatePicker both
        // count months from 0.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Chooses an item of the action bar's menu, which must be there. */
    void menu(int item) {
        idle();
        // Asserting visibility first makes a hidden item fail instead of being performed.
        assertTrue(main.toolbar.getMenu().findItem(item).isVisible());
        main.toolbar.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Types into the search box the screen put in the action bar. */
    void search(String words) {
        idle();
        ((SearchView) main.toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(words, false);
    }

    /** Filters and timers work on their own threads: waits (up to 5 s) until the screen shows what is expected. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms make 5 s. On timeout it returns silently, so callers assert the
        // result afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
