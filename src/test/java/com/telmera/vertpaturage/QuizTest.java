/*
 * Drives the quiz flow on Robolectric. reader seeds an active user, the active year and the chosen
 * cycle; quiz and todaysQuiz store questions and the day's quiz reading; openQuiz opens the main
 * screen and taps that reading to reach QuizFragment. tenter opens AttemptTest, answer picks
 * options page by page until the confirm dialog, submit confirms and returns the score dialog, and
 * quitter leaves it. Tests then read what was written (answers, result, attempt count, the day's
 * note) and build the correction and report screens from the next started intents. The FRAGM and
 * default preferences carry year, quiz and cycle between screens.
 */
package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.ModifierQuizActivity;
import com.telmera.vertpaturage.Activity.NoteQuizActivity;
import com.telmera.vertpaturage.Attempt_Quiz_Section.AttemptTest;
import com.telmera.vertpaturage.Attempt_Quiz_Section.Tests;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.ModelClass.Moyenne;
import com.telmera.vertpaturage.ModelClass.Note;
import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.ModelClass.Question;
import com.telmera.vertpaturage.ModelClass.Test;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import app.fragment.QuizFragment;
import app.fragment.ReportFragment;

/** Jobs 17 to 19: a quiz reading with its attempts, score and correction; the quiz report; the tests list. */
public class QuizTest extends AppTest {
    /**
     * TODAY is written in the dd-MM-yyyy form used by the lecturesParDate keys and the reading
     * dates, so the day's quiz is found.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    private static final String QUIZ = "Quiz de Genèse";
    /**
     * Both colours are parsed once, so assertions compare the exact int that the text views
     * report.
     */
    private static final int GREEN = Color.parseColor("#008e00");
    private static final int RED = Color.parseColor("#F3EA1043");

    private static Question question(int number, String answer) {
        Question q = new Question();
        q.setQuestion("Question " + number);
        q.setOpt_A("Réponse A");
        q.setOpt_B("Réponse B");
        q.setOpt_C("Réponse C");
        q.setOpt_D("null");
        q.setAnswer(answer);
        return q;
    }

    /** A reader with an active account, in the active year 2024 and the "ancien" cycle the entry screen stored. */
    private static String reader() {
        String uid = signUp();
        put("Admin/Users/" + uid, Map.of("type", "Oui", "name", "Marie", "email", "marie@example.org"));
        put("Parcours/AnneeActif/id", "2024");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("key", "ancien").putString("key2", "ancien").commit();
        return uid;
    }

    private static void quiz(String name, String... answers) {
        for (int i = 0; i < answers.length; i++) {
            // Questions go under tests/name/name/Questions/index, with the index counting from 0
            // while the question text counts from 1.
            put("tests/" + name + "/" + name + "/Questions/" + i, question(i + 1, answers[i]));
        }
    }

    /** The day's quiz reading on the main screen's grid. */
    private static void todaysQuiz(String name, String id) {
        // The date argument is TODAY; aQuizWhoseDateDoesNotReadStaysLocked stores text that is not
        // a date in the same place.
        put("lecturesParDate/" + TODAY + "/lectures/" + id,
                new Lecture(name, "texte", TODAY, "", "Quiz", "10", "31-12-2200", id, "hh", "ancien", "Oui"));
    }

    /**
     * Status text of the tapped row, kept so tests can check it once the quiz fragment is shown.
     */
    private String rowStatus;

    /** Opens the main screen (as the app does after the entry, or after a quiz) and taps the day's quiz reading. */
    private QuizFragment openQuiz(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        // Only the first row is tapped, so each test that uses openQuiz stores a single reading
        // for today.
        View row = main.<RecyclerView>findViewById(R.id.recycler_view_products).getChildAt(0);
        rowStatus = text(row, R.id.statut);
        row.performClick();
        idle();
        // The cast fails the test if the tap put anything other than the quiz fragment in
        // my_frame_layout.
        return (QuizFragment) main.getSupportFragmentManager().findFragmentById(R.id.my_frame_layout);
    }

