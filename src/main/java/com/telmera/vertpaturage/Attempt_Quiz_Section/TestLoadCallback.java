package com.telmera.vertpaturage.Attempt_Quiz_Section;

import android.util.Log;
import android.view.View;

import com.telmera.vertpaturage.ModelClass.Question;
import com.telmera.vertpaturage.ModelClass.Test;

import java.util.ArrayList;
import java.util.Iterator;

import m7.b_2;
import m7.c;
import m7.d_2;
import m7.h_2;
import m7.r_2;

import r7.l;

import z7.i_2;
import z7.m_2;
import z7.n_2;

/**
 * Receives the result of reading "tests" and rebuilds Tests.tests from it, one Test per child
 * node.
 */
public final class TestLoadCallback implements r_2 {
    public final Tests tests;

    public TestLoadCallback(Tests tests) {
        this.tests = tests;
    }

    /**
     * On failure the loader is hidden and the list is left as it was.
     */
    @Override
    public final void a(d_2 error) {
        Tests tests = this.tests;
        tests.loader.setVisibility(View.GONE);
        tests.loader.a();
        Log.e("The read failed: ", error.b);
    }

    @Override
    public final void b(c snapshot) {
        Tests tests = this.tests;
        // The list is cleared first, so a repeated delivery replaces the tests instead of
        // duplicating them.
        tests.tests.clear();

        // Each child of the snapshot is one test with its time and its questions
        b_2 children = snapshot.c();
        Iterator iterator = children.l;
        while (iterator.hasNext()) {
            m_2 child = (m_2) iterator.next();
            h_2 testRef = children.m.b.j(child.a.l_2);
            i_2 testNode = i_2.b(child.b);

            Test test = new Test();
            // The test's name is its node key.
            test.setName(testRef.k());
            h_2 timeRef = testRef.j("Time");
            n_2 node = testNode.l;
            n_2 timeNode = node.P(new l("Time"));
            // Time is parsed as a long from the value's string form. A missing or non-numeric Time
            // throws and stops the whole rebuild.
            test.setTime(Long.parseLong(new c(timeRef, i_2.b(timeNode)).d().toString()));

            ArrayList<Question> questions = new ArrayList<>();
            h_2 questionsRef = testRef.j("Questions");
            n_2 questionsNode = node.P(new l("Questions"));
            b_2 questionChildren = new c(questionsRef, i_2.b(questionsNode)).c();
            Iterator questionIterator = questionChildren.l;
            while (questionIterator.hasNext()) {
                m_2 questionChild = (m_2) questionIterator.next();
                questionChildren.m.b.j(questionChild.a.l_2);
                // Each child under Questions is mapped to a Question bean. Their order follows the
                // snapshot's child order.
                questions.add(v7.a_2.b(i_2.b(questionChild.b).l.getValue(), Question.class));
            }

            test.setQuestions(questions);
            tests.tests.add(test);


        }


        Tests.TestAdapter adapter = tests.adapter;
        // This reassigns the same list instance the adapter already holds, and then redraws.
        adapter.tests = tests.tests;
        adapter.notifyDataSetChanged();
        tests.loader.setVisibility(View.GONE);
        tests.loader.a();

        Log.e("The read success: ", "su" + tests.tests.size());
    }




}
