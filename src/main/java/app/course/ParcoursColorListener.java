/*
 * Highlights a ParcourReportAdapter row title when the watched node's id child, compared by its
 * string form, equals that row's parcour uid.
 */
package app.course;

import android.graphics.Color;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;

public final class ParcoursColorListener implements ValueEventListener {
    public final Parcour parcour;
    public final ParcourReportAdapter.ParcourViewHolder holder;

    public ParcoursColorListener(Parcour parcour, ParcourReportAdapter.ParcourViewHolder holder) {
        this.parcour = parcour;
        this.holder = holder;
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            DataSnapshot idNode = snapshot.child("id");
            Object actual = idNode.getValue();
            Parcour parcour = this.parcour;
            // toString is used for the match, so a numeric id and a string uid with the same
            // digits compare equal; no match leaves the color unchanged.
            if (actual.toString().equals(parcour.getUid())) {
                this.holder.titleText.setTextColor(Color.parseColor("#D2C308"));
            }
        }
    }
}
