package app.course;

import com.telmera.vertpaturage.ModelClass.Lecture;

import java.util.Iterator;

/**
 * Refills validLectures from a snapshot, one Lecture for each child node.
 */
public final class LectureListListener implements m7.r_2{
    public final ValidLectureAdapter adapter;
    
    public LectureListListener(ValidLectureAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void b(m7.c livres) {

        ValidLectureAdapter outer = adapter;
        // Clearing first makes each snapshot replace the list instead of adding to it.
        outer.validLectures.clear();
        m7.b_2 lectures = livres.c();

        while (true) {
            Iterator iterator = lectures.l;
            if (!iterator.hasNext()) {
                return;
            }
            z7.m_2 node = (z7.m_2) iterator.next();
            lectures.m.b.j(node.a.l_2);

            Lecture lecture = v7.a_2.b(z7.i_2.b(node.b).l.getValue(), Lecture.class);
			outer.validLectures.add(lecture);

        }
    }
    
    @Override
	public void a(m7.d_2 p1) {
		
	}

    

}
