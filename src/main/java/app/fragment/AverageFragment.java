/*
 * Shows the signed-in user's score for one day. The view opens on today's date and reads the
 * "note" value stored under lecturesParDate, then the date as dd-MM-yyyy, the book id, the key and
 * the user id, and puts it in a text view. onCreateView reads the two preference values and sets
 * up the database and auth handles that loadAverage depends on, so it must run before any load.
 * Picking another date through the button's dialog goes through dateSetListener, which formats the
 * chosen day the same way and loads again.
 */
package app.fragment;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.R;

import app.dialog.DatePickerFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public class AverageFragment extends Fragment {

    public FirebaseAuth auth;
    /**
     * Path segment placed just before the user id; it is set only in onCreateView, from the
     * default preferences.
     */
    public String key;
    public DatabaseReference lecturesRef;
    public Button closeButton;
    public TextView dateTextView, percentTextView;
    public ProgressBar progressBar;
    /**
     * Book id segment of the score path, taken from preferences in onCreateView.
     */
    public String livreId;
    public static final int DEFAULT_PAGE = 0;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        SharedPreferences mySharePrefer= PreferenceManager.getDefaultSharedPreferences(getContext());
        // Preference defaults: "ancien" for key and the active year for the book id when unset.
        key = mySharePrefer.getString("key", "ancien");
        livreId = mySharePrefer.getString("MeskeylivreID", getActivity().getSharedPreferences("FRAGM", 0).getString("anneeActif", "2023"));



        View root = inflater.inflate( R.layout.fragment_notedate, container, false);
        FragmentActivity activity = getActivity();



        // Root of the per-day score records; loadAverage appends date, book id, key and user id to
        // it.
        lecturesRef = FirebaseDatabase.getInstance()
                .getReference().child("lecturesParDate");
        auth= FirebaseAuth.getInstance();
        DatabaseReference cartRef = FirebaseDatabase.getInstance()
                .getReference().child("Users");
        FirebaseUser currentUser = auth.getCurrentUser();
        // Throws NullPointerException when nobody is signed in, because every score path ends with
        // the user id.
        Objects.requireNonNull(currentUser);
                    cartRef.child(currentUser.getUid()) ;

        dateTextView=root.findViewById(R.id.dateTex);
        closeButton=root.findViewById(R.id.fermetB);
        percentTextView = root.findViewById(R.id.pourcentage);

        final Calendar calendar = Calendar.getInstance();
        // dd-MM-yyyy yields a zero-padded two-digit day and month, the same form the picker
        // callback builds by hand, so both look up the same kind of date key.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String date = simpleDateFormat.format(calendar.getTime());

        dateTextView.setText("Moyenne du : " + date);



        progressBar= root.findViewById(R.id.progress_circular_products);
        final DatabaseReference query = FirebaseDatabase.getInstance()
                .getReference("lecturesParCycle")
                .child("null");
        // Stays visible until the first read answers; both branches of the listener and
        // onCancelled hide it.
        progressBar.setVisibility(View.VISIBLE);




        loadAverage(date);


        // Opens a date picker preset to today; the chosen day is handled by dateSetListener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment date = new DatePickerFragment();
                      /**
                       * Set Up Current Date Into dialog
                       */
                Calendar calendar = Calendar.getInstance();
                Bundle args = new Bundle();
                // Calendar.MONTH is zero-based, so January is passed as 0.
                args.putInt("year", calendar.get(Calendar.YEAR));
                args.putInt("month", calendar.get(Calendar.MONTH));
                args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
                date.setArguments(args);
                      /**
                       * Set Call back to capture selected date
                       */
                date.listener = dateSetListener;
                date.show(getParentFragmentManager(), "Date Picker");
            }
        });
      return root;
    }

    /**
     * Turns the picker's zero-based month into a padded dd-MM-yyyy string: monthOfYear 2 and
     * dayOfMonth 5 give "05-03-" followed by the year. The heading and the score are then
     * refreshed for that day.
     */
    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            String strDate = "";
            int num = monthOfYear + 1;
            String month = num < 10 ? String.valueOf("0" + num) : String.valueOf(num);
            String day = dayOfMonth < 10 ? String.valueOf("0" + dayOfMonth) : String.valueOf(dayOfMonth);
            strDate = day + "-" + month + "-" + year;
            dateTextView.setText("Moyenne du " + strDate);

           loadAverage(strDate);

            Log.i("CHAR SEQ: ", strDate.toString().toLowerCase());

        }
    };
    /**
     * Reads lecturesParDate/date/livreId/key/uid and shows its "note" child, or "0" when no record
     * exists. The listener stays attached, so later changes to that record rewrite the text, and
     * each call attaches one more listener for the date it was given.
     */
    public final void loadAverage(String strDate) {
        DatabaseReference cartRef = lecturesRef.child(strDate).child(livreId).child(key);
        FirebaseUser currentUser = auth.getCurrentUser();
        Objects.requireNonNull(currentUser);
        cartRef.child(currentUser.getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    progressBar.setVisibility(View.GONE);
                    String note = dataSnapshot.child("note").getValue().toString();
                    percentTextView.setText(note );
                } else {
                    percentTextView.setText("0");
                    progressBar.setVisibility(View.GONE);
                }
            }

            // On an error the progress bar is hidden and no score is shown.
            @Override
            public void onCancelled(DatabaseError error) {
                progressBar.setVisibility(View.GONE);
            }

        });
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }
}
