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

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telmera.vertpaturage.R;

import app.dialog.DatePickerFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

/**
 * Shows the signed-in user's score for a day, today by default, and lets the user pick another
 * date.
 */
public class AverageFragment extends androidx.fragment.app.m_2 {

    public FirebaseAuth auth;
    public String key;
    public m7.h_2 lecturesRef;
    public Button closeButton;
    public TextView dateTextView, percentTextView;
    public ProgressBar progressBar;
    public String livreId;
    public static final int DEFAULT_PAGE = 0;

    @Nullable
    @Override
    public final View z(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        SharedPreferences mySharePrefer= PreferenceManager.getDefaultSharedPreferences(m());
        // Preference defaults: "ancien" for key and "2023" for the book id when unset.
        key = mySharePrefer.getString("key", "ancien");
        livreId = mySharePrefer.getString("MeskeylivreID", "2023");



        View root = inflater.inflate( R.layout.fragment_notedate, container, false);
        androidx.fragment.app.p_2 activity = j();



        lecturesRef = m7.j_2.a()
                .b().j("lecturesParDate");
        auth= FirebaseAuth.getInstance();
        m7.h_2 cartRef = m7.j_2.a()
                .b().j("Users");
        FirebaseUser currentUser = auth.f;
        Objects.requireNonNull(currentUser);
                    // This reference is built and discarded.
                    cartRef.j(currentUser.G0()) ;

        dateTextView=root.findViewById(R.id.dateTex);
        closeButton=root.findViewById(R.id.fermetB);
        percentTextView = root.findViewById(R.id.pourcentage);

        final Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String date = simpleDateFormat.format(calendar.getTime());

        dateTextView.setText("Moyenne du : " + date);



        progressBar= root.findViewById(R.id.progress_circular_products);
        // This query is never used.
        final m7.h_2 query = m7.j_2.a()
                .c("lecturesParCycle")
                .j("null");
        progressBar.setVisibility(View.VISIBLE);




        loadAverage(date);


        // Despite the name, this button opens the date picker.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment date = new DatePickerFragment();
                      /**
                       * Set Up Current Date Into dialog
                       */
                Calendar calendar = Calendar.getInstance();
                Bundle args = new Bundle();
                args.putInt("year", calendar.get(Calendar.YEAR));
                args.putInt("month", calendar.get(Calendar.MONTH));
                args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
                date.V(args);
                      /**
                       * Set Call back to capture selected date
                       */
                date.listener = dateSetListener;
                date.b0(C, "Date Picker");
            }
        });
      return root;
    }

    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            String strDate = "";
            int num = i1 + 1;
            String month = num < 10 ? String.valueOf("0" + num) : String.valueOf(num);
            String day = i2 < 10 ? String.valueOf("0" + i2) : String.valueOf(i2);
            strDate = day + "-" + month + "-" + i;
            dateTextView.setText("Moyenne du " + strDate);

           loadAverage(strDate);

            Log.i("CHAR SEQ: ", strDate.toString().toLowerCase());

        }
    };
    /**
     * Reads lecturesParDate / date / livreId / key / user id; strDate must be dd-MM-yyyy to match
     * stored keys. A missing node shows "0".
     */
    public final void loadAverage(String strDate) {
        m7.h_2 cartRef = lecturesRef.j(strDate).j(livreId).j(key);
        FirebaseUser currentUser = auth.f;
        // Throws NullPointerException if the user signed out since the screen opened.
        Objects.requireNonNull(currentUser);
        cartRef.j(currentUser.G0()).c(new m7.r_2() {
            @Override
            public void b(m7.c dataSnapshot) {
                if (dataSnapshot.b()) {
                    progressBar.setVisibility(View.GONE);
                    String note = dataSnapshot.a("note").d().toString();
                    percentTextView.setText(note );
                } else {
                    percentTextView.setText("0");
                    progressBar.setVisibility(View.GONE);
                }
            }

            // Errors are ignored, leaving the progress bar visible.
            @Override
            public void a(m7.d_2 error) {

            }

        });
    }


    @Override
    public final void x(@Nullable Bundle savedInstanceState) {
        W();
        super.x(savedInstanceState);
    }
}
