package app.fragment;

import android.view.View;

import com.telmera.vertpaturage.ModelClass.Lecture;

import app.course.ValidLectureAdapter;

/**
 * Fills an UnvalidatedFragment's list from a query result and installs a fresh adapter each time.
 */
public final class LecturesCallback implements m7.r_2 {

    public final UnvalidatedFragment fragment;

    public LecturesCallback(UnvalidatedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(m7.c dataSnapshot) {
        if (dataSnapshot.b()) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.emptyCartTextView.setVisibility(View.GONE);
            // Cleared before refilling so repeated loads, such as after closing the date filter,
            // do not duplicate entries.
            fragment.lectures.clear();
            m7.b_2 children = dataSnapshot.c();
            while (children.l.hasNext()) {
                z7.m_2 data = (z7.m_2) children.l.next();
                // builds the child's reference; the result is unused
                children.m.b.j(data.a.l_2);
                Lecture lecture = v7.a_2.b(z7.i_2.b(data.b).l.getValue(), Lecture.class);
                fragment.lectures.add(lecture);
            }
            // A new adapter replaces the old one, so any active text or date filter is lost.
            fragment.validLectureAdapter = new ValidLectureAdapter(fragment.activity, fragment.lectures);
            fragment.recyclerView.setAdapter(fragment.validLectureAdapter);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.emptyCartTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Errors are ignored, so the progress bar stays visible on a failed read.
     */
    @Override
    public void a(m7.d_2 databaseError) {

    }
}
