/*
 * Writes the option picked for one question into the AttemptTest answers array, at the position
 * given when the listener was built, then asks the AttemptTest index adapter to redraw.
 */
package com.telmera.vertpaturage.Attempt_Quiz_Section;

import android.widget.RadioGroup;

import com.telmera.vertpaturage.R;

public final class RadioOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final AttemptTest.QuestionPagerAdapter adapter;
    public final AttemptTest.QuestionPagerAdapter.QuestionHolder holder;
    public final int position;

    public RadioOptionListener(AttemptTest.QuestionPagerAdapter adapter,
                        AttemptTest.QuestionPagerAdapter.QuestionHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        holder.optionGroup.getCheckedRadioButtonId();
        int pos = this.position;

        // Buttons one to four store A to D, so picking radioButton3 on question 2 sets answers[2]
        // to "C". An id that matches no button, such as -1 after a clear, leaves the answer as it
        // is.
        if (checkedId == R.id.radioButton) {
            adapter.attemptTest.answers[pos] = "A";
        } else if (checkedId == R.id.radioButton2) {
            adapter.attemptTest.answers[pos] = "B";
        } else if (checkedId == R.id.radioButton3) {
            adapter.attemptTest.answers[pos] = "C";
        } else if (checkedId == R.id.radioButton4) {
            adapter.attemptTest.answers[pos] = "D";
        } else if (checkedId == R.id.radioButton5) {
            // The fifth option clears the answer
            holder.optionGroup.clearCheck();
            adapter.attemptTest.answers[pos] = null;
        }

        // Runs after every branch, so the index list redraws from the changed answers.
        adapter.attemptTest.indexAdapter.notifyDataSetChanged();
    }
}
