/*
 * Picks a cycle and a screen title from the "key" entry in the default preferences, then lists the
 * children of lecturesParCycle/<cycle>/lectures as Lecture items. "nouveau" and "nouveauBible"
 * both select the "nouveau" cycle, and "ancien" and "ancienBible" both select "ancien"; only the
 * titles differ. Each data change rebuilds the list and attaches a new LectureNonValideAdapter, or
 * an empty one when the node has no children.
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

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import app.course.LectureNonValideAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class CycleLecturesFragment extends Fragment {

    public CycleLecturesFragment() {
    }

    public RecyclerView    recyclerView;

    public ProgressBar     progressBar;
    public ArrayList       lectures;

    /**
     * Holds "nouveau" or "ancien" after the preference check in onCreateView, and stays null for
     * any other stored value.
     */
    public String cycle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View       root  = inflater.inflate(R.layout.fragment_meslectures, container, false);

        FragmentActivity activity = getActivity();

        // The default preference file is used here; the value under "key" decides both the title
        // and which cycle node is read.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The default is "ancien"; a value matching none of the branches below leaves cycle null
        // and the query path becomes "null".
        String courseType = sharedPrefs.getString("key", "ancien");
        if(courseType.equals("nouveau")){
            getActivity().setTitle("Programme en Cours");
            cycle="nouveau";
        }else if(courseType.equals("nouveauBible")){
            getActivity().setTitle("Cycle nouveau Testament");
            cycle="nouveau";
        }else if(courseType.equals("ancienBible")){
            getActivity().setTitle("Cycle ancien Testament");
            cycle="ancien";
        }else if(courseType.equals("ancien")){
            getActivity().setTitle("Programme en Cours");
            cycle="ancien";
        }

        recyclerView        =   root.findViewById(R.id.recycler_view_products);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar         =   root.findViewById(R.id.progress_circular_products);
        lectures = new ArrayList<>();

        // For cycle "nouveau" the path is lecturesParCycle/nouveau/lectures; each child of that
        // node becomes one row.
        Query query = FirebaseDatabase.getInstance().getReference("lecturesParCycle").child(""+cycle+"").child("lectures");
        progressBar.setVisibility(View.VISIBLE);

        // The listener fires with the current children and then on every change. It is not stored,
        // so it stays registered after the view goes away.
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // with no entries the list is emptied below
                if (dataSnapshot.getChildrenCount() > 0) {
                    // The progress bar is hidden on the first delivery in both branches, whether
                    // or not any children exist.
                    progressBar.setVisibility(View.GONE);
                    // Clearing first stops repeated callbacks from appending duplicates.
                    lectures.clear();
                    Iterable<DataSnapshot> dataSnapshotIterable     = dataSnapshot.getChildren();
                    Iterator iterator   = dataSnapshotIterable.iterator();
                    // turn each child entry into a Lecture
                    while (iterator.hasNext()) {
                        DataSnapshot child = (DataSnapshot) iterator.next();
                        Lecture lecture = child.getValue(Lecture.class);
                        lectures.add(lecture);
                    }

                    // A new adapter is built over the refilled list on each change.
                    LectureNonValideAdapter adapter = new LectureNonValideAdapter(activity, lectures);
                    LectureNonValideAdapter lectureAdapter = adapter;
                    recyclerView.setAdapter(lectureAdapter);



                } else {
                    progressBar.setVisibility(View.GONE);
                    lectures.clear();
                    // Setting an adapter over the emptied list clears rows left over from an
                    // earlier, non-empty delivery.
                    recyclerView.setAdapter(new LectureNonValideAdapter(activity, lectures));
                }
            }

            @Override
            public void onCancelled(DatabaseError de) {
            }
        });


        return root;
    }



}
