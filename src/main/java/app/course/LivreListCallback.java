/*
 * Replaces BookAdapter's allLivres with the books in a database snapshot, converting each child
 * node to a Livre in snapshot order.
 */
package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Livre;

import java.util.Iterator;

public final class LivreListCallback implements ValueEventListener {

    public final BookAdapter adapter;
    public LivreListCallback(BookAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onDataChange(DataSnapshot e) {

        // The list is cleared first, so a snapshot with no children leaves allLivres empty.
        adapter.allLivres.clear();

        // Walk the snapshot's children and convert each one to a Livre
        Iterator<DataSnapshot> children = e.getChildren().iterator();
        while (true) {
            Iterator iterator = children;
            if (!iterator.hasNext()) {
                return;
            }
            DataSnapshot node = (DataSnapshot) iterator.next();
            Livre livre = node.getValue(Livre.class);
            adapter.allLivres.add(livre);
        }
    }

    /**
     * A cancelled read leaves allLivres unchanged.
     */
    @Override
    public void onCancelled(DatabaseError e) {
    }
}
