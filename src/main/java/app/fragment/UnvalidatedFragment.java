/*
 * Lists the lectures of the current cycle whose datefin falls within the last 30 days, today
 * included, and lets the user narrow the list. onCreateView maps the "key" preference to a cycle,
 * builds the range query and attaches a LecturesCallback. The callback fills the shared lectures
 * list and adapter and toggles the progress and empty views. The date menu item opens a picker
 * whose callback filters the adapter by a dd-MM-yyyy string and shows a date bar. The bar's button
 * hides it and attaches a new callback, which rebuilds the adapter unfiltered; the search field
 * filters the adapter word by word.
 */
package app.fragment;

import android.app.DatePickerDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import app.course.ToValidateLectureAdapter;

import app.dialog.DatePickerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UnvalidatedFragment extends Fragment {

    public RecyclerView recyclerView;

    public ProgressBar progressBar;

    /**
     * Cleared and refilled by LecturesCallback; each adapter is built over this same list.
     */
    public ArrayList<Lecture> lectures;

    public String cycle;

    /**
     * Bar showing the picked date and the button that clears the date filter; hidden until a date
     * is picked.
     */
    public LinearLayout dateRange;

    /**
     * Created only when query results arrive, so it is null before that.
     */
    public ToValidateLectureAdapter toValidateLectureAdapter;

    public TextView emptyCartTextView,
            dateTextView;

    /**
     * Host activity captured in onCreateView and passed to each new adapter.
     */
    public androidx.fragment.app.FragmentActivity activity;
    public Button buttonFermet;

    public Query query;

    public UnvalidatedFragment() {

    }
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (item.getItemId() == R.id.main_logout_option) {  // Logout option
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.logout();

        }
        // Opens a picker preset to today; its result arrives in dateSetListener.
        if ( id == R.id.datechoix)
        {
            DatePickerFragment date= new DatePickerFragment();
            /**
             * Set Up Current Date Into dialog
             */
            Calendar calendar = Calendar.getInstance();
            Bundle args = new Bundle();
            args.putInt("year", calendar.get(Calendar.YEAR));
            args.putInt("month", calendar.get(Calendar.MONTH));
            args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
            date.setArguments(args);
            /**
             * Set Call back to capture selected date
             */
            date.listener=dateSetListener;
            date.show(getParentFragmentManager(), "Date Picker");

        }


        // Always false, so dispatch continues past this fragment for both items.
        return false;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Required for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate( R.layout.fragment_nonvalides, container, false);
        activity = getActivity();

        getActivity().setTitle("Non validées");
        MainActivity.skipRestoreFlag = 1;
        MainActivity.backToCycleFlag = 0;
        SharedPreferences mySharePrefer = this.getActivity().getSharedPreferences("FRAGM", 0);
        SharedPreferences.Editor editor2 = mySharePrefer.edit();
        editor2.putString("fragment", "Pointdevente");
        editor2.commit();

        // "nouveau" and "nouveauBible" map to "nouveau", "ancien" and "ancienBible" to "ancien";
        // any other value leaves cycle null, and the query then uses the child "null".
        String key= (String) PreferenceManager.getDefaultSharedPreferences(getContext()).getString("key", "ancien");

        if(key.equals("nouveau") || key.equals("nouveauBible"))
        {
            cycle="nouveau";
        }
        else if(key.equals("ancienBible") || key.equals("ancien"))
        {
            cycle="ancien";
        }



        final Calendar calendar = Calendar.getInstance();
        // yyyyMMdd strings sort in date order, so the string range on datefin below selects by
        // date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat simpleDateFormatT = new SimpleDateFormat("dd MMMM yyyy");
        String date = simpleDateFormat.format(calendar.getTime());


        final Calendar calendarFrom = Calendar.getInstance();
        SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("yyyyMMdd");
        // Going 29 days back and keeping today gives a 30-day window, since startAt and endAt both
        // include their bound.
        calendarFrom.add(Calendar.DAY_OF_YEAR, -29);

        String dateFrom = simpleDateFormatFrom.format(new Date(calendarFrom.getTimeInMillis()));

        emptyCartTextView = root.findViewById(R.id.empty_cart_text);
        dateRange = root.findViewById(R.id.layout1);
        dateTextView= root.findViewById(R.id.dateTex);
        buttonFermet= root.findViewById(R.id.fermetB);
        Calendar calenderInit = Calendar.getInstance();
        int year = calenderInit.get(Calendar.YEAR);
        int month = calenderInit.get(Calendar.MONTH);
        int day = calenderInit.get(Calendar.DAY_OF_MONTH);
        dateRange.setVisibility(View.GONE);

        recyclerView = root.findViewById(R.id.recycler_view_products);
        // Item changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);



        progressBar = root.findViewById(R.id.progress_circular_products);
        // Created before the listener is attached, since LecturesCallback clears and fills it.
        lectures = new ArrayList<Lecture>();

        // lecturesParCycle/cycle/lectures, ordered by datefin and limited to the range from
        // dateFrom through date.
        query = FirebaseDatabase.getInstance()
                .getReference("lecturesParCycle")
                .child("" + cycle)
                .child("lectures")
                .orderByChild("datefin")
                .startAt(dateFrom)
           .endAt(date);
        progressBar.setVisibility(View.VISIBLE);
        dateRange.setVisibility(View.GONE);

        // The callback stays attached and runs again on every change within the range.
        query.addValueEventListener(new LecturesCallback(this));

        // Hides the date bar and attaches another LecturesCallback to the same query; its first
        // delivery builds a new adapter, which drops the date filter.
        buttonFermet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dateRange.setVisibility(View.GONE);
                query.addValueEventListener(new LecturesCallback(UnvalidatedFragment.this));
            }
        });
        return root;
    }

    /**
     * Builds dd-MM-yyyy from the picker values, with a zero-based month: monthOfYear 2 and
     * dayOfMonth 5 give "05-03-" followed by the year. It then shows the date bar and passes the
     * string to the adapter's filter.
     */
    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            String strDate = "";
            int num = monthOfYear + 1;
            String month = num < 10 ? String.valueOf("0" + num) : String.valueOf(num);
            String day = dayOfMonth < 10 ? String.valueOf("0" + dayOfMonth) : String.valueOf(dayOfMonth);
            strDate = day + "-" + month + "-" + year;
            dateTextView.setText("Les textes du " + strDate);
            dateRange.setVisibility(View.VISIBLE);
            // Does nothing if the query has not yet delivered results, since the
            // adapter is only created then.
            if (toValidateLectureAdapter != null) {
                toValidateLectureAdapter.getFilter().filter(strDate);
            }

            Log.i("CHAR SEQ: ", strDate.toString().toLowerCase());

        }
    }  ;

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.clear();  // remove previously inflated menu items
        inflater.inflate(R.menu.calendrier_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast and getSupportActionBar() require a MainActivity host with an action bar; the
        // bar's themed context gives the SearchView matching styling.
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        // Shown as an action when there is room, and collapsed until opened.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Lower-cases the text and splits it on single spaces, then passes each word to
                // the adapter filter in turn, so "Foo bar" sends "foo" and then "bar".
                for (String word: query.toString().toLowerCase().split(" ")) {
                    toValidateLectureAdapter.getFilter().filter(word);
                    Log.i("CHAR SEQ: ", query.toLowerCase());
                }

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        searchView.setOnClickListener(new NoOpClickListener());
    }

}
