/*
 * Value listener that turns a parcour row's title yellow when the watched node's id child equals
 * that parcour's uid.
 */
package app.course;

import android.graphics.Color;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Parcour;

public final class ParcourColorListener implements ValueEventListener{
    
    public final Parcour parcour;
    public final ParcourAdapter.ParcourHolder holder;
    

	public ParcourColorListener(Parcour parcour, ParcourAdapter.ParcourHolder holder) {
		
        this.parcour = parcour;
        this.holder = holder;
	}
    
    @Override
	public void onCancelled(DatabaseError p1) {
		
	}
    
    @Override
	public void onDataChange(DataSnapshot p1) {
		if (p1.exists()) {
                    // Expects an id child whenever the node exists; its value is compared as a
                    // string, and a mismatch leaves the color as it is.
                    if (p1.child("id").getValue().toString().equals(parcour.getUid())) {
                        holder.titleView.setTextColor(Color.parseColor("#D2C308"));
                    }
                }
			
	}
    
}
