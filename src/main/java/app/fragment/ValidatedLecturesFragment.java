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

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import app.course.PendingLectureAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Lists the signed-in user's lectures stored under a year key, "Users/<id>/<year>".
 */
public class ValidatedLecturesFragment extends androidx.fragment.app.m_2 {

    public String           year;
    public String           userId;

    public ValidatedLecturesFragment() {
    }
    public RecyclerView    recyclerView;

    public ProgressBar     progressBar;
    public ArrayList       lectures;

    @Override
    public View z(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View       root  = inflater.inflate(R.layout.fragment_meslectures, container, false);

        androidx.fragment.app.p_2 activity = j();
        userId      = Objects.requireNonNull(FirebaseAuth.getInstance().e());


        j().setTitle("Mes Lectures validées");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(m());
        // With no stored "MeskeylivreID" the year key defaults to "2023".
        year = sharedPrefs.getString("MeskeylivreID", "2023");
        FirebaseAuth.getInstance();
        FirebaseAuth.getInstance();

        recyclerView        =   root.findViewById(R.id.recycler_view_products);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        progressBar         =   root.findViewById(R.id.progress_circular_products);
        lectures = new ArrayList<>();

        progressBar.setVisibility(View.VISIBLE);

        // The whole year node is read with no ordering, so lectures appear in the snapshot's own
        // order.
        m7.h_2 mlecture = m7.j_2.a().c("Users").j(""+userId+"").j(""+year+"");

        final m7.n_2 ListQuery = mlecture;


        ListQuery.c(new m7.r_2() {
            @Override
            public void b(m7.c dataSnapshot) {
                // Clearing first keeps repeated updates from appending duplicates.
                lectures.clear();
                m7.b_2 dataSnapshotIterable     = dataSnapshot.c();
                Iterator iterator   = dataSnapshotIterable.l;
                // turn each child entry into a Lecture
                while (iterator.hasNext()) {
                    z7.m_2 child = (z7.m_2) iterator.next();
                    dataSnapshotIterable.m.b.j(child.a.l_2);
                    Lecture lecture = v7.a_2.b(z7.i_2.b(child.b).l.getValue(), Lecture.class);
                    lectures.add(lecture);

                }


                 PendingLectureAdapter adapter = new PendingLectureAdapter(activity, lectures);
                PendingLectureAdapter lectureAdapter = adapter;
                recyclerView.setAdapter(lectureAdapter);


            }

            @Override
            public void a(m7.d_2 de) {

            }
        });


        // As in the other lists, this hides the progress bar before the data callback has run.
        progressBar.setVisibility(View.INVISIBLE);
        return root;

    }
}
