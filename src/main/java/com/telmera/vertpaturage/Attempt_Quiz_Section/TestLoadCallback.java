/*
 * Rebuilds the Tests activity's list from one database read. Each child of the snapshot becomes a
 * Test named by its key, holding its Time as a long and its Questions as Question objects; then
 * the adapter redraws and the loader hides. A cancelled read only hides the loader and logs the
 * error.
 */
package com.telmera.vertpaturage.Attempt_Quiz_Section;

import android.util.Log;
import android.view.View;

import com.telmera.vertpaturage.ModelClass.Question;
import com.telmera.vertpaturage.ModelClass.Test;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.firebase.database.DataSnapshot;

import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.ValueEventListener;

public final class TestLoadCallback implements ValueEventListener {
    public final Tests tests;

    public TestLoadCallback(Tests tests) {
        this.tests = tests;
    }

    @Override
    public final void onCancelled(DatabaseError error) {
        tests.loader.setVisibility(View.GONE);
        tests.loader.hide();
        Log.e("The read failed: ", error.getMessage());
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // Emptied first so that a repeat delivery replaces the list rather than doubling it.
        tests.tests.clear();

        // Each child of the snapshot is one test with its time and its questions
        Iterable<DataSnapshot> children = snapshot.getChildren();
        Iterator<DataSnapshot> iterator = children.iterator();
        while (iterator.hasNext()) {
            DataSnapshot child = iterator.next();

            Test test = new Test();
            test.setName(child.getKey());
            // A stored 30 becomes "30" and then 30L. A missing Time child makes toString fail, and
            // text like "30.5" makes parseLong throw.
            test.setTime(Long.parseLong(child.child("Time").getValue().toString()));

            ArrayList<Question> questions = new ArrayList<>();
            Iterable<DataSnapshot> questionChildren = child.child("Questions").getChildren();
            Iterator<DataSnapshot> questionIterator = questionChildren.iterator();
            while (questionIterator.hasNext()) {
                DataSnapshot questionChild = questionIterator.next();
                questions.add(questionChild.getValue(Question.class));
            }

            test.setQuestions(questions);
            tests.tests.add(test);


        }


        Tests.TestAdapter adapter = tests.adapter;
        // This is the same list the adapter was built on, so notifyDataSetChanged redraws the rows
        // from the refilled data.
        adapter.tests = tests.tests;
        adapter.notifyDataSetChanged();
        tests.loader.setVisibility(View.GONE);
        tests.loader.hide();

        Log.e("The read success: ", "su" + tests.tests.size());
    }




}
