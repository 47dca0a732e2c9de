/*
 * Fills an UnvalidatedFragment's list from a query result. When the result has children, it hides
 * the progress bar and the empty text, replaces the list contents with one Lecture per child and
 * installs a fresh adapter. Otherwise it shows the empty text and leaves any earlier adapter in
 * place.
 */
package app.fragment;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Lecture;

import app.course.ToValidateLectureAdapter;

public final class LecturesCallback implements ValueEventListener {

    public final UnvalidatedFragment fragment;

    public LecturesCallback(UnvalidatedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.emptyCartTextView.setVisibility(View.GONE);
            // Cleared first because the listener fires again on every change, and appending would
            // duplicate entries.
            fragment.lectures.clear();
            for (DataSnapshot data : dataSnapshot.getChildren()) {
                Lecture lecture = data.getValue(Lecture.class);
                fragment.lectures.add(lecture);
            }
            // A new adapter per delivery drops any filter that was set on the previous one.
            fragment.toValidateLectureAdapter = new ToValidateLectureAdapter(fragment.activity, fragment.lectures);
            fragment.recyclerView.setAdapter(fragment.toValidateLectureAdapter);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.emptyCartTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A cancelled read changes no view.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
