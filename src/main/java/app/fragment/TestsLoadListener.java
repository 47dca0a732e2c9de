/*
 * Turns the quiz screen's one-time read of tests/<test name> into its list. Each child becomes a
 * Test named by its key, with a fixed time of 120 and the values of its Questions children. The
 * adapter is then refreshed and the loader hidden, while a failed read only hides the loader and
 * logs the error.
 */
package app.fragment;

import android.util.Log;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telmera.vertpaturage.ModelClass.Question;
import com.telmera.vertpaturage.ModelClass.Test;

import java.util.ArrayList;
import java.util.Iterator;

public final class TestsLoadListener implements ValueEventListener {
  public final QuizFragment fragment;

  @Override
  public void onCancelled(DatabaseError databaseError) {
    fragment.loader.setVisibility(View.GONE);
    fragment.loader.hide(); Log.e("The read failed: " ,  databaseError.getMessage());
  }

  @Override
  public void onDataChange(DataSnapshot dataSnapshot) {
    // Clearing first keeps a repeated answer from adding rows twice.
    fragment.tests.clear();
    Iterable<DataSnapshot> subjects = dataSnapshot.getChildren();
    Iterator subjectIterator = subjects.iterator();
    while (subjectIterator.hasNext()) {
      DataSnapshot dsSubject = (DataSnapshot) subjectIterator.next();
      Test test = new Test();
      test.setName(dsSubject.getKey());
      // Every test gets 120 here, unlike the report list, which reads the time from each node's
      // Time child.
      test.setTime(Long.parseLong(String.valueOf(120)));

      ArrayList<Question> questions = new ArrayList<>();
      Iterable<DataSnapshot> questionSnapshots = dsSubject.child("Questions").getChildren();
      Iterator questionIterator = questionSnapshots.iterator();
      while (questionIterator.hasNext()) {
        DataSnapshot ds = (DataSnapshot) questionIterator.next();
        Question question = ds.getValue(Question.class);
        questions.add(question);
      }
      test.setQuestions(questions);
      fragment.tests.add(test);
    }
    // The adapter already holds this list, so the refresh is what makes the new rows appear.
    fragment.adapter.tests = fragment.tests;
    fragment.adapter.notifyDataSetChanged();
    fragment.loader.setVisibility(View.GONE);
    fragment.loader.hide();
    Log.e("The read success: " , "su" + fragment. tests.size());
  }

  public TestsLoadListener(QuizFragment fragment) {
    this.fragment = fragment;
  }
}
