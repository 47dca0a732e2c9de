/*
 * Loads a ValidatedLectureAdapter's validated lectures: each delivered snapshot empties the
 * adapter's validatedLectures list and refills it with one Lecture per child, and that list is
 * what the adapter's filter later searches.
 */
package app.course;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Lecture;

public final class MesValidesListener implements ValueEventListener {
    public final ValidatedLectureAdapter adapter;

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        ValidatedLectureAdapter owner = this.adapter;
        // Clearing first keeps a repeated delivery from duplicating entries.
        owner.validatedLectures.clear();
        // Walks the child nodes and converts each one to a Lecture.
        for (DataSnapshot child : snapshot.getChildren()) {
            Lecture lecture = child.getValue(Lecture.class);
            owner.validatedLectures.add(lecture);
        }
    }

    public MesValidesListener(ValidatedLectureAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {

    }
}
