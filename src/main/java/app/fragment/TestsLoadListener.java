package app.fragment;

import android.util.Log;
import android.view.View;

import com.telmera.vertpaturage.ModelClass.Question;
import com.telmera.vertpaturage.ModelClass.Test;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rebuilds QuizFragment.tests from a snapshot of the test node. Each child becomes a Test with its
 * "Questions" children mapped to Question objects.
 */
public final class TestsLoadListener implements m7.r_2 {
  public final QuizFragment fragment;

  @Override
  public void a(m7.d_2 databaseError) {
    fragment.loader.setVisibility(View.GONE);
    fragment.loader.a(); Log.e("The read failed: " ,  databaseError.b);
  }

  @Override
  public void b(m7.c dataSnapshot) {
    // Clearing first keeps repeated deliveries from duplicating rows.
    fragment.tests.clear();
    m7.b_2 subjects = dataSnapshot.c();
    Iterator subjectIterator = subjects.l;
    while (subjectIterator.hasNext()) {
      z7.m_2 subjectEntry = (z7.m_2) subjectIterator.next();
      m7.h_2 dsSubject = subjects.m.b.j(subjectEntry.a.l_2);
      z7.i_2 subjectNode = z7.i_2.b(subjectEntry.b);
      Test test = new Test();
      test.setName(dsSubject.k());
      // Every test gets a fixed time of 120, whatever the database holds.
      test.setTime(Long.parseLong(String.valueOf(120)));

      ArrayList<Question> questions = new ArrayList<>();
      m7.h_2 questionsChildRef = dsSubject.j("Questions");
      z7.n_2 questionsNode = subjectNode.l.P(new r7.l("Questions"));
      m7.b_2 questionSnapshots = new m7.c(questionsChildRef, z7.i_2.b(questionsNode)).c();
      Iterator questionIterator = questionSnapshots.l;
      while (questionIterator.hasNext()) {
        z7.m_2 ds = (z7.m_2) questionIterator.next();
        // The returned reference is unused. Only the child's value is converted.
        questionSnapshots.m.b.j(ds.a.l_2);
        Question question = v7.a_2.b(z7.i_2.b(ds.b).l.getValue(), Question.class);
        questions.add(question);
      }
      test.setQuestions(questions);
      fragment.tests.add(test);
    }
    // Assigns the same list the adapter already holds, so the notify call is what refreshes the
    // rows.
    fragment.adapter.tests = fragment.tests;
    fragment.adapter.notifyDataSetChanged();
    fragment.loader.setVisibility(View.GONE);
    fragment.loader.a();
    Log.e("The read success: " , "su" + fragment. tests.size());
  }

  public TestsLoadListener(QuizFragment fragment) {
    this.fragment = fragment;
  }
}
