package com.telmera.vertpaturage.ModelClass;

import java.io.Serializable;

/**
 * Bean for one quiz question. Serializable, as it travels inside a Test in an Intent. opt_C and
 * opt_D hold the text "null" when the question has fewer options; answer is the letter A to D.
 */
public class Question implements Serializable {

    /**
     * answer names one option by its letter, for example "B" for opt_B. It is not the option's
     * text.
     */
    private String question;
    private String opt_A;
    private String opt_B;
    /**
     * The placeholder is the four-letter text "null", not a Java null. A null check misses it, so
     * compare with the string.
     */
    private String opt_C;
    private String opt_D;
    private String answer;

    /**
     * Reflective mapping needs this no-arg constructor.
     */
    public Question() {
    }

    public String getQuestion() {
        return question;
    }

    public String getOpt_A() {
        return opt_A;
    }

    public String getOpt_B() {
        return opt_B;
    }

    public String getOpt_C() {
        return opt_C;
    }

    public String getOpt_D() {
        return opt_D;
    }

    public String getAnswer() {
        return answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setOpt_A(String opt_A) {
        this.opt_A = opt_A;
    }

    public void setOpt_B(String opt_B) {
        this.opt_B = opt_B;
    }

    public void setOpt_C(String opt_C) {
        this.opt_C = opt_C;
    }

    public void setOpt_D(String opt_D) {
        this.opt_D = opt_D;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
