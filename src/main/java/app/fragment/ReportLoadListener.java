/*
 * Turns a one-time read of "testsliste" into the report screen's list. Each child becomes a Test
 * named by its key, timed by its Time child and holding the values of its Questions children, in
 * the snapshot's order. On success the list is refreshed and the loader and progress bar are
 * hidden; on failure only the loader is hidden and the error is logged.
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

public final class ReportLoadListener implements ValueEventListener {
  public final ReportFragment fragment;

  @Override
  public void onCancelled(DatabaseError databaseError) {
    fragment.loader.setVisibility(View.GONE);
    fragment.loader.hide();
    Log.e("The read failed: " ,  databaseError.getMessage());
  }

  @Override
  public void onDataChange(DataSnapshot dataSnapshot) {

    // Clearing first keeps a repeated answer from adding rows twice.
    fragment.reportTests.clear();
    Iterable<DataSnapshot> subjects = dataSnapshot.getChildren();
    Iterator subjectIterator = subjects.iterator();
    while (subjectIterator.hasNext()) {
      DataSnapshot dsSubject = (DataSnapshot) subjectIterator.next();

    Test test = new Test();
      test.setName(dsSubject.getKey());

      // Each test node needs a Time child whose text parses as a long; otherwise the exception
      // leaves onDataChange before the list is refreshed.
      test.setTime(Long.parseLong(dsSubject.child("Time").getValue().toString()));
    ArrayList<Question> questions = new ArrayList<>();

      Iterable<DataSnapshot> questionSnapshots = dsSubject.child("Questions").getChildren();
      Iterator questionIterator = questionSnapshots.iterator();
        while (questionIterator.hasNext()) {
          DataSnapshot ds = (DataSnapshot) questionIterator.next();
          // Each question child is mapped onto Question by field name.
          Question question = ds.getValue(Question.class);
          questions.add(question);
      }
      test.setQuestions(questions);
      fragment.reportTests.add(test);
      // The progress bar is hidden as each test is added; after the loop it is hidden too, so it never
      // stays visible.
      fragment.progressBar.setVisibility(View.GONE);
    }
    fragment.progressBar.setVisibility(View.GONE);
    fragment.adapter.tests = fragment.reportTests;
    fragment.adapter.notifyDataSetChanged();
    fragment.loader.setVisibility(View.GONE);
    fragment.loader.hide();
    Log.e("The read success: " , "su" + fragment.reportTests.size());
  }

  public ReportLoadListener(ReportFragment fragment) {
    this.fragment = fragment;
  }
}
