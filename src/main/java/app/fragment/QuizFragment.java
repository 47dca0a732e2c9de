/*
 * Shows one quiz as a list of tests, where each row's "Tenter" button opens the attempt screen.
 * onCreateView reads the test name, the test date and the active year from the "FRAGM"
 * preferences, then starts three Firebase reads. The first reads the user's attempts under
 * "testsver"; their count sets the tries-left text and gates "Tenter". The second counts the
 * questions and saves that count to preferences. The third is a one-time load of the tests, which
 * TestsLoadListener puts into the shared tests list. Today is also compared with the test date:
 * from that day on the quiz layout shows, and before it a CountdownTicker updates the
 * day-to-second fields every second until onDestroyView removes its callbacks.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.Activity.ModifierQuizActivity;
import com.telmera.vertpaturage.Attempt_Quiz_Section.AttemptTest;
import com.telmera.vertpaturage.ModelClass.Test;
import com.telmera.vertpaturage.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class QuizFragment extends Fragment {
    public AVLoadingIndicatorView  loader;
    /**
     * versionRef is testsver/<test name>/<active year>, where each user's node holds one child per
     * attempt; questionsRef is tests/<test name>/<test name>, whose Questions child is counted.
     */
    public DatabaseReference versionRef, rootRef, questionsRef;
    public ListView listView;
    public TestAdapter adapter;
    /**
     * Cleared and refilled by TestsLoadListener; the adapter is built on this same list, so
     * refreshing the adapter after a fill is enough to show it.
     */
    public final ArrayList<Test> tests = new ArrayList<>();
    /**
     * Index of the row the adapter bound last, used to pick the slide direction; it starts at -1,
     * so the first row slides up.
     */
    public int lastPosition = -1;
    /**
     * The four number fields are written by CountdownTicker on each tick, while countdownLabel
     * holds the caption shown above them.
     */
    public TextView  countdownLabel , dayText , hourText , minuteText, secondText;
   public   TextView  titleText ;

   /**
    * Shows the tries left: 2 with no attempt node, 1 with one child, 0 with two or more.
    */
   public TextView remainingText;
    public Button correctionButton;
    public FirebaseAuth auth;
    /**
     * Read from the "FRAGM" preferences in onCreateView; dateText is expected as dd-MM-yyyy, and
     * testName names both the database nodes and the screen title.
     */
    public String dateText, testName, activeYear, userId;
    /**
     * Holds the child count of this user's node under "testsver". It is zero until that read
     * returns; attemptsRead tells whether it has, and "Tenter" waits for it.
     */
    public long attemptCount;
    public boolean attemptsRead;
    /**
     * After onCreateView only one of these is visible: the date layout while the test date is
     * ahead, the quiz layout from that day on.
     */
    public LinearLayout dateLayout, quizLayout;
    /**
     * Created only when a countdown starts, so it stays null when the quiz is already open;
     * onDestroyView checks for that.
     */
    public Handler tickHandler;

    public QuizFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);

        getActivity();
        auth = FirebaseAuth.getInstance();

        // The loader spins until TestsLoadListener hides it, on success or failure.
        loader = rootView.findViewById(R.id.loader1);
        loader.setVisibility(View.VISIBLE);
        loader.show();
        rootRef = FirebaseDatabase.getInstance().getReference();


        listView = rootView.findViewById(R.id.test_listview);
        titleText = (TextView) rootView.findViewById(R.id.titrequiz);
        remainingText = (TextView) rootView.findViewById(R.id.restequiz);
       // The adapter shares the tests list, so later loads only need a refresh.
       adapter = new TestAdapter(getContext(), tests);
        listView.setAdapter(adapter);
       countdownLabel = rootView.findViewById(R.id.dansTxt);
       dayText = rootView.findViewById(R.id.txtDay);
       hourText = rootView.findViewById(R.id.txtHour);
       minuteText = rootView.findViewById(R.id.txtMinute);
       secondText = rootView.findViewById(R.id.txtSecond);
        correctionButton = (Button) rootView.findViewById(R.id.correction);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayoutdate);
        quizLayout = (LinearLayout) rootView.findViewById(R.id.quizlayout);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
        String theActualDate = date.format(calendar.getTime());

        SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
        editor.putString("fragment", "Pointdevente");
        editor.commit();
        // Each read falls back to a placeholder string when its key is absent.
        dateText = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).getString("dateQUIZ", "Adresse");
        testName = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).getString("nameQUIZ", "Adresse");
        activeYear = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).getString("anneeActif", "ancien");
        titleText.setText(testName);
        getActivity().setTitle(""+testName);
        auth = FirebaseAuth.getInstance();
        // A signed-in user is required: getUid on the next line throws without one, whether or not
        // assertions are enabled.
        assert auth.getCurrentUser() != null;
        userId = auth.getCurrentUser().getUid();

      questionsRef = FirebaseDatabase.getInstance().getReference().child("tests").child(testName).child(testName);
      versionRef = FirebaseDatabase.getInstance().getReference().child("testsver").child(testName).child(activeYear);
