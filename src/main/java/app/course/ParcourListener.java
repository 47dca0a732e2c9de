package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;

import java.util.Iterator;

/**
 * Loads parcours records from a snapshot into the ParcourStatAdapter's full parcours list.
 */
public final class ParcourListener implements ValueEventListener {
    public ParcourListener(ParcourStatAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }

    // Replaces the adapter's parcours list with the children of the snapshot
    @Override
    public final void onDataChange(DataSnapshot snap) {
        // Clearing first makes each update replace the list rather than append to it.
        this.owner.allParcours.clear();
        Iterator<DataSnapshot> it = snap.getChildren().iterator();
        while (true) {
            Iterator iterator = it;
            if (iterator.hasNext()) {
                DataSnapshot child = (DataSnapshot) iterator.next();
                Parcour parcour = child.getValue(Parcour.class);
                this.owner.allParcours.add(parcour);
            } else {
                return;
            }
        }
    }

    public final ParcourStatAdapter owner;

}
