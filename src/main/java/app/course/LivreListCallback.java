package app.course;

import com.telmera.vertpaturage.ModelClass.Livre;

import java.util.Iterator;

/**
 * Rebuilds BookAdapter's unfiltered list of books from a snapshot.
 */
public final class LivreListCallback implements m7.r_2 {

    public final BookAdapter adapter;
    public LivreListCallback(BookAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void b(m7.c e) {

        // Clearing first means each update replaces the previous contents.
        adapter.allLivres.clear();

        // Walk the snapshot's children and convert each one to a Livre
        m7.b_2 children = e.c();
        while (true) {
            Iterator iterator = children.l;
            if (!iterator.hasNext()) {
                return;
            }
            z7.m_2 node = (z7.m_2) iterator.next();
            children.m.b.j(node.a.l_2);
            Livre livre = v7.a_2.b(z7.i_2.b(node.b).l.getValue(), Livre.class);
            adapter.allLivres.add(livre);
        }
    }

    @Override
    public void a(m7.d_2 e) {
    }
}