if (auth.getCurrentUser() != null) {
  final DatabaseReference userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(Objects.requireNonNull(auth.getCurrentUser()).getUid());
  final DatabaseReference usernameRef = FirebaseDatabase.getInstance().getReference().child("Admin").child("Users").child(Objects.requireNonNull(auth.getCurrentUser()).getUid());
  usernameRef.addValueEventListener(new ValueEventListener() {
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
      if (dataSnapshot.exists()) {
        String id = dataSnapshot.child("name").getValue().toString();
      }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
  });
}

        // Fires on load and again on every change to this user's attempt node, so the tries left
        // and the correction button follow new attempts. attemptsRead turns true on the first
        // answer, even when the node is missing, and that unlocks "Tenter" with a count of zero.
        versionRef.child(userId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                attemptsRead = true;
                if (dataSnapshot.exists()) {
                    attemptCount = dataSnapshot.getChildrenCount();

                    // Example: with three attempt children the text shows 0 and the correction
                    // button is visible; with one child it shows 1 and the button is also visible.
                    if ((int) attemptCount>=2) {
                    remainingText.setText("0");

                        correctionButton.setVisibility(View.VISIBLE);
                    } else if ((int) attemptCount==1) {
                        remainingText.setText("1");
                        correctionButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    remainingText.setText("2");
                    correctionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
// Saves the number of question children in the same preferences as the string "totalquestion", and
// saves it again on every change.
questionsRef.child("Questions").addValueEventListener(new ValueEventListener() {
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A count that arrives after the screen was left has no activity to store it with.
        if (getActivity() == null) {
            return;
        }
        if (snapshot.exists()) {
            long    questionCount= snapshot.getChildrenCount();
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
            editor.putString("totalquestion", ""+questionCount);
            editor.commit();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
});
        Calendar cldr = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        @SuppressLint("SimpleDateFormat") DateFormat dfy = new SimpleDateFormat("yyyy");
        @SuppressLint("SimpleDateFormat") DateFormat dfm = new SimpleDateFormat("MM");
        @SuppressLint("SimpleDateFormat") DateFormat dfd = new SimpleDateFormat("dd");
        // Formatting today and parsing it back drops the time of day, so cal2 holds the start of
        // today in the same form as the parsed test date.
        String date2 = df.format(cldr.getTime());
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date testDate = null;
        Date currentDate = null;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();


        try {
            // If the stored date does not parse, for example the "Adresse" default, testDate stays
            // null and cal1 keeps this moment, after today's start, so the quiz stays locked.
            testDate = formatter.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            currentDate = formatter.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (testDate != null) {
            cal1.setTime(testDate);
        }
        cal2.setTime(currentDate);


        // If the start of today equals or follows the test date, the quiz opens; otherwise the
        // countdown view is shown.
        if (cal2.compareTo(cal1) == 0 || cal2.compareTo(cal1) == 1) {
            dateLayout.setVisibility(View.GONE);
            quizLayout.setVisibility(View.VISIBLE);


        } else {
            countdownLabel.setText("Disponible dans :");

            dateLayout.setVisibility(View.VISIBLE);
            quizLayout.setVisibility(View.GONE);

            // The date is parsed again and reformatted as yyyy-MM-dd, the form CountdownTicker
            // parses.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date strDate = null;
            try {
                strDate = sdf.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A date that does not parse has nothing to count down to.
            if (strDate != null) {
                String   countdownDate = new SimpleDateFormat("yyyy-MM-dd").format(strDate);
                tickHandler = new Handler();
                // The first tick comes after one second, and each tick reposts itself until
                // onDestroyView removes it.
                tickHandler.postDelayed(new CountdownTicker(QuizFragment.this,  countdownDate), 1000);
            }
        }
        // The test list loads whether or not the quiz is open yet; only the layouts' visibility
        // depends on the date.
        loadTests();

        // Opens ModifierQuizActivity; the attempts listener makes this button visible only after
        // at least one attempt.
        correctionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ModifierQuizActivity.class));


            }
        });

        return rootView;
    }


    /**
     * Removes every pending tick, since the ticker reposts itself each second and writes to this
     * fragment's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A one-time read of tests/<test name>; TestsLoadListener turns each child into a row.
     */
    private void loadTests() {

        rootRef.child("tests").child(testName).addListenerForSingleValueEvent(new TestsLoadListener(QuizFragment.this));
    }


    /**
     * Builds the rows for the tests list, each with the app icon, the test name and a "Tenter"
     * button.
     */
    public final class TestAdapter extends ArrayAdapter<Test> implements Filterable {
        public final Context context;
        public ArrayList<Test> tests;

        @SuppressWarnings("SameParameterValue")
        public TestAdapter(Context context, ArrayList<Test> tests) {
            super(context, 0, tests);
            this.context = context;
            this.tests = tests;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null)
                view = LayoutInflater.from(context).inflate(R.layout.test_item, parent, false);
            else view = convertView;

            final ImageView imageView = view.findViewById(R.id.item_imageView);
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_appicon));

            TextView textView = view.findViewById(R.id.item_textView);
            textView.setText(tests.get(position).getName());

            Button button = view.findViewById(R.id.item_button);
            button.setText("Tenter");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until the attempts read has answered, the count is unknown, so a tap does
                    // nothing.
                    if (!attemptsRead) {
                        return;
                    }
                    // Two attempts is the cap: at two or more a toast refuses the tap, and below
                    // two the Test and its name go to AttemptTest.
                    if ((int) attemptCount>=2) {
                        Toast.makeText(context, "Vous n'avez que deux(2) essais", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(context, AttemptTest.class);
                        intent.putExtra("Questions", tests.get(position));
                        intent.putExtra("TESTNAME", tests.get(position).getName());
                        startActivity(intent);
                    }

                }
            });

            // A row bound at a higher index than the last one slides up from the bottom and a
            // lower one slides down from the top, so the scroll direction sets the animation.
            Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ?
                    R.anim.up_from_bottom : R.anim.down_from_top);
            view.startAnimation(animation);
            lastPosition = position;

            return view;
        }
    }
}
