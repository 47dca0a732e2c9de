/*
 * Loads Question objects from a database snapshot into QuestionAdapter's items list.
 * QuestionAdapter registers it for a single read of the livres node each time it creates a holder,
 * and every delivery replaces the whole list.
 */
package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Question;

import java.util.Iterator;

public final class QuestionListener implements ValueEventListener {
    /**
     * Keeps the adapter whose items list it rewrites.
     */
    public QuestionListener(QuestionAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }

    // Replaces the adapter's question list with the children of the snapshot
    @Override
    public final void onDataChange(DataSnapshot snap) {
        // Clearing first means repeated reads do not pile up duplicates; an empty snapshot leaves
        // items empty.
        this.owner.items.clear();
        Iterator<DataSnapshot> it = snap.getChildren().iterator();
        while (true) {
            Iterator iterator = it;
            if (iterator.hasNext()) {
                DataSnapshot child = (DataSnapshot) iterator.next();
                // Each child is mapped to a Question through the database's class mapping and
                // appended in snapshot order.
                Question question = child.getValue(Question.class);
                this.owner.items.add(question);
            } else {
                return;
            }
        }
    }

    /**
     * The adapter whose items list this listener fills.
     */
    public final QuestionAdapter owner;

}
