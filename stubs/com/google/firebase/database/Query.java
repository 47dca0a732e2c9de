// Stand-in for the Firebase SDK class com.google.firebase.database.Query (not the real SDK).
// A location, optionally ordered by a child's value and limited to a range of that value.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Differs from Firebase: each orderByChild, startAt or endAt call returns a new query that
 * replaces the earlier setting, where Firebase refuses a second orderBy or a second startAt on one
 * query. Only String bounds exist here, and without orderByChild they bound the child key, where
 * Firebase's default order is by priority.
 */
public class Query {
    final FirebaseDatabase db;
    final String path;
    static final Object NO_BOUND = new Object();
    final String orderBy;    // child path whose value orders the children, or null for key order
    private final Object start;  // bounds on that value (on the key without orderBy), or NO_BOUND
    private final Object end;

    Query(FirebaseDatabase db, String path, String orderBy, Object start, Object end) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, Values.cleanPath(child), start, end);
    }

    public Query startAt(String value) {
        return new Query(db, path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(db, path, orderBy, start, value);
    }

    /**
     * Does nothing here, while in Firebase it keeps this location's data synced in the local cache
     * even when no listener is attached.
     */
    public void keepSynced(boolean keepSynced) {
        // Everything is in memory already.
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(new Registration(listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        unregister(listener);
    }

    /** Drops this location's registrations of the listener; an event not yet delivered is not delivered. */
    private void unregister(Object listener) {
        synchronized (db) {
            for (Registration r : new ArrayList<>(db.registrations)) {
                if (r.path().equals(path) && (r.valueListener == listener || r.childListener == listener)) {
                    db.registrations.remove(r);
                }
            }
        }
    }

    private void register(Registration r) {
        synchronized (db) {
            db.registrations.add(r);
            r.refresh();
        }
    }

    /** The node this query shows: the location's node, with only the children in range when bounded. */
    Object view() {
        Object node = db.read(path);
        if ((start == NO_BOUND && end == NO_BOUND) || !(node instanceof Map)) {
            return node;
        }
        Map<String, Object> kept = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            Object value = sortValue((String) e.getKey(), e.getValue());
            if ((start == NO_BOUND || Values.compare(value, start) >= 0) && (end == NO_BOUND || Values.compare(value, end) <= 0)) {
                kept.put((String) e.getKey(), e.getValue());
            }
        }
        return kept.isEmpty() ? null : Collections.unmodifiableMap(kept);
    }

    private Object sortValue(String key, Object child) {
        if (orderBy == null) {
            return key;
        }
        for (String k : Values.keys(orderBy)) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(k) : null;
        }
        return child;
    }

    /** Children keys of a node in this query's order. */
    List<String> orderedKeys(Map<?, ?> node) {
        List<String> keys = new ArrayList<>();
        for (Object k : node.keySet()) {
            keys.add((String) k);
        }
        keys.sort((a, b) -> {
            int c = orderBy == null ? 0 : Values.compare(sortValue(a, node.get(a)), sortValue(b, node.get(b)));
            return c != 0 ? c : Values.compareKeys(a, b);
        });
        return keys;
    }

    /**
     * One listener on this query. The first delivery reads the data when it runs, as Firebase's first
     * event waits for the data; after it, each write compares the view with the last one delivered.
     */
    final class Registration {
        private final ValueEventListener valueListener;
        private final ChildEventListener childListener;
        private final boolean once;
        private Object last;
        private boolean firstPosted;
        private boolean delivered;

        Registration(ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }

        void refresh() {
            if (!delivered) {
                if (!firstPosted) {
                    firstPosted = true;
                    FirebaseDatabase.onMainThread(() -> {
                        Runnable events;
                        synchronized (db) {
                            if (!db.registrations.contains(this)) {
                                return;
                            }
                            delivered = true;
                            last = view();
                            events = events(null, last);
                            if (once) {
                                db.registrations.remove(this);
                            }
                        }
                        events.run();
                    });
                }
                return;
            }
            Object now = view();
            if (Objects.equals(now, last)) {
                return;
            }
            Runnable events = events(last, now);
            last = now;
            FirebaseDatabase.onMainThread(() -> {
                if (db.registrations.contains(this)) {
                    events.run();
                }
            });
        }

        String path() {
            return path;
        }

        private Runnable events(Object before, Object now) {
            if (valueListener != null) {
                DataSnapshot snapshot = new DataSnapshot(getRef(), now, Query.this);
                return () -> valueListener.onDataChange(snapshot);
            }
            return childEvents(before, now);
        }

        /**
         * Only added, changed and removed events are made, so a child whose place in the order
         * changes gets no onChildMoved call as it would in Firebase.
         */
        private Runnable childEvents(Object before, Object now) {
            Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : Collections.emptyMap();
            Map<?, ?> cur = now instanceof Map ? (Map<?, ?>) now : Collections.emptyMap();
            List<Runnable> events = new ArrayList<>();
            DatabaseReference ref = getRef();
            for (String key : orderedKeys(old)) {
                if (!cur.containsKey(key)) {
                    DataSnapshot s = new DataSnapshot(ref.child(key), old.get(key), null);
                    events.add(() -> childListener.onChildRemoved(s));
                }
            }
            String previous = null;
            for (String key : orderedKeys(cur)) {
                DataSnapshot s = new DataSnapshot(ref.child(key), cur.get(key), null);
                String p = previous;
                if (!old.containsKey(key)) {
                    events.add(() -> childListener.onChildAdded(s, p));
                } else if (!Objects.equals(old.get(key), cur.get(key))) {
                    events.add(() -> childListener.onChildChanged(s, p));
                }
                previous = key;
            }
            return () -> {
                for (Runnable e : events) {
                    e.run();
                }
            };
        }
    }
}
