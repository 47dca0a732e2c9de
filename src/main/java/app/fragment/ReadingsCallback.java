/*
 * ValueEventListener that refills ReadingsFragment's shared lectures list from a snapshot, builds
 * a new LecturesAdapter over it and hides the progress bar. ReadingsFragment uses one instance as
 * its lasting listener and a fresh one for each single read from the close button.
 */
package app.fragment;

import android.view.View;

import app.course.LecturesAdapter;
import com.telmera.vertpaturage.ModelClass.Lecture;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class ReadingsCallback implements ValueEventListener {
    @Override
    public final void onCancelled(DatabaseError error) {
    }

    @Override
    public final void onDataChange(DataSnapshot snap) {
        // A snapshot with no children leaves the list, the adapter and the progress bar as they
        // were.
        if (snap.hasChildren()) {
            fragment.lectures.clear();
            for (DataSnapshot data : snap.getChildren()) {
                Lecture l = data.getValue(Lecture.class);
                fragment.lectures.add(l);
            }
            // A new adapter on every update resets any date or search filter applied to the
            // previous one.
            fragment.adapter = new LecturesAdapter(fragment.hostActivity, fragment.lectures);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.progressBar.setVisibility(View.GONE);
        }

    }


    public ReadingsCallback(ReadingsFragment fragment) {
        this.fragment = fragment;
    }

    public final ReadingsFragment fragment;

}
