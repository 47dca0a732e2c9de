package com.telmera.vertpaturage.ModelClass;

/**
 * Bean for one recorded quiz answer: answer is the chosen letter or the text "null", id the
 * question's number counted from 1, both as strings.
 */
public class mReponse {

    private String answer;
    /**
     * Counted from 1: the question at list index 0 has id "1".
     */
    private String id;

    public mReponse() {
    }

    public String getAnswer() {
        return answer;
    }

    public String getId() {
        return id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setId(String id) {
        this.id = id;
    }
}
