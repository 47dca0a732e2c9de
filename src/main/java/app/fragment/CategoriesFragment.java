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

import androidx.fragment.app.m_2;
import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.course.ParcoursAdapter2;

import com.telmera.vertpaturage.ModelClass.Parcour;
import com.telmera.vertpaturage.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reuses the years layout and the Parcours/Annees query, showing the rows through ParcoursAdapter2
 * and filtering with its ParcoursFilter.
 */
public class CategoriesFragment extends m_2 {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public ParcoursAdapter2 adapter;
    public ArrayList items;
    public EditText searchField;
    public Button clearButton;
    public RelativeLayout searchLayout;


    @Override
    public android.view.View z(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_annees, container, false);
        final p_2 activity = this.j();
        clearButton = root.findViewById(R.id.croixBtn);
        searchField = root.findViewById(R.id.rechercherEtxt);
        searchLayout = root.findViewById(R.id.cherchlay);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each space-separated word runs its own filter pass in turn, so the last word
                // typed is the one that decides the result. Two spaces in a row give an empty
                // word.
                String[] words = s.toString().toLowerCase().split(" "); // split to spaces
                for (String word : words) {
                    // adapter is null until the first data callback runs, so typing before that
                    // point fails.
                    adapter.new ParcoursFilter().filter(word);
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
                // The empty text set here fires onTextChanged, which then filters with an empty
                // word.
                searchField.setText("");
                searchField.clearFocus();
            }
        });

        recyclerView = root.findViewById(R.id.recycler_view_products);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        progressBar = root.findViewById(R.id.progress_circular_products);

        items = new ArrayList<>();

        // The callback can run again whenever the data changes, and each run rebuilds the list
        // from the start.
        m7.j_2.a().c("Parcours").j("Annees").f("etat").c(new m7.r_2() {
            @Override
            public void a(m7.d_2 error) {

            }

            @Override
            public void b(m7.c dataSnapshot) {
                Parcour post = null;
                // Clearing first avoids duplicate rows when a later snapshot arrives.
                items.clear();
                // Map each child snapshot to a Parcour
                m7.b_2 children = dataSnapshot.c();
                Iterator iterator = children.l;
                while (iterator.hasNext()) {
                    z7.m_2 child = (z7.m_2) iterator.next();
                    children.m.b.j(child.a.l_2);
                    post = v7.a_2.b(z7.i_2.b(child.b).l.getValue(), Parcour.class);
                    items.add(post);
                }
                // A new adapter is created on every snapshot, so any filter already typed is lost
                // on refresh.
                adapter = new ParcoursAdapter2(activity, items);
                recyclerView.setAdapter(adapter);
                // Search only becomes usable once data is present.
                searchLayout.setVisibility(android.view.View.VISIBLE);
                progressBar.setVisibility(android.view.View.GONE);
            }
        });

        return root;
    }
}
