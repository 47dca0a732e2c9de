/*
 * Shows in a lecture row's status text whether the validation record the listener was attached to
 * exists. The record's content is never read; only its presence picks the label and colour.
 */
package app.course;

import android.graphics.Color;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows in the row's status text whether the user's validation record of the lecture exists.
 */
public final class LectureStatusListener implements ValueEventListener {
    public final LectureAdapter.LectureHolder holder;

    public LectureStatusListener(LectureAdapter.LectureHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A missing record, for example one that has never been written, takes the "Non Validée"
        // branch.
        if (snapshot.exists()) {
            holder.stateView.setText("[Validée]");
            holder.stateView.setTextColor(Color.parseColor("#008e00"));
        } else {
            holder.stateView.setText("[Non Validée]");
            holder.stateView.setTextColor(Color.parseColor("#F3EA1043"));
        }
    }

    /**
     * When the read is cancelled, the status text keeps whatever it showed before.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
