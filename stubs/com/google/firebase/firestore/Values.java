// Part of the Cloud Firestore stand-in: how values are stored (numbers as Long and Double,
// as Firestore returns them; FieldValue sentinels applied on write).
package com.google.firebase.firestore;

import java.util.ArrayList;
import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (List<?>) value) copy.add(normalize(o));
            return copy;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> data) {
        return (Map<String, Object>) normalize(data);
    }

    /** Writes each field into stored; a dotted key reaches into nested maps. */
    @SuppressWarnings("unchecked")
    static void apply(Map<String, Object> stored, Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Map<String, Object> target = stored;
            String[] parts = e.getKey().split("\\.");
            for (int i = 0; i < parts.length - 1; i++) {
                Object inner = target.get(parts[i]);
                if (!(inner instanceof Map)) {
                    inner = new TreeMap<String, Object>();
                    target.put(parts[i], inner);
                }
                target = (Map<String, Object>) inner;
            }
            String field = parts[parts.length - 1];
            Object value = e.getValue();
            if (value instanceof FieldValue) {
                FieldValue op = (FieldValue) value;
                switch (op.kind) {
                    case DELETE:
                        target.remove(field);
                        break;
                    case SERVER_TIMESTAMP:
                        // Uses this device's clock at write time, whereas Firestore fills in the
                        // server's time.
                        target.put(field, new Timestamp(new Date()));
                        break;
                    case INCREMENT: {
                        Object old = target.get(field);
                        Number by = (Number) op.operand;
                        if (old instanceof Long && (by instanceof Long || by instanceof Integer)) {
                            target.put(field, (Long) old + by.longValue());
                        } else if (old instanceof Number) {
                            target.put(field, ((Number) old).doubleValue() + by.doubleValue());
                        } else {
                            target.put(field, normalize(by));
                        }
                        break;
                    }
                    case ARRAY_UNION: {
                        List<Object> list = target.get(field) instanceof List
                                ? new ArrayList<>((List<Object>) target.get(field)) : new ArrayList<>();
                        for (Object o : (List<?>) op.operand) {
                            Object n = normalize(o);
                            if (!list.contains(n)) list.add(n);
                        }
                        target.put(field, list);
                        break;
                    }
                    case ARRAY_REMOVE: {
                        List<Object> list = target.get(field) instanceof List
                                ? new ArrayList<>((List<Object>) target.get(field)) : new ArrayList<>();
                        // List.remove drops only the first equal element, while Firestore's
                        // arrayRemove removes every instance of each given element.
                        for (Object o : (List<?>) op.operand) list.remove(normalize(o));
                        target.put(field, list);
                        break;
                    }
                }
            } else {
                target.put(field, normalize(value));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Object field(Map<String, Object> data, String path) {
        Object value = data;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<String, Object>) value).get(part);
        }
        return value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        // Values of different types are ordered by their strings here, whereas Firestore uses a
        // fixed type order, such as numbers before strings.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
