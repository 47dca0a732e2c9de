package app.course;

import com.telmera.vertpaturage.ModelClass.Lecture;

import java.util.Iterator;

/**
 * Rebuilds the adapter's unfiltered lecture list from a snapshot's children.
 */
public final class LectureListCallback implements m7.r_2 {
    public final LecturesAdapter adapter;

    public LectureListCallback(LecturesAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void b(m7.c e) {

        // The list is cleared first, so each update replaces the old contents rather than adding
        // to them.
        adapter.allLectures.clear();

        // Walk the snapshot's children and convert each one to a Lecture
        m7.b_2 children = e.c();
        while (true) {
            Iterator iterator = children.l;
            if (!iterator.hasNext()) {
                // The loop only ends here, once every child has been read.
                return;
            }
            z7.m_2 node = (z7.m_2) iterator.next();
            children.m.b.j(node.a.l_2);
            Lecture lecture = v7.a_2.b(z7.i_2.b(node.b).l.getValue(), Lecture.class);
            adapter.allLectures.add(lecture);
        }
    }

    @Override
    public void a(m7.d_2 e) {
    }
}
