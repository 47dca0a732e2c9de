/*
 * Lists the signed-in user's entries under Users/<uid>/<year> as Lecture items in a
 * ValidatedLectureAdapter. The year is read from the "MeskeylivreID" preference, with a fixed
 * default when the key is absent. The value listener clears and refills the list on each change
 * and attaches a new adapter. The listener handle, together with the userId and year fields, lets
 * onDestroyView rebuild the same path and detach it.
 */
package app.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import app.course.ValidatedLectureAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class ValidatedLecturesFragment extends Fragment {

    /**
     * The year is set once in onCreateView and read again in onDestroyView; both must name the
     * same node for the removal to match.
     */
    public String           year;
    /**
     * Like year, the uid is needed again in onDestroyView to rebuild the path of the registered
     * listener.
     */
    public String           userId;

    public ValidatedLecturesFragment() {
    }
    public RecyclerView    recyclerView;

    public ProgressBar     progressBar;
    public ArrayList       lectures;
    public ValueEventListener lecturesListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View       root  = inflater.inflate(R.layout.fragment_meslectures, container, false);

        FragmentActivity activity = getActivity();
        // requireNonNull throws a NullPointerException when nobody is signed in, so this screen
        // requires a signed-in user.
        userId      = Objects.requireNonNull(FirebaseAuth.getInstance().getUid());


        getActivity().setTitle("Mes Lectures validées");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The default applies only when the key has never been stored.
        year = sharedPrefs.getString("MeskeylivreID", "2023");
        FirebaseAuth.getInstance();
        FirebaseAuth.getInstance();

        recyclerView        =   root.findViewById(R.id.recycler_view_products);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar         =   root.findViewById(R.id.progress_circular_products);
        lectures = new ArrayList<>();

        progressBar.setVisibility(View.VISIBLE);

        // With uid "abc" and stored year value "Y", the path is Users/abc/Y; each child of that
        // node becomes one Lecture row.
        DatabaseReference lecturesRef = FirebaseDatabase.getInstance().getReference("Users").child(""+userId+"").child(""+year+"");

        // No ordering is applied, so the children arrive in key order.
        final Query listQuery = lecturesRef;


        // The returned listener is kept so that onDestroyView can pass the same instance to
        // removeEventListener.
        lecturesListener = listQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The list is emptied before each refill, so repeated callbacks do not duplicate
                // rows.
                lectures.clear();
                Iterable<DataSnapshot> dataSnapshotIterable     = dataSnapshot.getChildren();
                Iterator iterator   = dataSnapshotIterable.iterator();
                // turn each child entry into a Lecture
                while (iterator.hasNext()) {
                    DataSnapshot child = (DataSnapshot) iterator.next();
                    Lecture lecture = child.getValue(Lecture.class);
                    lectures.add(lecture);

                }


                 // A fresh adapter is built over the refilled list on every change.
                 ValidatedLectureAdapter adapter = new ValidatedLectureAdapter(activity, lectures);
                ValidatedLectureAdapter lectureAdapter = adapter;
                recyclerView.setAdapter(lectureAdapter);
                // The progress bar is hidden only once data has arrived, or in onCancelled when
                // the read fails.
                progressBar.setVisibility(View.INVISIBLE);


            }

            @Override
            public void onCancelled(DatabaseError de) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });


        return root;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The path is rebuilt from the stored userId and year so it names the same node as in
        // onCreateView, which lets the same listener be detached.
        FirebaseDatabase.getInstance().getReference("Users").child(""+userId+"").child(""+year+"").removeEventListener(lecturesListener);
    }
}
