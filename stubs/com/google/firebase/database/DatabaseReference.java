// Stand-in for the Firebase SDK class com.google.firebase.database.DatabaseReference (not the real SDK).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastPushTail = new int[12];

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, NO_BOUND, NO_BOUND);
    }

    public DatabaseReference child(String path) {
        String more = Values.cleanPath(path);
        return new DatabaseReference(db, this.path.isEmpty() ? more : more.isEmpty() ? this.path : this.path + "/" + more);
    }

    /** The last key of the path, or null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** A child with a new key: 8 characters of time then 12 of chance, so keys sort in the order they were made. */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder();
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            if (now == lastPushTime) {
                int i = 11;
                while (i >= 0 && lastPushTail[i] == 63) {
                    lastPushTail[i--] = 0;
                }
                if (i >= 0) {
                    lastPushTail[i]++;
                }
            } else {
                lastPushTime = now;
                for (int i = 0; i < 12; i++) {
                    lastPushTail[i] = RANDOM.nextInt(64);
                }
            }
            for (int i = 7; i >= 0; i--) {
                key.append(PUSH_CHARS.charAt((int) ((now >> (6 * i)) & 63)));
            }
            for (int c : lastPushTail) {
                key.append(PUSH_CHARS.charAt(c));
            }
        }
        return child(key.toString());
    }

    /** Stores value here (null removes it): Strings, numbers, booleans, Maps, Lists and beans. */
    public Task<Void> setValue(Object value) {
        Map<String, Object> write = new LinkedHashMap<>();
        write.put(path, Values.toNode(value));
        return commit(write);
    }

    /** Stores each value at its path relative to this location, as one change. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> write = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            write.put(child(e.getKey()).path, Values.toNode(e.getValue()));
        }
        return commit(write);
    }

    private Task<Void> commit(Map<String, Object> write) {
        db.write(write);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        // The task always succeeds here, unlike in Firebase, where a write that security rules
        // refuse fails it.
        FirebaseDatabase.onMainThread(() -> done.setResult(null));
        return done.getTask();
    }

    @Override
    public String toString() {
        // Firebase returns the location's full URL here; this stub does not.
        return "stand-in:/" + path;
    }
}
