/*
 * Shows one reading to the signed-in user and lets them validate it, raising three percentage
 * notes for the day, the book and the cycle. onCreate takes the reading's ids, text and
 * availability date from the intent and compares today with that date: from that day on the text
 * is shown, and before it a countdown runs instead. Realtime Database listeners then fill shared
 * fields with the user's name, the three current notes, the day's reading count, the book's
 * chapter count and whether the reading is already validated. The click handler combines those
 * fields into new notes, so it waits until they have arrived.
 */
package com.telmera.vertpaturage.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.ModelClass.Moyenne;
import com.telmera.vertpaturage.R;

import androidx.appcompat.app.AppCompatActivity;

import app.fragment.CountdownTicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class EnCoursVoirLectureActivity extends AppCompatActivity {
    /**
     * Set once from intent extras in onCreate, except userName and validationState, which the
     * listeners fill; validationState stays null until the validation record is first read.
     */
    public String lectureTitle, userId, userName, lectureContent, lectureId, availableDate, schoolYear, validationState;
    public String bookId;
    public String cycleLevel;
    /**
     * Current notes as decimal strings, "0" when the user has no entry yet and null until their
     * listener first answers.
     */
    public String dateNote, cycleNote, bookNote;
    public DatabaseReference usersRef, booksRef;
    public DatabaseReference lecturesByDateRef, lecturesByBookRef, cycleRef;
    public EditText lectureNameField;
    public ProgressDialog progressDialog;
    public Button updateButton;
    public TextView contentText, dateText, availabilityText;
    /**
     * Divisors of the three note steps: totalChapters from the book node, cycleTotal from the
     * day's reading count and levelTotal from the cycle level.
     */
    public double totalChapters, cycleTotal, levelTotal;
    public Query lectureQuery;
    public ProgressBar progressBar;

    /**
     * Created only when a countdown starts, so it stays null for readings already available.
     */
    public Handler handler;
    public TextView secondText, dayText, hourText, minuteText;
    public LinearLayout countdownLayout;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voir_lecture_rebour);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Authentication
        userId = Objects.requireNonNull(FirebaseAuth.getInstance().getUid());
        //Lecture data passed by the caller
        FirebaseDatabase.getInstance(); //Get The Database Instance
        // Every extra is required: a missing bundle or key throws NullPointerException before the
        // views are set up, as the user id above does when nobody is signed in. availableDate must
        // use the dd-MM-yyyy pattern for both date parses below.
        lectureId = Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).get("lectureID")).toString();
        bookId = Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).get("livreID")).toString();
        availableDate = Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).get("dispoVal")).toString();
        lectureContent = Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).get("lectureContent")).toString();
        lectureTitle = Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).get("lectureTitre")).toString();

        cycleLevel = Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).get("cyclelval")).toString();
        // These values are discarded, but each call still throws when its extra is missing.
        Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).get("livrenameval")).toString();
        Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).get("dureeval")).toString();
        Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).get("datefinval")).toString();

        progressBar = findViewById(R.id.progress_circular_products);//Loading Bar
        // Tints the indeterminate spinner by multiplying a fixed ARGB colour into its drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFF7B5100, PorterDuff.Mode.MULTIPLY);

        usersRef = FirebaseDatabase.getInstance().getReference().child("Users");//Database Ref To users node
        usersRef = FirebaseDatabase.getInstance().getReference().child("Users");
        booksRef = FirebaseDatabase.getInstance().getReference().child("livres");  //Database Ref To livres node

        // Keyed by the availability date string, so the day note and the day's reading list below
        // both live under that date.
        lecturesByDateRef = FirebaseDatabase.getInstance().getReference().child("lecturesParDate").child(availableDate); //Store All Lectures By date
        lecturesByBookRef = FirebaseDatabase.getInstance().getReference("lecturesParLivre");//Ref To The Lectures By Book
        cycleRef = FirebaseDatabase.getInstance().getReference("lecturesParCycle"); //Ref To The Cycle
        // LoginActivity stores the active year id under this key; until it has, "ancien" is used,
        // and the value keys every per-user path below.
        schoolYear = getSharedPreferences("FRAGM", Context.MODE_PRIVATE).getString("anneeActif", "ancien");

        //Total number of lectures in the cycle
        if (cycleLevel.equals("nouveau")) {
            // levelTotal divides the cycle step: with 415 each validation adds 100 / 415, about
            // 0.24 points, to the cycle note, and any other level uses 912, about 0.11 points.
            levelTotal = 415;
        } else {
            levelTotal = 912;
        }

        progressDialog = new ProgressDialog(this);//Progress Dialog
        lectureNameField = findViewById(R.id.lectureName);
        dateText = findViewById(R.id.editTextDate);
        contentText = findViewById(R.id.texteTxt);
        availabilityText = findViewById(R.id.editTextDispo);

        dayText = findViewById(R.id.txtDay);
        hourText = findViewById(R.id.txtHour);
        minuteText = findViewById(R.id.txtMinute);
        secondText = findViewById(R.id.txtSecond);
        countdownLayout = findViewById(R.id.LinearLayout);

        updateButton = findViewById(R.id.updateButton);//Update Button For Validation
        updateButton.setVisibility(View.GONE); // Shown once the book data is loaded

        // Set data To Front
        contentText.setText(lectureContent);
        lectureNameField.setText(lectureTitle);
        getSupportActionBar().setTitle("" + lectureTitle);

        final Calendar myCalendar = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        SimpleDateFormat month = new SimpleDateFormat("MM");
        SimpleDateFormat day = new SimpleDateFormat("dd");
        // Now formattedDate have current date/time
        String formattedDate = df.format(myCalendar.getTime());

        // Formatting the current time and parsing it back drops the time of day, so both calendars
        // hold midnight and the comparison below is by whole days.
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Calendar currentCalendar = Calendar.getInstance();
        Calendar serverCalendar = Calendar.getInstance();
        Date currentDate = null, serverDate = null;
        try {
            serverDate = formatter.parse(availableDate);//Availability Date
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            currentDate = formatter.parse(formattedDate);//Current Time
        } catch (ParseException e) { //Catches the error when the time cant be Parse
            e.printStackTrace();
        }
        // If availableDate fails to parse, serverDate stays null and the calendar keeps this
        // moment, after today's start, so the reading stays locked.
        if (serverDate != null) {
            serverCalendar.setTime(serverDate); //Set The Time
        }
        currentCalendar.setTime(currentDate);


        // A reading dated today or earlier shows its text and date; the spinner shown here stays
        // until the validation listener hides it.
        if (currentCalendar.compareTo(serverCalendar) == 0 || currentCalendar.compareTo(serverCalendar) == 1) {//If Time equal or passed
            contentText.setVisibility(View.VISIBLE);
            availabilityText.setText("Lecture du ");
            dateText.setText(availableDate);
            dateText.setVisibility(View.VISIBLE);
            countdownLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        } else {
            contentText.setVisibility(View.GONE);
            // The book listener shows the button only with the text, so a future reading keeps it
            // hidden.
            updateButton.setVisibility(View.GONE);
            availabilityText.setText("Disponible dans ");
            countdownLayout.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.GONE);

            String longDate = availableDate;
            DateFormat oldDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = null;
            try {
                date = oldDateFormat.parse(longDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A date that does not parse has nothing to count down to.
            if (date != null) {
                // The countdown gets the date re-formatted as yyyy-MM-dd, and its first tick runs
                // one second after posting.
                SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String countdownDate = newDateFormat.format(date);
                // Created in onCreate on the main thread, so the handler uses the main looper and
                // ticks run on the UI thread.
                handler = new Handler();
                handler.postDelayed(new CountdownTicker(this, countdownDate), 1000);
            }
        }

        //Get The UserName
        DatabaseReference userNameRef = FirebaseDatabase.getInstance().getReference().child("Admin").child("Users").child(userId).child("name");
        // Stays attached and answers again on each change to Admin/Users/<user>/name; with no name
        // the user is sent to ValiderRegisterInfosActivity and this screen closes, otherwise
        // userName is copied into the saved records.
        userNameRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    userName = Objects.requireNonNull(dataSnapshot.getValue()).toString();
                } else {
                    startActivity(new Intent(EnCoursVoirLectureActivity.this, ValiderRegisterInfosActivity.class));
                    finish();
                }
            }
        });


        // Get the userDate note
        lecturesByDateRef.child(schoolYear).child(cycleLevel).child(userId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }

            // Reads the note under lecturesParDate/<date>/<year>/<cycle>/<user>; no entry means
            // the user starts the day from "0". This screen writes that note with no decimals, so
            // it needs no comma fix.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String snapNote;
                if (dataSnapshot.exists()) {
                    snapNote = Objects.requireNonNull(dataSnapshot.child("note").getValue()).toString();
                } else snapNote = "0";
                dateNote = snapNote;
            }
        });

        //Get The Total Number Of lecture For a Day
        lectureQuery = lecturesByDateRef.child("lectures").orderByChild("cycle").startAt(cycleLevel).endAt(cycleLevel);
        // startAt and endAt on the same value keep only readings whose cycle child equals
        // cycleLevel; keepSynced keeps this query's data cached and refreshed on the device.
        lectureQuery.keepSynced(true);
        lectureQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                double snapValue;//The number of lectures found
                if (dataSnapshot.exists()) {//If Exists
                    // An empty day gives 1 rather than 0, so the step 1.0 / cycleTotal stays
                    // finite, and 0 is left to mean that the count has not arrived yet.
                    snapValue = dataSnapshot.getChildrenCount();
                } else snapValue = 1;
                cycleTotal = snapValue;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        //Get The BookNote
        lecturesByBookRef.child(bookId).child(schoolYear).child(userId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String snapNote;
                if (dataSnapshot.exists()) {
                    // String.format writes the book note with the default locale, which may use a
                    // comma as decimal separator; turning it into a dot lets Double.parseDouble
                    // read it back.
                    snapNote = Objects.requireNonNull(dataSnapshot.child("note").getValue()).toString().replace(",", ".");
                } else snapNote = "0";
                bookNote = snapNote;
            }
        });

        //Get The cycleNote
        cycleRef.child(cycleLevel).child(schoolYear).child(userId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String snapNote;
                if (dataSnapshot.exists()) {
                    // Same comma-to-dot step as for the book note, since the cycle note is also
                    // written with two decimals.
                    snapNote = Objects.requireNonNull(dataSnapshot.child("note").getValue()).toString().replace(",", ".");
                } else snapNote = "0";
                cycleNote = snapNote;
            }
        });

        //Get the Book Number of Chapters
        booksRef.child(bookId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // The button is made visible only here, after totalChapters holds the book's
                    // own value, so a click divides by a chapter count that was read.
                    // totalchapitre must be a number, or parseDouble throws.
                    totalChapters = Double.parseDouble(Objects.requireNonNull(dataSnapshot.child("totalchapitre").getValue()).toString());
                    updateButton.setVisibility(contentText.getVisibility());
                } else {
                    // A missing book falls back to 30 chapters but leaves the button hidden.
                    totalChapters = 30;

                }

            }
        });

        //Check if user has already validated this Lesson
        usersRef.child(userId).child(schoolYear).child(lectureId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Any record for this reading disables the button and relabels it, and
                // validationState keeps its etat text; otherwise it becomes "Non" and the button
                // is enabled, though it stays hidden until the book listener shows it.
                if (dataSnapshot.exists()) {
                    validationState = Objects.requireNonNull(dataSnapshot.child("etat").getValue()).toString();
                    updateButton.setEnabled(false);
                    updateButton.setText("Déjà Validé");
                } else {
                    validationState = "Non";
                    updateButton.setEnabled(true);
                }
                // Hides the spinner that an available reading showed, now that the validation
                // state is known.
                progressBar.setVisibility(View.GONE);
            }
        });

        //What Happens when you click Update Averages
        updateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClick(View view) {
                // validationState is set only by the listener above, so a click before it answers
                // is ignored, as are clicks before the notes and the day's count are read; values
                // other than "Oui" allow a new validation.
                if (validationState == null || dateNote == null || bookNote == null || cycleNote == null || cycleTotal == 0) {
                    return;
                }
                if (validationState.equals("Oui")) { // Checks if lecture has already been validated by that user
                    Toast.makeText(EnCoursVoirLectureActivity.this, "Dejà validé" + validationState, Toast.LENGTH_LONG).show();
                } else {

                    progressBar.setVisibility(View.VISIBLE);
                    //Update All Averages
                    double moyenneZero = 0;
                    // Day step: 100 / cycleTotal points per validation. With 3 readings that day,
                    // "33" becomes 66.33, saved as "66" after %.0f rounding, and "66" becomes
                    // 99.33, above 98, so "100" is saved.
                    double incrementStep = (1.0 / cycleTotal);

                    double inGrade = (Double.parseDouble(dateNote)) + incrementStep * 100;
                    String dateGrade;
                    if (inGrade > 98) {
                        dateGrade = String.format("%.0f", inGrade = 100 + moyenneZero);
                    } else {
                        inGrade = inGrade + moyenneZero;
                        dateGrade = String.format("%.0f", inGrade);
                    }

                    // Book step: 100 / totalChapters points. With 30 chapters the step is 3.33, so
                    // a note of 95.00 reaches 98.33, above 98, and is saved as 100.
                    double bookStep = (1.0 / totalChapters) * 100;
                    double bookGrade = Double.parseDouble(bookNote) + bookStep;
                    String inBookGrade;
                    if (bookGrade > 98) {
                        inBookGrade = String.format("%.0f", bookGrade = 100 + moyenneZero);
                    } else {
                        bookGrade = bookGrade + moyenneZero;
                        // Two decimals, as for the cycle note, so that a finished book adds up to 100.
                        inBookGrade = String.format("%.2f", bookGrade);
                    }

                    // Cycle step: 100 / levelTotal points, so the cycle note grows by a share of
                    // the whole level; any result above 98 is saved as 100.00.
                    double cycleStep = (1.0 / levelTotal) * 100;
                    double cycleGrade = Double.parseDouble(cycleNote) + cycleStep;
                    String inCycleGrade;
                    if (cycleGrade > 98) {
                        inCycleGrade = String.format("%.2f", cycleGrade = 100 + moyenneZero);
                    } else {
                        cycleGrade = cycleGrade + moyenneZero;
                        inCycleGrade = String.format("%.2f", cycleGrade);
                    }


                    // The three records share the name and user id and differ only in the
                    // formatted note.
                    Moyenne dateMoyenne = new Moyenne(userName, dateGrade, userId);
                    Moyenne bookMoyenne = new Moyenne(userName, inBookGrade, userId);
                    Moyenne cycleMoyenne = new Moyenne(userName, inCycleGrade, userId);

                    // Only the day note is written here; the cycle and book records go to
                    // MoyenneSaveListener, which is attached to this write's completion.
                    lecturesByDateRef.child(schoolYear).child(cycleLevel).child(userId).setValue(dateMoyenne).addOnCompleteListener(new MoyenneSaveListener(EnCoursVoirLectureActivity.this, cycleMoyenne, bookMoyenne));
                    // Disabled before the write completes, so further taps on this screen do
                    // nothing.
                    updateButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown reposts itself every second until the screen goes.
        if (handler != null) {
            // Passing null clears every pending runnable and message on this handler, not just one
            // callback.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
