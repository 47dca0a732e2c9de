/*
 * Lists the children of Parcours/Annees, sorted by etat, with a search box. onCreateView sets up
 * search and clear and attaches a live value listener, which it keeps in yearsListener. Each
 * snapshot refills items, builds a new adapter on it and reveals the search row. onDestroyView
 * detaches that listener through an equal query.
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

import app.course.ParcourStatAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reuses the years layout and the Parcours/Annees query, showing the rows through ParcourStatAdapter
 * and filtering with its ParcoursFilter.
 */
public class BookYearsFragment extends Fragment {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    /**
     * Replaced on every snapshot, and null until the first one arrives.
     */
    public ParcourStatAdapter adapter;
    public ArrayList items;
    public EditText searchField;
    public Button clearButton;
    public RelativeLayout searchLayout;
    /**
     * Holds the listener returned by addValueEventListener, so onDestroyView can detach exactly
     * this one.
     */
    public ValueEventListener yearsListener;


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
                // The lower-cased text is filtered whole, so every word typed counts, not only the
                // last one.
                // adapter is null until the first data callback runs, so typing before that
                // point fails.
                adapter.new ParcoursFilter().filter(s.toString().toLowerCase());
                Log.i("CHAR SEQ: ", s.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Clearing fires onTextChanged with empty text, so the filter runs once with "".
                searchField.setText("");
                searchField.clearFocus();
            }
        });

        recyclerView = root.findViewById(R.id.recycler_view_products);
        // Declares that the RecyclerView's own size does not depend on its contents, so adapter
        // changes do not relayout the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar = root.findViewById(R.id.progress_circular_products);

        items = new ArrayList<>();

        // Fires once with the current data and again on every change. Children arrive sorted by
        // etat, and items keeps that order.
        yearsListener = FirebaseDatabase.getInstance().getReference("Parcours").child("Annees").orderByChild("etat").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Parcour post = null;
                // items is the same list handed to earlier adapters, so clearing it also empties
                // the list the old adapter was built on until the loop refills it.
                items.clear();
                // Map each child snapshot to a Parcour
                Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                Iterator iterator = children.iterator();
                while (iterator.hasNext()) {
                    DataSnapshot child = (DataSnapshot) iterator.next();
                    post = child.getValue(Parcour.class);
                    items.add(post);
                }
                // Since a new adapter is built from the snapshot's full list, the rows shown start
                // from all rows whatever text the search field holds.
                adapter = new ParcourStatAdapter(activity, items);
                recyclerView.setAdapter(adapter);
                searchLayout.setVisibility(android.view.View.VISIBLE);
                progressBar.setVisibility(android.view.View.GONE);
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A query built with the same path and ordering equals the one attached, so the stored
        // listener is removed and no longer updates widgets of a destroyed view.
        FirebaseDatabase.getInstance().getReference("Parcours").child("Annees").orderByChild("etat").removeEventListener(yearsListener);
    }
}
