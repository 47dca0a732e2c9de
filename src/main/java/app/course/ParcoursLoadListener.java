/*
 * Fills a ParcourReportAdapter's items list from a database snapshot, with one Parcour per child
 * in the order the snapshot yields them.
 */
package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;

public final class ParcoursLoadListener implements ValueEventListener {
    public final ParcourReportAdapter adapter;

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        ParcourReportAdapter owner = this.adapter;
        // Emptying the list first means each delivery replaces the contents instead of appending
        // to them.
        owner.items.clear();
        // Walks the child nodes and converts each one to a Parcour.
        for (DataSnapshot child : snapshot.getChildren()) {
            Parcour parcour = child.getValue(Parcour.class);
            owner.items.add(parcour);
        }

    }

    public ParcoursLoadListener(ParcourReportAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Failures are ignored, and the list keeps its last contents.
     */
    @Override
    public final void onCancelled(DatabaseError databaseError) {

    }
}
