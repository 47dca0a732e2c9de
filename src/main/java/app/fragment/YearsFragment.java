/*
 * Lists the children of Parcours/Annees, sorted by etat, through ParcourAdapter with a search box.
 * onCreateView sets up search and clear, then attaches a live value listener kept in
 * yearsListener. Each snapshot refills the shared items list, builds a new adapter, shows the
 * search row and hides the spinner. Typing filters once per space-separated word, and
 * onDestroyView detaches the listener.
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

import app.course.ParcourAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.Iterator;

public class YearsFragment extends Fragment {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public ParcourAdapter adapter;
    /**
     * Raw list of Parcour rows, passed as the same object to every adapter and emptied and
     * refilled in place by each snapshot.
     */
    public ArrayList items;
    public EditText searchField;
    public Button clearButton;
    public RelativeLayout searchLayout;
    /**
     * Stored so that onDestroyView detaches this exact listener.
     */
    public ValueEventListener yearsListener;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_annees, container, false);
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
                // split(" ") keeps inner empty strings and drops trailing ones. "a b " gives ["a",
                // "b"], "a  b" gives ["a", "", "b"], and empty text gives [""].
                String[] words = s.toString().toLowerCase().split(" "); // split to spaces
                for (String word : words) {
                    // A new ParcourFilter on the current adapter runs for each word, in order.
                    adapter.new ParcourFilter().filter(word);
                    Log.i("CHAR SEQ: ", s.toString().toLowerCase());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text fires onTextChanged, so one filter call runs with "".
                searchField.setText("");
                searchField.clearFocus();
            }
        });

        recyclerView = root.findViewById(R.id.recycler_view_products);
        // The RecyclerView's own size is declared independent of its item count, so data changes
        // skip its relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar = root.findViewById(R.id.progress_circular_products);

        items = new ArrayList<>();

        // Delivers the current data, then again after every change. getChildren follows the etat
        // ordering, which items keeps.
        yearsListener = FirebaseDatabase.getInstance().getReference("Parcours").child("Annees").orderByChild("etat").addValueEventListener(new ValueEventListener() {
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
                // Each snapshot gets a new adapter, built on the full refilled list; activity is
                // the one captured when the view was created.
                adapter = new ParcourAdapter(activity, items);
                recyclerView.setAdapter(adapter);
                searchLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rebuilt query has the same path and ordering as the attached one, so removing
        // yearsListener stops callbacks into this fragment's views.
        FirebaseDatabase.getInstance().getReference("Parcours").child("Annees").orderByChild("etat").removeEventListener(yearsListener);
    }
}
