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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmera.vertpaturage.ModelClass.Livre;
import com.telmera.vertpaturage.R;

import app.course.BookAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lists every entry under "livres" ordered by "intitule" and filters the list as the user types.
 */
public class BookSearchFragment extends androidx.fragment.app.m_2 {

    public BookSearchFragment() {
    }

    public RecyclerView              recyclerView;

    public EditText searchField;
    public Button clearButton;
    public ProgressBar               progressBar;
    public ArrayList books;
    public BookAdapter adapter;

    @Override
    public View z(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View       root  = inflater.inflate(R.layout.fragment_livre, container, false);



        androidx.fragment.app.p_2 activity    =   j();

        recyclerView                 =   root.findViewById(R.id.recycler_view_products);
        searchField =        root.findViewById(R.id.rechEdt);
        clearButton =        root.findViewById(R.id.croixBtn);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        progressBar                 =   root.findViewById(R.id.progress_circular_products);
        books = new ArrayList<>();
        m7.h_2 ref =  m7.j_2.a().c("livres");
        progressBar.setVisibility(View.VISIBLE);


        // The list is cleared and rebuilt on each update, and the adapter replaced, so any filter
        // text already typed is not reapplied to the new adapter.
        ref.f("intitule").c(new m7.r_2() {
            @Override
            public void b(m7.c dataSnapshot) {
                books.clear();
                m7.b_2 dataSnapshotIterable     = dataSnapshot.c();
                Iterator iterator   = dataSnapshotIterable.l;
                // turn each child entry into a Livre
                while (iterator.hasNext()) {
                    z7.m_2 child = (z7.m_2) iterator.next();
                    dataSnapshotIterable.m.b.j(child.a.l_2);
                    Livre livre = v7.a_2.b(z7.i_2.b(child.b).l.getValue(), Livre.class);
                    books.add(livre);

                }
                   // The adapter is kept in a field because the text watcher filters through it.
                   adapter = new BookAdapter(activity, books);
                BookAdapter bookAdapter = adapter;
                recyclerView.setAdapter(bookAdapter);
                progressBar.setVisibility(View.GONE);


            }

            @Override
            public void a(m7.d_2 de) {
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(final CharSequence cs, int arg1, int arg2, int arg3) {
                // Input is lower-cased and split on single spaces; consecutive spaces produce
                // empty words.
                String mots[]   = cs.toString().toLowerCase().split(" ");
                for( String mot : mots){
                    // the list may not be loaded yet
                    if (adapter != null) {
                        // Each word starts a new filter on the same adapter, so with several words
                        // the last one typed is the one left applied.
                        adapter.getFilter().filter(mot);
                    }
                    Log.i("CHAR SEQ: ",cs.toString().toLowerCase());
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which filters with
                // "".
                searchField.setText("");
                searchField.clearFocus();
            }
        });


        return root;
    }



}
