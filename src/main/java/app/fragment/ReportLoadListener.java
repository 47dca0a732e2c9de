package app.fragment;

import android.util.Log;
import android.view.View;

import com.telmera.vertpaturage.ModelClass.Question;
import com.telmera.vertpaturage.ModelClass.Test;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Same shape as TestsLoadListener, but it fills ReportFragment.reportTests. Each test's time comes
 * from its own "Time" child rather than a fixed value.
 */
public final class ReportLoadListener implements m7.r_2 {
  public final ReportFragment fragment;

  @Override
  public void a(m7.d_2 databaseError) {
    fragment.loader.setVisibility(View.GONE);
    fragment.loader.a();
    Log.e("The read failed: " ,  databaseError.b);
  }

  @Override
  public void b(m7.c dataSnapshot) {

    fragment.reportTests.clear();
    m7.b_2 subjects = dataSnapshot.c();
    Iterator subjectIterator = subjects.l;
    while (subjectIterator.hasNext()) {
      z7.m_2 subjectEntry = (z7.m_2) subjectIterator.next();
      m7.h_2 dsSubject = subjects.m.b.j(subjectEntry.a.l_2);
      z7.i_2 subjectNode = z7.i_2.b(subjectEntry.b);

    Test test = new Test();
      test.setName(dsSubject.k());

      m7.h_2 timeRef = dsSubject.j("Time");
      z7.n_2 timeNode = subjectNode.l.P(new r7.l("Time"));
      // A missing or non-numeric "Time" child makes toString or parseLong throw, which aborts the
      // whole rebuild partway through.
      test.setTime(Long.parseLong(new m7.c(timeRef, z7.i_2.b(timeNode)).d().toString()));
    ArrayList<Question> questions = new ArrayList<>();

      m7.h_2 questionsChildRef = dsSubject.j("Questions");
      z7.n_2 questionsNode = subjectNode.l.P(new r7.l("Questions"));
      m7.b_2 questionSnapshots = new m7.c(questionsChildRef, z7.i_2.b(questionsNode)).c();
      Iterator questionIterator = questionSnapshots.l;
        while (questionIterator.hasNext()) {
          z7.m_2 ds = (z7.m_2) questionIterator.next();
          questionSnapshots.m.b.j(ds.a.l_2);
          Question question = v7.a_2.b(z7.i_2.b(ds.b).l.getValue(), Question.class);
          questions.add(question);
      }
      test.setQuestions(questions);
      fragment.reportTests.add(test);
      // The progress bar is hidden only once at least one test is added. With an empty snapshot it
      // stays visible.
      fragment.progressBar.setVisibility(View.GONE);
    }
    // Same list instance, so the notify call alone refreshes the view.
    fragment.adapter.tests = fragment.reportTests;
    fragment.adapter.notifyDataSetChanged();
    fragment.loader.setVisibility(View.GONE);
    fragment.loader.a();
    Log.e("The read success: " , "su" + fragment.reportTests.size());
  }

  public ReportLoadListener(ReportFragment fragment) {
    this.fragment = fragment;
  }
}
