/*
 * Shows the answer a user stored for one quiz question once the database reports it.
 * QuestionAdapter registers one instance per bound row on that user's answer node for the
 * question's index. Each data change writes the stored answer into the row's answer field and
 * colours it by comparing it with the question's expected answer.
 */
package app.course;

import android.graphics.Color;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Question;

public final class AnswerListener implements ValueEventListener {

    /**
     * Row whose answer field receives the stored answer; held so the callback can update it
     * whenever the node changes.
     */
    public final QuestionAdapter.QuestionViewHolder viewHolder;
    /**
     * Supplies the expected answer that the stored one is compared against.
     */
    public final Question question;

    public AnswerListener(QuestionAdapter.QuestionViewHolder viewHolder, Question question) {
        this.viewHolder = viewHolder;
        this.question = question;
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }

    // Shows the saved answer, in green when it matches the expected one
    @Override
    public final void onDataChange(DataSnapshot snap) {
        String color;
        // When the node does not exist, the field keeps whatever text and colour it already had.
        if (snap.exists()) {
            this.viewHolder.answerInput.setText(snap.child("answer").getValue().toString());
            // The match uses exact, case-sensitive String.equals, so a stored "b" against an
            // expected "B" gets the second colour.
            if (snap.child("answer").getValue().toString().equals(this.question.getAnswer())) {
                color = "#008e00";
            } else {
                color = "#F3EA1043";
            }
            this.viewHolder.answerInput.setTextColor(Color.parseColor(color));
        }
    }
}
