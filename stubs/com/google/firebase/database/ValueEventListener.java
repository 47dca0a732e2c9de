// Stand-in for the Firebase SDK interface com.google.firebase.database.ValueEventListener (not the real SDK).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
