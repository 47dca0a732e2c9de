/*
 * Reloads LecturesAdapter's allLectures from a database snapshot, converting each child node to a
 * Lecture in snapshot order. Only that list is replaced; the shown rows change when LectureFilter
 * next publishes results.
 */
package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Lecture;

import java.util.Iterator;

public final class LectureListCallback implements ValueEventListener {
    public final LecturesAdapter adapter;

    public LectureListCallback(LecturesAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onDataChange(DataSnapshot e) {

        synchronized (adapter.allLectures) {
        adapter.allLectures.clear();

        // Walk the snapshot's children and convert each one to a Lecture
        Iterator<DataSnapshot> children = e.getChildren().iterator();
        while (true) {
            Iterator iterator = children;
            // Returning from inside the synchronized block releases the lock, so the filter waits
            // until the whole list is rebuilt.
            if (!iterator.hasNext()) {
                return;
            }
            DataSnapshot node = (DataSnapshot) iterator.next();
            Lecture lecture = node.getValue(Lecture.class);
            adapter.allLectures.add(lecture);
        }
        }
    }

    /**
     * A cancelled read leaves allLectures as the previous load left it.
     */
    @Override
    public void onCancelled(DatabaseError e) {
    }
}
