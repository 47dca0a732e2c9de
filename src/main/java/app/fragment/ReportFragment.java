/*
 * Lists the quiz reports. Every test under "testsliste" is loaded once by ReportLoadListener into
 * reportTests. The adapter shows each test with a MOYENNE button that opens NoteQuizActivity for
 * that test. onCreateView sets the "fragment" preference and the title, then starts the read, and
 * the listener hides the loader and the progress bar when it answers.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.Activity.NoteQuizActivity;
import com.telmera.vertpaturage.ModelClass.Test;
import com.telmera.vertpaturage.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 */
public class ReportFragment extends Fragment {
    public AVLoadingIndicatorView loader;
    public DatabaseReference rootRef;
    public ReportAdapter adapter;
    /**
     * Cleared and refilled by ReportLoadListener; the adapter is built on this same list, so a
     * refresh shows new rows.
     */
    public final ArrayList<Test> reportTests = new ArrayList<>();
    public ListView listView;
    public ProgressBar progressBar;
    /**
     * Index of the row bound last, used to pick the slide direction; it starts at -1, so the first
     * row slides up.
     */
    public int lastPosition = -1;

    public ReportFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rapportquiz, container, false);

        getActivity();
        FirebaseAuth.getInstance();


        loader = rootView.findViewById(R.id.loader1);
        loader.setVisibility(View.VISIBLE);
        loader.show();

        rootRef = FirebaseDatabase.getInstance().getReference();


        listView = rootView.findViewById(R.id.test_listview);
        progressBar = rootView.findViewById(R.id.progress_circular_products);

        adapter = new ReportAdapter(getContext(), reportTests);
        listView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
        String theActualDate = date.format(calendar.getTime());

        SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGM", Context.MODE_PRIVATE).edit();
        editor.putString("fragment", "Pointdevente");
        editor.commit();
        getActivity().setTitle("Rapport de Quiz");
        FirebaseAuth.getInstance();
        assert FirebaseAuth.getInstance().getCurrentUser() != null;
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();


        // A one-time read: reportTests stays empty and the loader keeps spinning until
        // ReportLoadListener answers.
        rootRef.child("testsliste").addListenerForSingleValueEvent(new ReportLoadListener(ReportFragment.this));

        return rootView;
    }




    /**
     * Each row shows the app icon, the test name and a MOYENNE button.
     */
    public final class ReportAdapter extends ArrayAdapter<Test> implements Filterable {
        public final Context context;
        public ArrayList<Test> tests;

        @SuppressWarnings("SameParameterValue")
        public ReportAdapter(Context context, ArrayList<Test> tests) {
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
            button.setText("MOYENNE");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole Test and its name to NoteQuizActivity under the same extra
                    // keys the quiz screen uses for its attempt screen.
                    Intent intent = new Intent(context, NoteQuizActivity.class);

                    intent.putExtra("Questions", tests.get(position));

                    intent.putExtra("TESTNAME", tests.get(position).getName());

                    startActivity(intent);
                }
            });


            // A row at a higher index than the last one bound slides up, and a lower one slides
            // down, so the animation follows the scroll direction.
            Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ?
                    R.anim.up_from_bottom : R.anim.down_from_top);
            view.startAnimation(animation);
            lastPosition = position;

            return view;
        }
    }
}
