package com.telmera.vertpaturage.ModelClass;

/**
 * Bean for one chat message, with the keys MessageActivity writes: message, from, to, messageID,
 * time and date. The no-arg constructor and setters allow reflective mapping.
 */
public class Messages {
    /**
     * Every value is a String, time and date included. They are stored and read as plain text,
     * with no date parsing.
     */
    private String message;
    private String from;
    private String to;
    private String messageID;
    private String time;
    private String date;

    /**
     * Reflective mapping needs this no-arg constructor. Keep it even if other constructors are
     * added.
     */
    public Messages() {
    }

    public String getMessage() {
        return message;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
