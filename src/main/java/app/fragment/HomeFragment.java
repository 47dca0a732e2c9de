/*
 * Builds the home screen from three Firebase Realtime Database sources: today's readings under
 * lecturesParDate filtered by testamentKey, a banner slider from SliderModel1, and, for a
 * signed-in user, daily and yearly score nodes. onCreateView reads the keys and active year from
 * preferences and wires navigation to ReadingsFragment or UnvalidatedFragment, or to
 * showLoginDialog when nobody is signed in. It attaches listeners whose handles are kept in
 * fields. The slider auto-advances through startSliderTimer: a Timer runs SliderTimerTask, which
 * posts SliderAdvancer on a main-thread Handler, and touches pause and restart it. onDestroyView
 * cancels the timer and detaches the lasting listeners, so each new view starts fresh.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.course.DailyLectureAdapter;
import app.course.SliderAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.ModelClass.SliderModel;
import com.telmera.vertpaturage.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class HomeFragment extends Fragment {
    /**
     * statsLayout holds the score rows and is shown only for a signed-in user; the other two
     * layouts are the tap targets for navigation.
     */
    public LinearLayout statsLayout, allReadingsLayout, cycleLayout;
    public SliderAdapter sliderAdapter;
    public String activeYear;
    public static final int START_PAGE = 0;
    public ViewPager slider;
    public RecyclerView recyclerView;
    /**
     * Raw lists shared with SliderAdapter and DailyLectureAdapter; the listeners clear and refill
     * them in place.
     */
    public ArrayList sliderItems, readings;
    /**
     * Index of the slider page; onPageSelected and SliderAdvancer both write it, and
     * SliderAdvancer reads it to choose the next page.
     */
    public int currentSlide = 2;
    public DatabaseReference lecturesByDateAndCycle, lecturesByDate, lecturesByCycle;
    public TextView dateText, percentText, testamentText, dailyPercentText;
    public FirebaseUser user;
    public FirebaseAuth auth;
    public TextView emptyText;
    public String cycleKey, testamentKey;
    public ImageView slideImage;
    public ProgressBar progressBar;
    /**
     * Milliseconds, as Timer.schedule takes them: the first automatic slide comes after 3 s, then
     * one every 3 s.
     */
    public final long initialDelay = 3000;
    public final long sliderPeriod = 3000;
    public Timer sliderTimer;
    public Query lecturesByCycleQuery;
    public DatabaseReference dayScoreRef, yearScoreRef;
    /**
     * Handles kept so onDestroyView can detach exactly the listeners this view added.
     */
    public ValueEventListener readingsListener, dayScoreListener, yearScoreListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);     //set the action bar buttons
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_home, container, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Both keys fall back to "ancien" when unset. testamentKey filters today's readings and
        // the daily score; cycleKey picks the yearly score and is handed on to
        // UnvalidatedFragment.
        cycleKey = prefs.getString("key2", "ancien");
        testamentKey = prefs.getString("key", "ancien");
        // "FRAGM" is a private preferences file that ReadingsFragment and the click handlers here
        // also write to under "fragment".
        SharedPreferences fragmPrefs = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE);
        activeYear = fragmPrefs.getString("anneeActif", "ancien");
        dateText = v.findViewById(R.id.datedujour);
        percentText = v.findViewById(R.id.pourcentage);
        testamentText = v.findViewById(R.id.pourcentageA);
        dailyPercentText = v.findViewById(R.id.pourcentagejour);
        slideImage = v.findViewById(R.id.imageslide);
        emptyText = v.findViewById(R.id.empty_cart_text);
        auth = FirebaseAuth.getInstance();
        user = FirebaseAuth.getInstance().getCurrentUser();
        statsLayout = v.findViewById(R.id.nameLayout1);
        allReadingsLayout = v.findViewById(R.id.ouiLay);
        cycleLayout = v.findViewById(R.id.nonLay);
        emptyText.setText("Les lectures apparaîtront bientôt dans l'application. \n" +
                        "\n" +
                        "Pour l'heure, voici la liste des fournitures :\n" +
                        "- Bible physique\n" +
                        "- surligneur.\n");
        Calendar cal = Calendar.getInstance();
        // todayKey, e.g. "05-03-2024", is the node key under lecturesParDate; the month-name form
        // is only for display.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat displayFormat = new SimpleDateFormat("dd MMMM yyyy");
        String todayKey = df.format(cal.getTime());
        String todayText = displayFormat.format(cal.getTime());
        DateFormat dayFormat = new SimpleDateFormat("EEEE");
        Date displayDate = null;
        try {
            // Reparses the display string only to get a Date for the weekday name; if parsing
            // fails displayDate stays null and the format below throws.
            displayDate = displayFormat.parse(todayText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dayOfTheWeek = dayFormat.format(displayDate);
        // Upper-cases only the first letter of the weekday name in the default locale, e.g.
        // "monday" becomes "Monday".
        String capitalizedDay = dayOfTheWeek.substring(0, 1).toUpperCase() + dayOfTheWeek.substring(1);
        dateText.setText(capitalizedDay + " " + todayText);



        lecturesByDateAndCycle = FirebaseDatabase.getInstance().getReference()
                .child("lectures");
        // Today's readings node, the one the cycle query below reads.
        lecturesByDateAndCycle = FirebaseDatabase.getInstance().getReference()
                .child("lecturesParDate")
                .child("" + todayKey)
                .child("lectures");
        // Parent of today's node; the daily score hangs under it at activeYear, testamentKey and
        // the user's uid.
        lecturesByDate = FirebaseDatabase.getInstance().getReference()
                .child("lecturesParDate")
                .child("" + todayKey);
        DatabaseReference lecturesByBooks = FirebaseDatabase.getInstance().getReference()
                .child("lecturesParLivre");
        lecturesByCycle = FirebaseDatabase.getInstance().getReference("lecturesParCycle");

        final FragmentActivity activity = getActivity();

        getActivity().setTitle("VP - CHRÉTIENS DE BÉRÉE");
        // Static flag on MainActivity; ReadingsFragment resets it to 0 when it opens.
        MainActivity.backToCycleFlag = 1;
        recyclerView = v.findViewById(R.id.recycler_view_products);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 gives a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        readings = new ArrayList();
        testamentText.setText(testamentKey + " Testament");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        progressBar = v.findViewById(R.id.progress_circular_home);
        ImageView allIcon = v.findViewById(R.id.tout_icon);


        allReadingsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checks auth at click time rather than the cached user field, so a sign-in after
                // the view was built still counts.
                if (auth.getCurrentUser() != null) {
                    FragmentActivity host = (AppCompatActivity) v.getContext();
                    ReadingsFragment nextFragment = new ReadingsFragment();

                    FragmentManager fragMan = host.getSupportFragmentManager();
                    FragmentTransaction fragTransaction = fragMan.beginTransaction();
                    // Replacing into my_frame_layout with a back-stack entry lets Back return to
                    // this fragment, which then rebuilds its view.
                    fragTransaction.replace(R.id.my_frame_layout, nextFragment);
                    fragTransaction.addToBackStack(null);
                    fragTransaction.commit();
                    // commit() writes "home" synchronously before the click handler returns.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                    editor.putString("fragment", "home");
                    editor.commit();
                } else {
                    showLoginDialog();
                }


            }
        });
        cycleLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Set before the sign-in check, so it is 1 even when only the login dialog
                // appears.
                MainActivity.skipRestoreFlag = 1;
                if (auth.getCurrentUser() != null) {
                    SharedPreferences.Editor editor23 = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                    // Copies cycleKey into "key" of the default preferences, where
                    // UnvalidatedFragment and ReadingsFragment read it.
                    editor23.putString("key", "" + cycleKey);
                    editor23.apply();
                    // Unlike the other tile, this one records "Pointdevente", and it does so
                    // before the transaction.
                    SharedPreferences.Editor fragmEditor = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
                    fragmEditor.putString("fragment", "Pointdevente");
                    fragmEditor.commit();
                    FragmentActivity host = (AppCompatActivity) v.getContext();
                    UnvalidatedFragment nextFragment = new UnvalidatedFragment();
                    FragmentManager fragMan = host.getSupportFragmentManager();
                    FragmentTransaction fragTransaction = fragMan.beginTransaction();
                    fragTransaction.replace(R.id.my_frame_layout, nextFragment);
                    fragTransaction.addToBackStack(null);
                    fragTransaction.commit();
                } else {
                    showLoginDialog();
                }

            }
        });


        // startAt and endAt on the same value act as an equality filter: with testamentKey
        // "ancien", only children whose "cycle" is "ancien" come back.
        lecturesByCycleQuery = lecturesByDateAndCycle.orderByChild("cycle")
                .startAt(testamentKey)
                .endAt(testamentKey);
        // Keeps this node cached and synced locally, so the list can be shown from the cache.
        lecturesByCycleQuery.keepSynced(true);
        // Fires once with the current result and again on every change, each time with the whole
        // filtered set.
        readingsListener = lecturesByCycleQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snap) {
                if (snap.exists()) {
                    emptyText.setVisibility(View.GONE);
                    // Each callback carries the full result, so clearing first stops rows from
                    // doubling on updates.
                    readings.clear();
                    for (DataSnapshot data : snap.getChildren()) {
                        Lecture l = data.getValue(Lecture.class);
                        readings.add(l);
                        lecturesByDateAndCycle.push().getKey();
                    }

                    // The progress bar is hidden here, and also where the slider loads or the
                    // empty branch hides it.
                    DailyLectureAdapter adapter = new DailyLectureAdapter(activity, readings);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);

                }
                else {
                    // No matching readings today: clear the list, stop the spinner and show the
                    // supplies message set above.
                    readings.clear();
                    progressBar.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        // SLIDER SERVER
        slider = v.findViewById(R.id.banner_slider_view_pager);
        sliderItems = new ArrayList();
        // Read once below; unlike the readings, later changes are not pushed to the slider.
        Query sliderQuery = FirebaseDatabase.getInstance().getReference().child("SliderModel1");
        sliderQuery.keepSynced(true);
        // Pre-Lollipop devices get the static image instead of the slider, and no timer is started
        // for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            slideImage.setVisibility(View.GONE);
            slider.setVisibility(View.VISIBLE);
            sliderQuery.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snap) {
                    if (snap.hasChildren()) {
                        progressBar.setVisibility(View.GONE);
                        v.findViewById(R.id.slider_layout).setVisibility(View.VISIBLE);
                        sliderItems.clear();
                        for (DataSnapshot data : snap.getChildren()) {
                            SliderModel s = data.getValue(SliderModel.class);
                            sliderItems.add(s);
                        }
                        sliderAdapter = new SliderAdapter(sliderItems);
                        slider.setAdapter(sliderAdapter);
                        sliderAdapter.notifyDataSetChanged();
                    } else {
                        // The slider section stays hidden when SliderModel1 has no children.
                        v.findViewById(R.id.slider_layout).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }


            });
            // With clipToPadding off and a 20 px page margin, neighbouring pages can show inside
            // the padding.
            slider.setClipToPadding(false);
            slider.setPageMargin(20);
            slider.setCurrentItem(currentSlide);
            ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps manual swipes and the auto-advance in step, so the timer continues
                    // from the page the user chose.
                    currentSlide = position;
                }
            };
            slider.addOnPageChangeListener(pageChangeListener);
            // Started before the slider data has arrived.
            startSliderTimer();
            //stop auto scroll when user touches the slider
            slider.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press cancels the timer and a release starts a new one, so the slider does
                    // not move under the user's finger.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        sliderTimer.cancel(); // cancel
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        startSliderTimer(); //recall
                    }
                    // Returning false leaves the event to the ViewPager, so swiping still works.
                    return false;
                }
            });

        } else {
            slider.setVisibility(View.GONE);
            slideImage.setVisibility(View.VISIBLE);
        }

        // The score section is built only for a signed-in user; otherwise dayScoreRef stays null,
        // which onDestroyView checks.
        if (auth.getCurrentUser() != null) {
            statsLayout.setVisibility(View.VISIBLE);
            // Path lecturesParDate/<today>/<activeYear>/<testamentKey>/<uid>.
            DatabaseReference lectureDayRef = lecturesByDate
                    .child(activeYear)
                    .child(testamentKey)
                    .child(auth.getCurrentUser().getUid());
            dayScoreRef = lectureDayRef;
            dayScoreListener = lectureDayRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }

                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        dailyPercentText.setVisibility(View.VISIBLE);
                        // With note 80 and testamentKey "ancien", the text reads "80 %  (ancien
                        // Test. )"; when the node is absent the line is hidden instead.
                        dailyPercentText.setText(dataSnapshot.child("note").getValue().toString() + " %" + "  (" + testamentKey + " Test. )");
                    } else {
                        dailyPercentText.setVisibility(View.GONE);

                    }
                }
            });

            // Yearly score path lecturesParCycle/<cycleKey>/<activeYear>/<uid>; note 45 shows "45
            // %", and a missing node shows "0 %".
            DatabaseReference annualRef = lecturesByCycle.child(cycleKey)
                    .child(activeYear);
            yearScoreRef = annualRef.child(auth.getCurrentUser().getUid());
            yearScoreListener = yearScoreRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    ;
                }

                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        percentText.setText(dataSnapshot.child("note").getValue().toString() + " %");
                    } else {
                        percentText.setText("0 %");
                    }
                }
            });

        }


        return v;
    }

    /**
     * Used by both tiles when nobody is signed in.
     */
    public final void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("CONNECTION REQUISE");
        builder.setMessage("Voulez-vous vous CONNECTER?");
        builder.setIcon(R.drawable.ic_baseline_info_24);
        builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Oui" opens LoginActivity and finishes the host activity, so Back from login
                // does not return here.
                startActivity(new Intent(getContext(), LoginActivity.class));
                requireActivity().finish();
            }
        });
        // "Non" just dismisses the dialog, since its listener does nothing.
        builder.setNegativeButton("Non", new EmptyDialogListener());
        builder.show();
    }

    /**
     * The Handler binds to the calling thread's looper, and both callers run on the main thread.
     * The Timer ticks on its own background thread, but SliderTimerTask's posts run SliderAdvancer
     * on the main thread, where views may be touched.
     */
    public final void startSliderTimer() {
        Handler handler = new Handler();
        final SliderAdvancer runnableSlide = new SliderAdvancer(this);
        // Overwrites the previous timer without cancelling it; the touch handler and onDestroyView cancel.
        sliderTimer = new Timer();
        sliderTimer.schedule(new SliderTimerTask(handler, runnableSlide), initialDelay, sliderPeriod);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view starts a timer of its own.
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        // The next view adds its own listeners.
        lecturesByCycleQuery.removeEventListener(readingsListener);
        // dayScoreRef is set only in the signed-in branch, which also added the yearly listener,
        // so both are removed together.
        if (dayScoreRef != null) {
            dayScoreRef.removeEventListener(dayScoreListener);
            yearScoreRef.removeEventListener(yearScoreListener);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.options_menu_home, menu);
        // Uses the user captured when the view was created, so the login and logout items reflect
        // that moment.
        if (user == null) {
            menu.findItem(R.id.main_login_option).setVisible(true);
            menu.findItem(R.id.main_logout_option).setVisible(false);
        } else {
            menu.findItem(R.id.main_login_option).setVisible(false);
            menu.findItem(R.id.main_logout_option).setVisible(true);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Two separate switches, each handling one item; logout and the login prompt are delegated
        // to MainActivity.
        switch (item.getItemId()) {
            case R.id.main_logout_option:
                ((MainActivity) getActivity()).logout();
                break;
        }
        switch (item.getItemId()) {
            case R.id.main_login_option:

                ((MainActivity) getActivity()).showLoginRequiredDialog();
                break;
        }

        // Returning false marks the item as not consumed here.
        return false;
    }
}
