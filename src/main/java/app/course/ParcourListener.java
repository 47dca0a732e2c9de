package app.course;

import com.telmera.vertpaturage.ModelClass.Parcour;

import java.util.Iterator;

/**
 * Loads parcours records from a snapshot into the ParcoursAdapter2's full parcours list.
 */
public final class ParcourListener implements m7.r_2 {
    public ParcourListener(ParcoursAdapter2 adapter) {
        this.owner = adapter;
    }

    @Override
    public final void a(m7.d_2 error) {
    }

    // Replaces the adapter's parcours list with the children of the snapshot
    @Override
    public final void b(m7.c snap) {
        // Clearing first makes each update replace the list rather than append to it.
        this.owner.allParcours.clear();
        m7.b_2 it = snap.c();
        while (true) {
            Iterator it2 = it.l;
            if (it2.hasNext()) {
                z7.m_2 entry = (z7.m_2) it2.next();
                it.m.b.j(entry.a.l_2);
                z7.i_2 child = z7.i_2.b(entry.b);
                Parcour parcour = v7.a_2.b(child.l.getValue(), Parcour.class);
                this.owner.allParcours.add(parcour);
            } else {
                return;
            }
        }
    }

    public final ParcoursAdapter2 owner;

}
