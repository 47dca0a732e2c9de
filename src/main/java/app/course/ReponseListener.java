/*
 * Loads mReponse records from a database snapshot into the allReponses list of a ReponseAdapter.
 * Each delivery clears the list first and then appends one record per child, so the list always
 * mirrors the latest snapshot.
 */
package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.mReponse;

import java.util.Iterator;

public final class ReponseListener implements ValueEventListener {
    /**
     * Keeps the adapter whose allReponses list it rewrites.
     */
    public ReponseListener(ReponseAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }

    // Replaces the adapter's answer list with the children of the snapshot
    @Override
    public final void onDataChange(DataSnapshot snap) {
        // Clearing first means repeated deliveries do not accumulate duplicates; an empty snapshot
        // leaves the list empty.
        this.owner.allReponses.clear();
        Iterator<DataSnapshot> it = snap.getChildren().iterator();
        while (true) {
            Iterator iterator = it;
            if (iterator.hasNext()) {
                DataSnapshot child = (DataSnapshot) iterator.next();
                // Each child is mapped to an mReponse through the database's class mapping and
                // appended in snapshot order.
                mReponse reponse = child.getValue(mReponse.class);
                this.owner.allReponses.add(reponse);
            } else {
                return;
            }
        }
    }

    /**
     * The adapter whose allReponses list this listener fills.
     */
    public final ReponseAdapter owner;

}
