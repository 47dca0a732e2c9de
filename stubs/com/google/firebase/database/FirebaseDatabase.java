// Stand-in for the Firebase SDK class com.google.firebase.database.FirebaseDatabase (not the real SDK).
// One in-memory tree for the whole process. It starts empty, or with the JSON file named by the
// system property "firebase.database.seed". Listeners and write completions are delivered on the
// main thread after the call returns, as Firebase's are.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    // null, String, Long, Double, Boolean or an unmodifiable, non-empty Map<String, Object> of such nodes.
    // A write replaces the maps along its path, so a node handed to a snapshot never changes.
    private Object root;
    private boolean used;  // a reference was handed out, after which persistence can no longer be set
    final List<Query.Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(loadSeed(System.getProperty("firebase.database.seed")));
        }
        return instance;
    }

    /**
     * Not in the real SDK: drops every listener and goes back to the start data (the seed file, read
     * again). Tests call it between runs so that listeners of earlier screens do not see their writes.
     */
    public static synchronized void resetForTests() {
        instance = null;
    }

    public DatabaseReference getReference() {
        used = true;
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        used = true;
        return new DatabaseReference(this, Values.cleanPath(path));
    }

    /** Everything is in memory already; as in Firebase, the call is refused once the instance has been used. */
    public void setPersistenceEnabled(boolean enabled) {
        if (used) {
            throw new DatabaseException("setPersistenceEnabled() comes too late: this instance is already in use");
        }
    }

    private static Object loadSeed(String file) {
        if (file == null || file.isEmpty()) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return Values.toNode(new JSONObject(json));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load database seed " + file, e);
        }
    }

    synchronized Object read(String path) {
        // This is always true here; in Firebase it turns false while the client is offline.
        if (path.equals(".info/connected")) {
            return Boolean.TRUE;
        }
        Object node = root;
        for (String key : Values.keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Writes each node (already converted) at its path, as one change, then tells the listeners. */
    synchronized void write(Map<String, Object> nodesByPath) {
        // Paths are applied in turn, so when one lies inside another the later one wins; Firebase
        // refuses such an update instead.
        for (Map.Entry<String, Object> e : nodesByPath.entrySet()) {
            root = put(root, Values.keys(e.getKey()), 0, e.getValue());
        }
        for (Query.Registration r : new ArrayList<>(registrations)) {
            r.refresh();
        }
    }

    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> map = new HashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                map.put((String) e.getKey(), e.getValue());
            }
        }
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    static void onMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
