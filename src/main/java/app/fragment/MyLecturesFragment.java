/*
 * Lists the signed-in user's entries under Users/<uid>/meslectures, ordered by their "datefin"
 * field, as Lecture items in a LectureAdapter. The value listener clears and refills the list on
 * each change and attaches a new adapter each time. The user id is read once when the view is
 * created, so a user must already be signed in.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import app.course.LectureAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class MyLecturesFragment extends Fragment  {
    /**
     * This is the current user's uid, set in onCreateView and used only to build the query path.
     */
    public String           userId;

    public MyLecturesFragment() {
    }
    public RecyclerView    recyclerView;

    public ProgressBar     progressBar;
    public ArrayList       lectures;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View       root  = inflater.inflate(R.layout.fragment_meslectures, container, false);

        FragmentActivity activity = getActivity();
        // requireNonNull throws a NullPointerException when nobody is signed in, so opening this
        // screen requires a signed-in user.
        userId      = Objects.requireNonNull(FirebaseAuth.getInstance().getUid());


        getActivity().setTitle("Mes Lectures");

        recyclerView        =   root.findViewById(R.id.recycler_view_products);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar         =   root.findViewById(R.id.progress_circular_products);
        lectures = new ArrayList<>();

        progressBar.setVisibility(View.VISIBLE);

        // For a uid "abc" the path is Users/abc/meslectures.
        DatabaseReference lecturesRef = FirebaseDatabase.getInstance().getReference("Users").child(""+userId+"").child("meslectures");

        // Ordering by "datefin" delivers the children sorted by that field; children that lack it
        // sort first in this ordering.
        final Query listQuery = lecturesRef.orderByChild("datefin");


        listQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The list is emptied before each refill, so repeated callbacks do not stack
                // entries.
                lectures.clear();
                Iterable<DataSnapshot> dataSnapshotIterable     = dataSnapshot.getChildren();
                Iterator iterator   = dataSnapshotIterable.iterator();
                // turn each child entry into a Lecture
                while (iterator.hasNext()) {
                    DataSnapshot child = (DataSnapshot) iterator.next();
                    Lecture lecture = child.getValue(Lecture.class);
                    lectures.add(lecture);

                }


                // The adapter is rebuilt over the refilled list every time the data changes.
                LectureAdapter adapter = new LectureAdapter(activity, lectures);
                LectureAdapter lectureAdapter = adapter;
                recyclerView.setAdapter(lectureAdapter);

            }

            @Override
            public void onCancelled(DatabaseError de) {

            }
        });


        // This runs right after the listener is attached, before any data arrives, because the
        // callback comes later; the bar is therefore hidden while loading.
        progressBar.setVisibility(View.INVISIBLE);
        return root;

    }




}
