// Stand-in for Cloud Firestore's com.google.firebase.firestore.DocumentSnapshot: a copy of one
// stored document (or of its absence) at the time it was read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object data) {
        if (data instanceof Map) return (Map<String, Object>) data;
        throw new IllegalArgumentException("Only maps are stored by this stand-in: " + data);
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public boolean contains(String field) {
        return data != null && Values.field(data, field) != null;
    }

    public Object get(String field) {
        return data == null ? null : Values.field(data, field);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String field, Class<T> valueType) {
        Object value = get(field);
        if (value == null) return null;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (valueType == Integer.class || valueType == int.class) return (T) Integer.valueOf(n.intValue());
            if (valueType == Long.class || valueType == long.class) return (T) Long.valueOf(n.longValue());
            if (valueType == Double.class || valueType == double.class) return (T) Double.valueOf(n.doubleValue());
        }
        // A non-number value is cast unchecked, so a wrong type fails only where the result is
        // used; Firestore converts the value to the class or throws.
        return (T) value;
    }

    public String getString(String field) {
        Object value = get(field);
        return value == null ? null : (String) value;
    }

    public Long getLong(String field) {
        Object value = get(field);
        return value == null ? null : ((Number) value).longValue();
    }

    public Double getDouble(String field) {
        Object value = get(field);
        return value == null ? null : ((Number) value).doubleValue();
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }
}
