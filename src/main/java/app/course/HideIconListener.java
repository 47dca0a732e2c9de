/*
 * Hides a to-validate row's layout once a database value event reports that the watched node
 * exists; a missing node, or a cancelled read, leaves the row unchanged.
 */
package app.course;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class HideIconListener implements ValueEventListener{
    
    public final ToValidateLectureAdapter.ToValidateLectureViewHolder holder;
    
    public HideIconListener(ToValidateLectureAdapter.ToValidateLectureViewHolder holder) {
        
        this.holder = holder;
    }
    
    @Override
    public final void onDataChange(DataSnapshot validation) {
        // This listener only hides the layout; nothing here makes it visible again.
        if (validation.exists()) {
            holder.toValidateLayout.setVisibility(View.GONE);
        }
			
		}
        
    @Override
    public void onCancelled(DatabaseError p1) {

    }
}
