package app.course;

import com.telmera.vertpaturage.ModelClass.mReponse;

import java.util.Iterator;

/**
 * Loads answer records from a snapshot into the ReponseAdapter's full answer list.
 */
public final class ReponseListener implements m7.r_2 {
    public ReponseListener(ReponseAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void a(m7.d_2 error) {
    }

    // Replaces the adapter's answer list with the children of the snapshot
    @Override
    public final void b(m7.c snap) {
        // Clearing first makes each update replace the list rather than append to it.
        this.owner.allReponses.clear();
        m7.b_2 it = snap.c();
        while (true) {
            Iterator it2 = it.l;
            if (it2.hasNext()) {
                z7.m_2 entry = (z7.m_2) it2.next();
                it.m.b.j(entry.a.l_2);
                z7.i_2 child = z7.i_2.b(entry.b);
                mReponse reponse = v7.a_2.b(child.l.getValue(), mReponse.class);
                this.owner.allReponses.add(reponse);
            } else {
                return;
            }
        }
    }

    public final ReponseAdapter owner;

}
