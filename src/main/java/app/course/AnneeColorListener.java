/*
 * Highlights a ParcoursAdapter row title when the watched node's id child equals that row's
 * parcour uid; ParcoursAdapter registers one instance for each row it binds.
 */
package app.course;

import android.graphics.Color;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;

public final class AnneeColorListener implements ValueEventListener {
    public final Parcour parcour;
    public final ParcoursAdapter.ParcoursViewHolder holder;

    public AnneeColorListener(Parcour parcour, ParcoursAdapter.ParcoursViewHolder holder) {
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
            // The id is compared through toString, so a numeric id still matches a uid with the
            // same digits; on no match the title keeps whatever color it already had.
            if (actual.toString().equals(parcour.getUid())) {
                this.holder.titleView.setTextColor(Color.parseColor("#D2C308"));
            }
        }
    }
}
