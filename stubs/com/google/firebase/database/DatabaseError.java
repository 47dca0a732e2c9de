// Stand-in for the Firebase SDK class com.google.firebase.database.DatabaseError (not the real SDK).
// The in-memory database never cancels a listener, so no error is ever made; the class is here for the callbacks.
package com.google.firebase.database;

public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
