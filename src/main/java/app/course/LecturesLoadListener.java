/*
 * Rebuilds LectureAdapter's unfiltered lecture list from the children of the snapshot it receives.
 * The list is emptied and then refilled in snapshot order. Only that list changes, and nothing
 * here refreshes the rows.
 */
package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Lecture;

/**
 * Rebuilds LectureAdapter's unfiltered lecture list from a snapshot's children.
 */
public final class LecturesLoadListener implements ValueEventListener {
    public final LectureAdapter adapter;

    public LecturesLoadListener(LectureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Clearing first means repeated reads replace the list rather than add duplicates. An
        // empty snapshot leaves the list empty.
        adapter.allLectures.clear();
        for (DataSnapshot child : snapshot.getChildren()) {
            Lecture lecture = child.getValue(Lecture.class);
            adapter.allLectures.add(lecture);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
