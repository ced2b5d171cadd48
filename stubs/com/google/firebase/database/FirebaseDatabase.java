// Replacement for the Firebase Realtime Database SDK: a small working database held in memory for
// the life of the process. Nothing is served or synced; callbacks run on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    // Beans are written through their public getters and fields and read back through their
    // no-argument constructor and setters; @Exclude members are left out.
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
                @Override
                public boolean hasIgnoreMarker(AnnotatedMember m) {
                    return m.hasAnnotation(Exclude.class) || super.hasIgnoreMarker(m);
                }
            });
    // The whole tree: nested TreeMaps (children in key order) of String, Long, Double, Boolean, List.
    private static Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Object find(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    static Object read(String path) {
        return plain(find(path), null);
    }

    static void write(String path, Object value) {
        Object resolved = plain(MAPPER.convertValue(value, Object.class), find(path));
        root = set(root, path.split("/"), 0, resolved);
    }

    // Puts value at keys[i..] below node; a null value removes the node and parents left empty.
    @SuppressWarnings("unchecked")
    private static Object set(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = set(map.get(keys[i]), keys, i + 1, value);
        if (child == null) map.remove(keys[i]);
        else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    // A plain copy of v (new objects): ServerValue placeholders resolved against the stored value old, whole
    // numbers as Long, nulls and empty maps dropped.
    private static Object plain(Object v, Object old) {
        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            Object sv = m.get(".sv");
            if ("timestamp".equals(sv)) return System.currentTimeMillis();
            if (sv instanceof Map) {
                long delta = ((Number) ((Map<?, ?>) sv).get("increment")).longValue();
                if (old instanceof Double) return plain((Double) old + delta, null);
                return old instanceof Long ? (Long) old + delta : delta;
            }
            Map<String, Object> out = new TreeMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) {
                Object child = plain(e.getValue(), old instanceof Map ? ((Map<?, ?>) old).get(e.getKey()) : null);
                if (child != null) out.put(e.getKey().toString(), child);
            }
            return out.isEmpty() ? null : out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) v) out.add(plain(item, null));
            return out;
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9e18) return (long) d;
            return d;
        }
        if (v instanceof Number) return ((Number) v).longValue();
        // A fresh String, as one read from the service is
        if (v instanceof String) return new String((String) v);
        return v;
    }
}
