/*
 * Shows the children of Parcours/Annees, sorted by their etat value, as a searchable list.
 * onCreateView sets up the search field and clear button, then attaches a live value listener.
 * Each snapshot refills the shared items list, wraps it in a new ParcoursAdapter, shows the search
 * row and hides the spinner. Typing runs the adapter's ParcoursFilter once for each
 * space-separated word.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.course.ParcoursAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.Iterator;

public class AverageYearsFragment extends Fragment {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public ParcoursAdapter adapter;
    /**
     * Raw list of Parcour rows. Every adapter built in onDataChange receives this same list
     * object, which each snapshot empties and refills in place.
     */
    public ArrayList items;
    public EditText searchField;
    public Button clearButton;
    public RelativeLayout searchLayout;


    @Override
    public android.view.View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_annees, container, false);
        final FragmentActivity activity = this.getActivity();
        clearButton = root.findViewById(R.id.croixBtn);
        searchField = root.findViewById(R.id.rechercherEtxt);
        searchLayout = root.findViewById(R.id.cherchlay);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // split(" ") drops trailing empty strings but keeps inner ones. "gen  2 " gives
                // ["gen", "", "2"], and empty text gives [""], so one filter call still runs with
                // an empty string.
                String[] words = s.toString().toLowerCase().split(" "); // split to spaces
                for (String word : words) {
                    // Each word gets a new ParcoursFilter bound to the adapter current at that
                    // moment, and the calls run in word order.
                    adapter.new ParcoursFilter().filter(word);
                    // Logs the whole lower-cased text once per word, not the word itself.
                    Log.i("CHAR SEQ: ", s.toString().toLowerCase());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Setting empty text fires onTextChanged, which then filters with a single empty
                // string.
                searchField.setText("");
                searchField.clearFocus();
            }
        });

        recyclerView = root.findViewById(R.id.recycler_view_products);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar = root.findViewById(R.id.progress_circular_products);

        items = new ArrayList<>();

        // addValueEventListener delivers the current data first and again after every change under
        // Annees. orderByChild makes getChildren yield the rows sorted by etat, and items keeps
        // that order.
        FirebaseDatabase.getInstance().getReference("Parcours").child("Annees").orderByChild("etat").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Parcour post = null;
                items.clear();
                // Map each child snapshot to a Parcour
                Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                Iterator iterator = children.iterator();
                while (iterator.hasNext()) {
                    DataSnapshot child = (DataSnapshot) iterator.next();
                    // Firebase maps the child's fields onto a Parcour through its bean properties.
                    post = child.getValue(Parcour.class);
                    items.add(post);
                }
                // activity was captured when the view was created, and it serves as the adapter
                // context for every later snapshot.
                adapter = new ParcoursAdapter(activity, items);
                recyclerView.setAdapter(adapter);
                // The search row and list are revealed only once a snapshot arrives.
                searchLayout.setVisibility(android.view.View.VISIBLE);
                progressBar.setVisibility(android.view.View.GONE);
            }
        });

        return root;
    }
}
