package app.course;

import com.telmera.vertpaturage.ModelClass.Parcour;

import java.util.Iterator;

/**
 * Refills the adapter's parcours list from a snapshot.
 */
public final class ParcourHolderListListener implements m7.r_2{
    
    public final ParcoursAdapter adapter;
    
    public ParcourHolderListListener(ParcoursAdapter adapter) {
        
        this.adapter = adapter;
    }
    
    @Override
   public void a(m7.d_2 p1) {
    
    }

	@Override
	public void b(m7.c parcours) {

        ParcoursAdapter outer = adapter;
        // Clearing first makes each delivery replace the list instead of appending to it.
        outer.parcours.clear();
        m7.b_2 livres = parcours.c();

        while (true) {
            Iterator iterator = livres.l;
            if (!iterator.hasNext()) {
                return;
            }
            z7.m_2 node = (z7.m_2) iterator.next();
            livres.m.b.j(node.a.l_2);
            Parcour livre = v7.a_2.b(z7.i_2.b(node.b).l.getValue(), Parcour.class);
            outer.parcours.add(livre);
        }
	}
}
