/*
 * Lists every child of "livres", ordered by its "intitule" field, as Livre items in a BookAdapter,
 * and narrows that list as the user types. Each data change clears the shared books list, refills
 * it and attaches a new adapter. The text watcher sends the lower-cased query to the current
 * adapter's filter. The listener handle is kept so that onDestroyView can detach it when the view
 * goes away.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Livre;
import com.telmera.vertpaturage.R;

import app.course.BookAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class BookSearchFragment extends Fragment {

    public BookSearchFragment() {
    }

    public RecyclerView              recyclerView;

    public EditText searchField;
    public Button clearButton;
    public ProgressBar               progressBar;
    /**
     * A raw list holding Livre objects; it is emptied and refilled on each data change and handed
     * to every new adapter.
     */
    public ArrayList books;
    public BookAdapter adapter;
    /**
     * This is the handle returned by addValueEventListener; onDestroyView needs it to detach the
     * same listener.
     */
    public ValueEventListener booksListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View       root  = inflater.inflate(R.layout.fragment_livre, container, false);



        FragmentActivity activity    =   getActivity();

        recyclerView                 =   root.findViewById(R.id.recycler_view_products);
        searchField =        root.findViewById(R.id.rechEdt);
        clearButton =        root.findViewById(R.id.croixBtn);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar                 =   root.findViewById(R.id.progress_circular_products);
        books = new ArrayList<>();
        DatabaseReference ref =  FirebaseDatabase.getInstance().getReference("livres");
        // The progress bar stays visible until the first data arrives or the read is cancelled.
        progressBar.setVisibility(View.VISIBLE);


        // Ordering by "intitule" makes the children, and so the list, arrive sorted by that field.
        booksListener = ref.orderByChild("intitule").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                books.clear();
                Iterable<DataSnapshot> dataSnapshotIterable     = dataSnapshot.getChildren();
                Iterator iterator   = dataSnapshotIterable.iterator();
                // turn each child entry into a Livre
                while (iterator.hasNext()) {
                    DataSnapshot child = (DataSnapshot) iterator.next();
                    Livre livre = child.getValue(Livre.class);
                    books.add(livre);

                }
                   // A fresh adapter is built on every change and replaces the earlier one, so the
                   // filter in the text watcher always works on the latest list.
                   adapter = new BookAdapter(activity, books);
                BookAdapter bookAdapter = adapter;
                recyclerView.setAdapter(bookAdapter);
                progressBar.setVisibility(View.GONE);


            }

            @Override
            public void onCancelled(DatabaseError de) {
                progressBar.setVisibility(View.GONE);
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // The lower-cased text is filtered whole, so "1 jean" keeps the titles that hold
                // "1 jean", not those that hold only its last word.
                // the list may not be loaded yet
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString().toLowerCase());
                }
                // Every keystroke logs the lower-cased query, even before an adapter exists.
                Log.i("CHAR SEQ: ",s.toString().toLowerCase());
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setText("") fires onTextChanged, which filters with an empty string; removing
                // focus afterwards leaves the field idle.
                searchField.setText("");
                searchField.clearFocus();
            }
        });


        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The path and ordering are rebuilt to match the query used in onCreateView, so the
        // removal matches the listener that was registered there.
        FirebaseDatabase.getInstance().getReference("livres").orderByChild("intitule").removeEventListener(booksListener);
    }


}
