/*
 * Holds a name, a list of questions and a time value, filled through setters after the empty
 * constructor.
 */
package com.telmera.vertpaturage.ModelClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With Java serialization, writing an instance also writes the list, so each list element must
 * itself be serializable or the write fails.
 */
public class Test implements Serializable {
    String Name;
    ArrayList<Question> Questions;
    /**
     * A boxed Long, so getTime returns null until setTime is called rather than 0.
     */
    Long time;

    public Test() {

    }

    public String getName() {
        return Name;
    }

    public ArrayList<Question> getQuestions() {
        return Questions;
    }

    public Long getTime() {
        return time;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setQuestions(ArrayList<Question> questions) {
        Questions = questions;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