    /** Taps the row's button and returns the quiz screen it opened, or null. */
    private static AttemptTest tenter(QuizFragment quiz) {
        quiz.listView.getChildAt(0).findViewById(R.id.item_button).performClick();
        // getNextStartedActivity consumes the intent, so when an attempt is refused nothing is
        // queued and tenter returns null.
        Intent started = shadowOf(quiz.getActivity()).getNextStartedActivity();
        return started == null ? null : attempt(started);
    }

    private static AttemptTest attempt(Intent intent) {
        AttemptTest attempt = Robolectric.buildActivity(AttemptTest.class, intent).setup().get();
        idle();
        return attempt;
    }

    /** Picks one option (R.id.radioButton..radioButton5) on each page in turn, moving on with the next button. */
    private static AlertDialog answer(AttemptTest attempt, int... options) {
        for (int i = 0; i < options.length; i++) {
            // Each page is found by adapter position i, and the next button is clicked after every
            // pick so the following page is the one answered next.
            View page = attempt.questionPager.findViewHolderForAdapterPosition(i).itemView;
            page.findViewById(options[i]).performClick();
            attempt.nextButton.performClick();
            idle();
        }
        // After the last page the next button asks for confirmation, so the latest dialog is that
        // one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Confirms the submission ("Oui") and returns the score dialog. */
    private static AlertDialog submit(AlertDialog confirm) {
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() lets the results be written and the score dialog appear before it is fetched.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void quitter(AlertDialog score) {
        // The negative button of the score dialog returns to the main screen and, as
        // quitterAddsTheQuizShareOfTheDayToTheNoteOnTheFirstAttemptOnlyUpTo100 shows, adds the
        // quiz's share to the day's note.
        score.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }


    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }

    /** Checks each correction row and grid cell against the answers given, green when right and red when wrong. */
    private static void assertCorrection(ModifierQuizActivity correction, String[] given, boolean[] right) {
        RecyclerView questions = correction.findViewById(R.id.recycler_view_products);
        RecyclerView grid = correction.findViewById(R.id.recycler_view_reponse);
        // The row count must match the number of answers, which holds only while every row is laid
        // out; this is why the tests using this carry tall qualifiers.
        assertEquals(given.length, questions.getChildCount());
        for (int i = 0; i < given.length; i++) {
            View row = questions.getChildAt(i);
            View cell = grid.getChildAt(i);
            assertEquals(String.valueOf(i + 1), text(row, R.id.numeroTxt));
            assertEquals("Question " + (i + 1), text(row, R.id.questionedt));
            assertEquals(given[i], text(row, R.id.votreRepo));
            assertEquals(right[i] ? GREEN : RED, color(row, R.id.votreRepo));
            assertEquals(String.valueOf(i + 1), text(cell, R.id.iDtxt));
            assertEquals(given[i], text(cell, R.id.mReponse));
            assertEquals(right[i] ? GREEN : RED, color(cell, R.id.mReponse));
        }
    }

    @org.junit.Test
    @Config(qualifiers = "h2000dp")  // a tall phone, so that every row of the correction is on screen
    public void aQuizAnsweredTwoRightOfThreeIsScoredRecordedAndCorrectedAndAThirdAttemptIsRefused() {
        String uid = reader();
        todaysQuiz(QUIZ, "q1");
        quiz(QUIZ, "A", "B", "C");
        // One attempt is already recorded under testsver, so this run is the last one allowed.
        db("testsver/" + QUIZ + "/2024/" + uid).push().setValue(new Note("regre"));  // the first attempt, made earlier
        QuizFragment quiz = openQuiz(null);
        assertEquals("[Non Validée]", rowStatus);
        assertEquals(QUIZ, quiz.titleText.getText().toString());
        // Two attempts are allowed, and one was pushed above, which leaves 1.
        assertEquals("1", quiz.remainingText.getText().toString());

        AttemptTest attempt = tenter(quiz);
        assertEquals("Question 1", text(attempt.questionPager.getChildAt(0), R.id.questionTextView));
        // Picks A, B, A against the stored answers A, B, C: two of three are right.
        AlertDialog confirm = answer(attempt, R.id.radioButton, R.id.radioButton2, R.id.radioButton);
        assertEquals("Voulez-vous soumettre?", message(confirm));
        AlertDialog score = submit(confirm);
        // Two right out of three shows 66.00 rather than 66.67, so the fraction is dropped before
        // the two decimals are added.
        assertEquals("Votre taux est: 66.00 /100", message(score));
        String mine = "/2024/" + uid;
        // Each answer is stored by its index, with id set to the question number as text.
        assertEquals(Map.of("answer", "A", "id", "1"), value("testAnswers/" + QUIZ + mine + "/0"));
        assertEquals(Map.of("answer", "B", "id", "2"), value("testAnswers/" + QUIZ + mine + "/1"));
        assertEquals(Map.of("answer", "A", "id", "3"), value("testAnswers/" + QUIZ + mine + "/2"));
        assertEquals(Map.of("name", "Marie", "note", "66.00%", "uid", uid), value("Results/" + QUIZ + mine));
        // testsver now holds two entries: the earlier push and this attempt.
        assertEquals(2, ((Map<?, ?>) value("testsver/" + QUIZ + mine)).size());
        // The reading q1 is marked done for this user under the active year.
        assertEquals("Oui", value("Users/" + uid + "/2024/q1/etat"));

        quitter(score);
        Intent back = shadowOf(attempt).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(attempt.isFinishing());
        // Reopening from the intent that quitter started shows the stored score as the row's
        // status.
        quiz = openQuiz(back);
        assertEquals("66.00 %", rowStatus);
        assertEquals("0", quiz.remainingText.getText().toString());
        // With no attempts left, the button starts nothing, and the refusal toast follows.
        assertNull(tenter(quiz));
        assertEquals("Vous n'avez que deux(2) essais", ShadowToast.getTextOfLatestToast());

        quiz.correctionButton.performClick();
        ModifierQuizActivity correction = Robolectric.buildActivity(ModifierQuizActivity.class,
                shadowOf(quiz.getActivity()).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("66.00", text(correction.getWindow().getDecorView(), R.id.resultquiz));
        // Only the third answer, A where C was expected, is shown in red.
        assertCorrection(correction, new String[] {"A", "B", "A"}, new boolean[] {true, true, false});
    }

    @org.junit.Test
    public void aQuizWhoseDateDoesNotReadStaysLocked() {
        reader();
        put("lecturesParDate/" + TODAY + "/lectures/q1",
                new Lecture(QUIZ, "texte", "bientôt", "", "Quiz", "10", "31-12-2200", "q1", "hh", "ancien", "Oui"));
        quiz(QUIZ, "A");
        QuizFragment quiz = openQuiz(null);
        // A date that is not in dd-MM-yyyy form keeps the date panel shown and the quiz panel
        // hidden.
        assertEquals(View.VISIBLE, quiz.dateLayout.getVisibility());
        assertEquals(View.GONE, quiz.quizLayout.getVisibility());
    }

    @org.junit.Test
    public void aQuestionAddedAfterTheMainScreenClosedIsNotCountedByItsQuiz() {
        reader();
        todaysQuiz(QUIZ, "q1");
        quiz(QUIZ, "A");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().<RecyclerView>findViewById(R.id.recycler_view_products).getChildAt(0).performClick();
        idle();
        Context app = RuntimeEnvironment.getApplication();
        // Tapping the reading stores the question count as text under FRAGM's totalquestion.
        assertEquals("1", app.getSharedPreferences("FRAGM", Context.MODE_PRIVATE).getString("totalquestion", null));
        main.pause().stop().destroy();
        quiz(QUIZ, "A", "B");
        // After the main screen was destroyed, adding a second question leaves the stored count at
        // 1, so nothing is still updating it.
        assertEquals("1", app.getSharedPreferences("FRAGM", Context.MODE_PRIVATE).getString("totalquestion", null));
    }

    @org.junit.Test
    public void theQuizReportOfTheChosenYearShowsThatYearsScore() {
        String uid = reader();
        // The keys a and b put the closed year first, and the first row is the one opened below.
        put("Parcours/Annees/a", new Parcour("Année 2023", "fermée", "2023"));
        put("Parcours/Annees/b", new Parcour("Année 2024", "ouverte", "2024"));
        put("testsliste/" + QUIZ + "/Time", 120);
        put("testsliste/" + QUIZ + "/Questions/0", question(1, "A"));
        put("Results/" + QUIZ + "/2023/" + uid, new Moyenne("Marie", "50.00%", uid));
        // Each year holds a different score, so seeing 50.00 proves that the report reads the
        // chosen year.
        put("Results/" + QUIZ + "/2024/" + uid, new Moyenne("Marie", "66.00%", uid));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.mystat);
        idle();
        main.findViewById(R.id.noteparquiz).performClick();
        idle();

        View year = main.<RecyclerView>findViewById(R.id.recycler_view_products).getChildAt(0);
        assertEquals("Année 2023", text(year, R.id.intitule));
        year.findViewById(R.id.voirLinear).performClick();
        idle();
        ReportFragment report = (ReportFragment) main.getSupportFragmentManager().findFragmentById(R.id.my_frame_layout);
        View row = report.listView.getChildAt(0);
        assertEquals(QUIZ, text(row, R.id.item_textView));
        assertEquals("MOYENNE", text(row, R.id.item_button));
        row.findViewById(R.id.item_button).performClick();

        NoteQuizActivity note = Robolectric.buildActivity(NoteQuizActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(QUIZ, text(note.getWindow().getDecorView(), R.id.livreNameTx));
        // The stored 50.00% is shown as 50.00, without the percent sign.
        assertEquals("50.00", text(note.getWindow().getDecorView(), R.id.pourcentage));
    }

    @org.junit.Test
    public void theTestsListShowsEachTestWithItsTimeAndAttemptOpensIt() {
        signUp();
        // A Time of 30 shows as 30Min on the row and as 00:30:00 on the attempt's counter.
        put("tests/Psaumes/Time", 30);
        put("tests/Psaumes/Questions/0", question(1, "B"));
        Context app = RuntimeEnvironment.getApplication();
        Tests tests = Robolectric.buildActivity(Tests.class, new Intent(app, Tests.class)).setup().get();
        idle();
        View row = tests.testListView.getChildAt(0);
        assertEquals("Psaumes : 30Min", text(row, R.id.item_textView));
        assertEquals("Attempt", text(row, R.id.item_button));
        row.findViewById(R.id.item_button).performClick();

        AttemptTest attempt = attempt(shadowOf(tests).getNextStartedActivity());
        assertEquals("Question 1", text(attempt.questionPager.getChildAt(0), R.id.questionTextView));
        assertEquals("00:30:00", shadowOf(attempt).getOptionsMenu().findItem(R.id.counter).getTitle().toString());
    }

    /** Starts a quiz of the day as its row would, with the questions of the given answers. */
    private static AttemptTest start(String name, String... answers) {
        Context app = RuntimeEnvironment.getApplication();
        // Fills FRAGM with the year, date and quiz id, so an attempt can run and submit without
        // the main screen.
        app.getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit()
                .putString("anneeActif", "2024").putString("dateQUIZ", TODAY).putString("idQUIZ", name).commit();
        Test test = new Test();
        test.setName(name);
        // A time of 120 is matched by aSubmittedQuizIsNotSubmittedAgainWhenItsTimeRunsOut, which
        // moves the clock by 121 minutes.
        test.setTime(120L);
        test.setQuestions(new ArrayList<>());
        for (int i = 0; i < answers.length; i++) {
            test.getQuestions().add(question(i + 1, answers[i]));
        }
        return attempt(new Intent(app, AttemptTest.class).putExtra("Questions", test).putExtra("TESTNAME", name));
    }

    @org.junit.Test
    public void aSubmittedQuizIsNotSubmittedAgainWhenItsTimeRunsOut() {
        String uid = reader();
        AttemptTest attempt = start("Exode", "A");
        submit(answer(attempt, R.id.radioButton));
        // Moving the clock past the 120-minute limit lets the timer fire, and a single testsver
        // entry shows that it did not submit again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121));
        assertEquals(1, ((Map<?, ?>) value("testsver/Exode/2024/" + uid)).size());
    }

    @org.junit.Test
    public void aClearedChoiceIsStoredAsNullAndCountsWrong() {
        String uid = reader();
        AttemptTest attempt = start("Exode", "A", "D");
        answer(attempt, R.id.radioButton);
        View page = attempt.questionPager.findViewHolderForAdapterPosition(1).itemView;
        page.findViewById(R.id.radioButton4).performClick();
        assertEquals("D", attempt.answers[1]);
        // The fifth button clears the pick, leaving answers[1] null.
        page.findViewById(R.id.radioButton5).performClick();  // "Effacer la sélection"
        assertNull(attempt.answers[1]);
        attempt.nextButton.performClick();
        idle();

        assertEquals("Votre taux est: 50.00 /100", message(submit(ShadowAlertDialog.getLatestAlertDialog())));
        // A cleared pick is stored as the text null and counts as wrong: 1 right of 2 gives 50.00.
        assertEquals(Map.of("answer", "null", "id", "2"), value("testAnswers/Exode/2024/" + uid + "/1"));
        assertEquals("50.00%", value("Results/Exode/2024/" + uid + "/note"));
    }

    @org.junit.Test
    public void quitterAddsTheQuizShareOfTheDayToTheNoteOnTheFirstAttemptOnlyUpTo100() {
        String uid = reader();
        todaysQuiz("Exode", "q1");
        put("lecturesParDate/" + TODAY + "/lectures/l2",
                new Lecture("Exode 1", "texte", TODAY, "", "Exode", "10", "31-12-2200", "l2", "hh", "ancien", "Oui"));
        put("lecturesParDate/" + TODAY + "/lectures/l3",
                new Lecture("Matthieu 1", "texte", TODAY, "", "Matthieu", "10", "31-12-2200", "l3", "hh", "nouveau", "Oui"));
        // The day's note sits under the date, the active year, the cycle and the uid.
        String note = "lecturesParDate/" + TODAY + "/2024/ancien/" + uid + "/note";
        put(note, "40");

        for (String expected : new String[] {"90", "90"}) {  // 40 + 100 / 2 readings of the cycle; the second attempt adds nothing
            AttemptTest attempt = start("Exode", "A");
            quitter(submit(answer(attempt, R.id.radioButton)));
            assertEquals(expected, value(note));
        }
        // A different quiz counts as a first attempt again: 90 + 50 would make 140, which is
        // capped at 100.
        AttemptTest other = start("Lévitique", "B");
        quitter(submit(answer(other, R.id.radioButton)));
        assertEquals("100", value(note));
    }

    @org.junit.Test
    @Config(qualifiers = "h6000dp")
    public void theCorrectionFollowsTheQuestionKeysInNumericOrder() {
        String uid = reader();
        String[] given = new String[11];
        boolean[] right = new boolean[11];
        for (int i = 0; i < 11; i++) {
            // Eleven questions make keys 0 to 10; read as text, 10 would sort before 2, so the row
            // numbers 1 to 11 show the keys are read in numeric order.
            put("tests/Nombres/Nombres/Questions/" + i, question(i + 1, i == 10 ? "B" : "A"));
            put("testAnswers/Nombres/2024/" + uid + "/" + i, Map.of("answer", "A", "id", String.valueOf(i + 1)));
            given[i] = "A";
            // Only the last question, whose answer is B, is wrong against the given A.
            right[i] = i != 10;
        }
        Context app = RuntimeEnvironment.getApplication();
        // nameQUIZ and the year tell the correction screen which answers to load, with no main
        // screen involved.
        app.getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit()
                .putString("anneeActif", "2024").putString("nameQUIZ", "Nombres").commit();
        ModifierQuizActivity correction = Robolectric.buildActivity(ModifierQuizActivity.class,
                new Intent(app, ModifierQuizActivity.class)).setup().get();
        idle();
        assertCorrection(correction, given, right);
    }

    @org.junit.Test
    public void withNoCycleChosenAfterSignInQuitterNotesTheDayUnderAncienLikeTheHome() {
        String uid = signUp();  // email sign-in opens the main screen: no "key" in the default preferences
        put("Admin/Users/" + uid, Map.of("type", "Oui", "name", "Marie", "email", "marie@example.org"));
        put("Parcours/AnneeActif/id", "2024");
        todaysQuiz("Exode", "q1");
        quiz("Exode", "A");
        quitter(submit(answer(tenter(openQuiz(null)), R.id.radioButton)));
        // With a single reading of the day, the quiz adds 100 / 1 = 100 to a note that did not
        // exist, and it lands under ancien with nothing under nouveau.
        assertEquals("100", value("lecturesParDate/" + TODAY + "/2024/ancien/" + uid + "/note"));
        assertNull(value("lecturesParDate/" + TODAY + "/2024/nouveau/" + uid));
    }
}
