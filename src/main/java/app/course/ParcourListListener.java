/*
 * Value listener that rebuilds ParcourAdapter's allParcours, the filter's source list, from each
 * snapshot's direct children. The displayed parcours list is untouched, so rows change only after
 * ParcourFilter runs.
 */
package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;

import java.util.Iterator;

public final class ParcourListListener implements ValueEventListener{
    public final ParcourAdapter adapter;
    
    public ParcourListListener(ParcourAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
	public void onCancelled(DatabaseError p1) {
		
	}

    @Override
	public final void onDataChange(DataSnapshot annee) {

        ParcourAdapter outer = adapter;
        // Cleared first so each snapshot replaces the previous contents instead of adding
        // duplicates.
        outer.allParcours.clear();
        Iterator<DataSnapshot> parcours = annee.getChildren().iterator();
        while (true) {
            Iterator iterator = parcours;
            if (!iterator.hasNext()) {
                return;
            }
            DataSnapshot node = (DataSnapshot) iterator.next();

            Parcour parcour = node.getValue(Parcour.class);
            outer.allParcours.add(parcour);
        }
    }
}
