package app.course;

import com.telmera.vertpaturage.ModelClass.Parcour;

public final class ParcoursLoadListener implements m7.r_2 {
    public final ParcourAdapter2 adapter;

    @Override
    public final void b(m7.c snapshot) {
        ParcourAdapter2 owner = this.adapter;
        // Clearing first makes each snapshot replace the list instead of adding to it.
        owner.items.clear();
        m7.b_2 children = snapshot.c();
        // Walks the child nodes and converts each one to a Parcour.
        while (children.l.hasNext()) {
            z7.m_2 child = (z7.m_2) children.l.next();
            // The key is read for each child but not used.
            children.m.b.j(child.a.l_2);
            // Each child node is converted into a Parcour and appended in snapshot order.
            Parcour datum = v7.a_2.b(z7.i_2.b(child.b).l.getValue(), Parcour.class);
            owner.items.add(datum);
        }

    }

    public ParcoursLoadListener(ParcourAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void a(m7.d_2 databaseError) {

    }
}
