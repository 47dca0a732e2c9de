/*
 * Shows the readings of one cycle from lecturesParCycle/<cycleKey>/lectures ordered by "datefin",
 * with search and date filtering through the adapter's filter. onCreateView maps the "key"
 * preference to a title and cycleKey, then attaches a ReadingsCallback that fills lectures and
 * sets the adapter. The date menu item opens DatePickerFragment wired to dateSetListener, which
 * filters by dd-MM-yyyy and shows the results bar. The close button hides that bar and re-reads
 * the query to restore the full list, and onDestroyView detaches the lasting listener.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.course.LecturesAdapter;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.R;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import app.dialog.DatePickerFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class ReadingsFragment extends Fragment {
    public LinearLayout resultsLayout;
    /**
     * Null until the first snapshot with children reaches ReadingsCallback, hence the null checks
     * in both filters.
     */
    public LecturesAdapter adapter;
    public ArrayList lectures;
    public TextView dateText;
    public Button closeButton;
    public Query query;
    public RecyclerView recyclerView;
    public String cycleKey;
    public ProgressBar progressBar;
    /**
     * Captured in onCreateView so ReadingsCallback can build the adapter with it.
     */
    public FragmentActivity hostActivity;
    public ValueEventListener readingsListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_encours, container, false);
        hostActivity = getActivity();
        // Static flags on MainActivity; backToCycleFlag is set back to 1 when HomeFragment's view
        // is created.
        MainActivity.readingsFlag = 1;
        MainActivity.backToCycleFlag = 0;
        // Records "Pointdevente" under "fragment" in FRAGM, the same file HomeFragment writes to.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
        editor.putString("fragment", "Pointdevente");
        editor.commit();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // HomeFragment's cycle tile copies its cycleKey into this "key" before opening this
        // screen; an unset key falls back to "ancien".
        String courseType = prefs.getString("key", "ancien");
        // Four values are recognised: "nouveau" and "nouveauBible" map to cycleKey "nouveau", and
        // "ancienBible" and "ancien" map to "ancien". Any other value leaves the title unchanged
        // and cycleKey null, which the "" + cycleKey below turns into the child key "null".
        if (courseType.equals("nouveau")) {
            getActivity().setTitle("Programme en Cours");
            cycleKey = "nouveau";
        } else if (courseType.equals("nouveauBible")) {
            getActivity().setTitle("Cycle nouveau Testament");
            cycleKey = "nouveau";
        } else if (courseType.equals("ancienBible")) {
            getActivity().setTitle("Cycle ancien Testament");
            cycleKey = "ancien";
        } else if (courseType.equals("ancien")) {
            getActivity().setTitle("Programme en Cours");
            cycleKey = "ancien";
        }
        resultsLayout = v.findViewById(R.id.layout1);
        dateText = v.findViewById(R.id.dateTex);
        closeButton = v.findViewById(R.id.fermetB);
        Calendar cal2 = Calendar.getInstance();
        int year = cal2.get(Calendar.YEAR);
        int month = cal2.get(Calendar.MONTH);
        int date = cal2.get(Calendar.DAY_OF_MONTH);
        resultsLayout.setVisibility(View.GONE);

        recyclerView = v.findViewById(R.id.recycler_view_products);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = v.findViewById(R.id.progress_circular_products);

        lectures = new ArrayList();
        // Ordering by each child's "datefin" makes the snapshot's children, and so the list,
        // arrive in that order.
        query = FirebaseDatabase.getInstance().getReference("lecturesParCycle")
                .child("" + cycleKey)
                .child("lectures")
                .orderByChild("datefin");
        query.keepSynced(true);
        // The spinner stays until ReadingsCallback receives a snapshot with children.
        progressBar.setVisibility(View.VISIBLE);
        resultsLayout.setVisibility(View.GONE);
        // One lasting listener; its handle is kept for onDestroyView.
        readingsListener = query.addValueEventListener(new ReadingsCallback(this));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultsLayout.setVisibility(View.GONE);
                // One read of the query rebuilds the whole list; the lasting listener above keeps
                // it up to date.
                query.addListenerForSingleValueEvent(new ReadingsCallback(ReadingsFragment.this));
            }
        });
        return v;
    }

    /**
     * Built with the fragment, so it exists before the date menu item hands it to
     * DatePickerFragment.
     */
    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based: month index 2 becomes 3, and with day 5 the text
            // starts "05-03-" followed by the year.
            month = month + 1;
            // dd-MM-yyyy, with day and month zero-padded
            String dateClicked = (day < 10 ? "0" + day : String.valueOf(day)) + "-"
                    + (month < 10 ? "0" + month : String.valueOf(month)) + "-" + year;
            dateText.setText("Les textes du " + dateClicked);
            // Shows the results bar, whose close button restores the full list.
            resultsLayout.setVisibility(View.VISIBLE);
            // adapter is set only once the first snapshot arrives; picking a date before that
            // has no list to filter.
            if (adapter != null) {
                adapter.getFilter().filter(dateClicked);
            }
            Log.i("CHAR SEQ: ", "" + dateClicked.toString().toLowerCase());
        }
    };


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears items left by the host or a previous fragment before inflating the calendar menu,
        // so only this screen's items show.
        menu.clear();
        inflater.inflate(R.menu.calendrier_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        // Uses the action bar's themed context so the SearchView matches the bar; this needs the
        // host to be a MainActivity with a support action bar.
        final SearchView actionView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        // Shown as an icon when there is room, expanding into the search field when tapped.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(actionView);

        actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle submission its default way; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String str) {

                // The whole text is one filter, so "jean 3" keeps the rows that hold "jean 3";
                // before the first snapshot there is no list to filter yet.
                if (adapter != null) {
                    // The text is lower-cased before filtering; whether the match ignores case
                    // beyond that depends on LecturesAdapter's filter.
                    adapter.getFilter().filter(str.toLowerCase());
                    Log.i("CHAR SEQ: ", "" + str.toLowerCase());
                }
                return false;
            }
        });
        actionView.setOnClickListener(new EmptyClickListener());


    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Two independent switches: logout goes to MainActivity, and the date item opens the
        // picker.
        switch (item.getItemId()) {

            case R.id.main_logout_option:
                ((MainActivity) getActivity()).logout();
                break;
        }


        switch (item.getItemId()) {
            case R.id.datechoix:
                // Seeds the picker with today's year, zero-based month and day through its
                // arguments, and hands it dateSetListener through its public field.
                DatePickerFragment datePicker = new DatePickerFragment();
                final Calendar date = Calendar.getInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("year", date.get(Calendar.YEAR));
                bundle.putInt("month", date.get(Calendar.MONTH));
                bundle.putInt("day", date.get(Calendar.DAY_OF_MONTH));
                datePicker.setArguments(bundle);
                datePicker.listener = dateSetListener;
                datePicker.show(getFragmentManager(), "Date Picker");
                break;

        }
        // Returning false marks the item as not consumed here.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the lasting listener; the close button adds only single-value listeners, which
        // Firebase removes after their one event.
        query.removeEventListener(readingsListener);
    }


}
