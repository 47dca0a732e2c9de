/*
 * Lists the tests stored under the "tests" database key and lets the user open one. onCreate shows
 * the loader, binds the ListView to a TestAdapter over the tests list, and starts a one-time read
 * whose TestLoadCallback refills that list and hides the loader. Each row's button opens
 * AttemptTest with its Test, and lastPosition, shared by all rows, picks the slide-in direction.
 */
package com.telmera.vertpaturage.Attempt_Quiz_Section;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telmera.vertpaturage.ModelClass.Test;
import com.telmera.vertpaturage.R;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Objects;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Tests extends AppCompatActivity {
    public DatabaseReference dbRef;
    public TestAdapter adapter;
    public ListView testListView;
    public AVLoadingIndicatorView loader;
    /**
     * Starts at -1 so that the first row bound, position 0, counts as scrolling down and slides up
     * from the bottom.
     */
    public int lastPosition = -1;
    /**
     * Final and shared by reference with the adapter and the load callback, which clears and
     * refills it in place.
     */
    public final ArrayList<Test> tests = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tests);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.black));
        setSupportActionBar(toolbar);
        loader = findViewById(R.id.loader1);
        TextView titrequiz = findViewById(R.id.titrequiz);
        loader.setVisibility(View.VISIBLE);
        loader.show();
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        dbRef = FirebaseDatabase.getInstance().getReference();
        testListView = findViewById(R.id.test_listview);
        adapter = new TestAdapter(this, tests);
        testListView.setAdapter(adapter);
        // A single-value listener reads the node once, so later database changes do not reach the
        // list while the screen is open.
        dbRef.child("tests").addListenerForSingleValueEvent(new TestLoadCallback(this));
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the item still goes on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public final void onRestart() {
        super.onRestart();
    }

    public final class TestAdapter extends ArrayAdapter<Test> implements Filterable {
        public final Context context;
        public ArrayList<Test> tests;

        public TestAdapter(Context context, ArrayList<Test> tests) {
            super(context, 0, tests);
            this.context = context;
            this.tests = tests;
        }

        @Override
        public final View getView(final int position, View view, ViewGroup parent) {

            // Reuses a recycled row when the ListView passes one and inflates test_item only when
            // it is null. The label reads as name, " : ", time and "Min", for example "Quiz 1 :
            // 30Min".
            View reusedView = view;
            if (reusedView == null)
                reusedView = LayoutInflater.from(context).inflate(R.layout.test_item, parent, false);

            ((ImageView) reusedView.findViewById(R.id.item_imageView))
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_appicon));

            ((TextView) reusedView.findViewById(R.id.item_textView))
                    .setText(tests.get(position).getName() + " : "+tests.get(position).getTime()+"Min");

            ((Button) reusedView.findViewById(R.id.item_button)).setText("Attempt");
            // A new listener is set on every bind and captures this row's position, so a recycled
            // row opens the test it now shows. The whole Test goes into the intent under
            // "Questions", with its name under "TESTNAME".
            reusedView.findViewById(R.id.item_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(context, AttemptTest.class);
                    intent.putExtra("Questions", tests.get(position));
                    intent.putExtra("TESTNAME", tests.get(position).getName());
                    startActivity(intent);
                }
            });
            // Compares with the last bound row: going from 3 to 4 uses up_from_bottom, and going
            // from 4 to 3 uses down_from_top.
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            reusedView.startAnimation(animation);
            lastPosition = position;
            return reusedView;
        }
    }
}
