package app.course;

import com.telmera.vertpaturage.ModelClass.Parcour;

import java.util.Iterator;

/**
 * Refills the adapter's unfiltered list of parcours from a snapshot of the years node.
 */
public final class ParcourListListener implements m7.r_2{
    public final ParcourAdapter adapter;
    
    public ParcourListListener(ParcourAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
	public void a(m7.d_2 p1) {
		
	}

    @Override
	public final void b(m7.c annee) {

        ParcourAdapter outer = adapter;
        // Clearing first means each snapshot replaces the list, so repeated deliveries do not pile
        // up duplicates. The filtered list shown on screen is not touched here.
        outer.allParcours.clear();
        m7.b_2 parcours = annee.c();
        while (true) {
            Iterator iterator = parcours.l;
            if (!iterator.hasNext()) {
                return;
            }
            z7.m_2 node = (z7.m_2) iterator.next();
            parcours.m.b.j(node.a.l_2);

            // Every child node is turned into one Parcour, in the order the iterator gives them.
            Parcour Parcour = v7.a_2.b(z7.i_2.b(node.b).l.getValue(), Parcour.class);
            outer.allParcours.add(Parcour);
        }
    }
}
