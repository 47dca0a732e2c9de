package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.telmera.vertpaturage.R;

import app.course.LectureAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Lists the signed-in user's own lectures under "Users/<id>/meslectures", ordered by "datefin".
 */
public class MyLecturesFragment extends androidx.fragment.app.m_2  {
    public String           userId;

    public MyLecturesFragment() {
    }
    public RecyclerView    recyclerView;

    public ProgressBar     progressBar;
    public ArrayList       lectures;


    @Override
    public View z(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View       root  = inflater.inflate(R.layout.fragment_meslectures, container, false);

        androidx.fragment.app.p_2 activity = j();
        // Throws at once if the call returns null, before any view is set up.
        userId      = Objects.requireNonNull(FirebaseAuth.getInstance().e());


        j().setTitle("Mes Lectures");

        recyclerView        =   root.findViewById(R.id.recycler_view_products);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        progressBar         =   root.findViewById(R.id.progress_circular_products);
        lectures = new ArrayList<>();

        progressBar.setVisibility(View.VISIBLE);

        // The user id is concatenated into the path, so its text form must be the key used under
        // "Users".
        m7.h_2 mlecture = m7.j_2.a().c("Users").j(""+userId+"").j("meslectures");

        final m7.n_2 ListQuery = mlecture.f("datefin");


        ListQuery.c(new m7.r_2() {
            @Override
            public void b(m7.c dataSnapshot) {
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


                LectureAdapter adapter = new LectureAdapter(activity, lectures);
                LectureAdapter lectureAdapter = adapter;
                recyclerView.setAdapter(lectureAdapter);

            }

            @Override
            public void a(m7.d_2 de) {

            }
        });


        // The progress bar is hidden right after the listener is registered, not when data
        // arrives, so it may vanish while the list is still empty.
        progressBar.setVisibility(View.INVISIBLE);
        return root;

    }




}
