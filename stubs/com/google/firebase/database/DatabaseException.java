// Stand-in for the Firebase SDK class com.google.firebase.database.DatabaseException (not the real SDK):
// thrown when a value cannot be stored or read as the asked type.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
