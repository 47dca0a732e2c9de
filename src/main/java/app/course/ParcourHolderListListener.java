/*
 * Value listener that replaces a ParcoursAdapter's parcours list with one decoded Parcour per
 * direct child of each snapshot, in snapshot order; it does not ask the adapter to redraw.
 */
package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;

import java.util.Iterator;

public final class ParcourHolderListListener implements ValueEventListener{
    
    public final ParcoursAdapter adapter;
    
    public ParcourHolderListListener(ParcoursAdapter adapter) {
        
        this.adapter = adapter;
    }
    
    @Override
   public void onCancelled(DatabaseError p1) {
    
    }

	@Override
	public void onDataChange(DataSnapshot parcours) {

        ParcoursAdapter outer = adapter;
        // Clearing first makes each event a full replacement, so an empty snapshot leaves the list
        // empty.
        outer.parcours.clear();
        Iterator<DataSnapshot> livres = parcours.getChildren().iterator();

        while (true) {
            Iterator iterator = livres;
            if (!iterator.hasNext()) {
                return;
            }
            DataSnapshot node = (DataSnapshot) iterator.next();
            Parcour livre = node.getValue(Parcour.class);
            outer.parcours.add(livre);
        }
	}
}
