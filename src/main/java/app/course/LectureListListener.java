/*
 * Value listener that rebuilds a ToValidateLectureAdapter's cycleLectures from each snapshot
 * delivered; it changes only that list and never asks the adapter to redraw.
 */
package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Lecture;

import java.util.Iterator;

/**
 * Refills cycleLectures from a snapshot, one Lecture for each child node.
 */
public final class LectureListListener implements ValueEventListener{
    public final ToValidateLectureAdapter adapter;
    
    public LectureListListener(ToValidateLectureAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onDataChange(DataSnapshot livres) {

        ToValidateLectureAdapter outer = adapter;
        // Clearing first makes each event replace the list rather than append to it, so an empty
        // snapshot leaves it empty.
        outer.cycleLectures.clear();
        Iterator<DataSnapshot> lectures = livres.getChildren().iterator();

        while (true) {
            Iterator iterator = lectures;
            if (!iterator.hasNext()) {
                return;
            }
            DataSnapshot node = (DataSnapshot) iterator.next();

            // Children are decoded one Lecture each, in snapshot order.
            Lecture lecture = node.getValue(Lecture.class);
			outer.cycleLectures.add(lecture);

        }
    }
    
    @Override
	public void onCancelled(DatabaseError p1) {
		
	}

    

}
