// Stand-in for the Firebase SDK class com.google.firebase.database.DataSnapshot (not the real SDK):
// an unchanging copy of the data at a location when an event was raised.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;
    private final Query order;  // orders getChildren(); null for key order

    DataSnapshot(DatabaseReference ref, Object node, Query order) {
        this.ref = ref;
        this.node = node;
        this.order = order;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** null, String, Long, Double, Boolean, Map<String, Object> or List<Object>. */
    public Object getValue() {
        return Values.toJava(node);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) Values.convert(node, type);
    }

    public DataSnapshot child(String path) {
        Object n = node;
        for (String key : Values.keys(Values.cleanPath(path))) {
            n = n instanceof Map ? ((Map<?, ?>) n).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), n, null);
    }

    public boolean hasChildren() {
        return node instanceof Map;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    /** The children in Firebase's order: by the query's child value if it has one, else by key. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) node;
            Query by = order != null ? order : ref;
            for (String key : by.orderedKeys(map)) {
                children.add(new DataSnapshot(ref.child(key), map.get(key), null));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
