package app.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import app.course.LectureNonValideAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shows the lectures of one cycle, chosen from the stored course type, and lists them once the
 * cycle's entry under "lecturesParCycle" has children.
 */
public class CycleLecturesFragment extends androidx.fragment.app.m_2 {

    public CycleLecturesFragment() {
    }

    public RecyclerView    recyclerView;

    public ProgressBar     progressBar;
    public ArrayList       lectures;

    public String cycle;
    @Override
    public View z(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View       root  = inflater.inflate(R.layout.fragment_meslectures, container, false);

        androidx.fragment.app.p_2 activity = j();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(m());
        // The default is "ancien", which matches none of the branches below, so cycle stays null
        // and the query path becomes "null".
        String courseType = sharedPrefs.getString("key", "ancien");
        if(courseType.equals("nouveau")){
            j().setTitle("Programme en Cours");
            // Both "nouveau" and "nouveauBible" read the same "nouveau" cycle; only the title
            // differs.
            cycle="nouveau";
        }else if(courseType.equals("nouveauBible")){
            j().setTitle("Cycle nouveau Testament");
            cycle="nouveau";
        }else if(courseType.equals("ancienBible")){
            j().setTitle("Cycle ancien Testament");
            cycle="ancien";
        }

        recyclerView        =   root.findViewById(R.id.recycler_view_products);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        progressBar         =   root.findViewById(R.id.progress_circular_products);
        lectures = new ArrayList<>();

        // The cycle is concatenated into the path, so an unset cycle becomes the literal child
        // "null".
        m7.n_2 query = m7.j_2.a().c("lecturesParCycle").j(""+cycle+"").j("lectures");
        progressBar.setVisibility(View.VISIBLE);

        query.c(new m7.r_2() {
            @Override
            public void b(m7.c dataSnapshot) {
                // only refresh the list when the cycle has entries
                if (dataSnapshot.a.l.R() > 0) {
                    progressBar.setVisibility(View.GONE);
                    lectures.clear();
                    m7.b_2 dataSnapshotIterable     = dataSnapshot.c();
                    Iterator iterator   = dataSnapshotIterable.l;
                    // turn each child entry into a Lecture
                    while (iterator.hasNext()) {
                        // Each child is converted to a Lecture in the order the snapshot yields
                        // it.
                        z7.m_2 child = (z7.m_2) iterator.next();
                        dataSnapshotIterable.m.b.j(child.a.l_2);
                        Lecture lecture = v7.a_2.b(z7.i_2.b(child.b).l.getValue(), Lecture.class);
                        lectures.add(lecture);
                    }

                    // A new adapter is built on every update rather than notifying the old one.
                    LectureNonValideAdapter adapter = new LectureNonValideAdapter(activity, lectures);
                    LectureNonValideAdapter lectureAdapter = adapter;
                    recyclerView.setAdapter(lectureAdapter);



                }
            }

            @Override
            public void a(m7.d_2 de) {
            }
        });


        return root;
    }



}
