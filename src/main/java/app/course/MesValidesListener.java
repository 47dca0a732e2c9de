package app.course;

import com.telmera.vertpaturage.ModelClass.Lecture;

public final class MesValidesListener implements m7.r_2 {
    public final PendingLectureAdapter adapter;

    @Override
    public final void b(m7.c snapshot) {
        PendingLectureAdapter owner = this.adapter;
        // Clears before refilling so each snapshot fully replaces the previous contents.
        owner.pendingLectures.clear();
        m7.b_2 children = snapshot.c();
        // Walks the child nodes and converts each one to a Lecture.
        while (children.l.hasNext()) {
            z7.m_2 child = (z7.m_2) children.l.next();
            // The key is read for every child but not used.
            children.m.b.j(child.a.l_2);
            // Each child node is converted into a Lecture and appended in snapshot order.
            Lecture datum = v7.a_2.b(z7.i_2.b(child.b).l.getValue(), Lecture.class);
            owner.pendingLectures.add(datum);
        }
    }

    public MesValidesListener(PendingLectureAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void a(m7.d_2 databaseError) {

    }
}
