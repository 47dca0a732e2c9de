package app.course;

import android.graphics.Color;

import com.telmera.vertpaturage.ModelClass.Question;

/**
 * Shows the user's stored answer for one question, coloured by whether it matches the expected
 * answer.
 */
public final class AnswerListener implements m7.r_2 {

    public final QuestionAdapter.QuestionViewHolder viewHolder;
    public final Question question;

    public AnswerListener(QuestionAdapter.QuestionViewHolder viewHolder, Question question) {
        this.viewHolder = viewHolder;
        this.question = question;
    }

    @Override
    public final void a(m7.d_2 error) {
    }

    // Shows the saved answer, in green when it matches the expected one
    @Override
    public final void b(m7.c snap) {
        String color;
        // When no answer is stored, the field and its colour are left untouched.
        if (snap.b()) {
            this.viewHolder.answerInput.setText(snap.a("answer").d().toString());
            // The comparison is exact and case-sensitive against the question's answer.
            if (snap.a("answer").d().toString().equals(this.question.getAnswer())) {
                color = "#008e00";
            } else {
                // An eight-digit colour string is read as ARGB by Color.parseColor.
                color = "#F3EA1043";
            }
            this.viewHolder.answerInput.setTextColor(Color.parseColor(color));
        }
    }
}
