/*
 * Colours a parcours row's title when a watched database node holds that parcours's id.
 * ParcourStatAdapter rows supply the parcours and holder, and every data change re-runs the
 * comparison.
 */
package app.course;

import android.graphics.Color;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;

public final class ParcourStatColorListener implements ValueEventListener {

    /**
     * Its uid is what the node's id child is compared with.
     */
    public final Parcour parcour;
    /**
     * Gives access to the title view whose colour changes.
     */
    public final ParcourStatAdapter.ParcoursViewHolder viewHolder;

    public ParcourStatColorListener(Parcour parcour, ParcourStatAdapter.ParcoursViewHolder viewHolder) {
        this.parcour = parcour;
        this.viewHolder = viewHolder;
    }

    /**
     * A cancelled read leaves the title colour as it is.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
    }

    // Highlights the title when the snapshot's id matches this parcours
    @Override
    public final void onDataChange(DataSnapshot snap) {
        // The id child is converted with toString and compared exactly; when the ids differ
        // nothing is reset, so the title keeps its current colour.
        if (snap.exists() && snap.child("id").getValue().toString().equals(this.parcour.getUid())) {
            this.viewHolder.intitule.setTextColor(Color.parseColor("#D2C308"));
        }
    }
}
