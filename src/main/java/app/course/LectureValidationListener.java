/*
 * Shows a lecture's validation state in a DailyLectureAdapter row. When the watched node exists,
 * the status text is recolored and a second listener is attached to this user's result for the
 * lecture and parcour, which writes the stored note as a percentage or a fallback label. When the
 * node is absent the row shows a not-validated label in another color. The outer snapshot only
 * decides which branch runs; its content is not read.
 */
package app.course;

import android.graphics.Color;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Lecture;

public final class LectureValidationListener implements ValueEventListener {
    public final DailyLectureAdapter owner;
    public final DailyLectureAdapter.LectureViewHolder holder;
    public final Lecture lecture;
    public final String parcourKey;
    public final FirebaseAuth auth;

    public LectureValidationListener(DailyLectureAdapter owner, DailyLectureAdapter.LectureViewHolder holder, Lecture lecture, String parcourKey, FirebaseAuth auth) {
        this.owner = owner;
        this.holder = holder;
        this.lecture = lecture;
        this.parcourKey = parcourKey;
        this.auth = auth;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            this.holder.statusText.setTextColor(Color.parseColor("#008e00"));

            // The path is resultsRef, then lecture title, then parcourKey, then user id;
            // concatenating with an empty string turns a null id into the text null instead of
            // failing here.
            DatabaseReference resultsRef = this.owner.resultsRef
                    .child(this.lecture.getIntitule())
                    .child(this.parcourKey)
                    .child("" + this.auth.getUid());

            // addValueEventListener keeps firing, so the status text follows later changes to the
            // stored note.
            resultsRef.addValueEventListener(new ValueEventListener() {
                @Override
                public final void onCancelled(DatabaseError databaseError) {

                }

                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        String note = snapshot.child("note").getValue().toString();
                        // Percent signs in the note are stripped before one is appended, so both
                        // 85 and 85% display as 85 %.
                        LectureValidationListener.this.holder.statusText.setText(note.replace("%", "") + " %");
                    } else {
                        LectureValidationListener.this.holder.statusText.setText("[... Validée]");
                    }

                }
            });
        } else {
            this.holder.statusText.setText("[Non Validée]");
            int color = Color.parseColor("#F3EA1043");
            this.holder.statusText.setTextColor(color);
        }
    }
}
