// Stand-in for Cloud Firestore's com.google.firebase.firestore.FieldValue: sentinels the
// in-memory store applies when a document is written.
package com.google.firebase.firestore;

import java.util.Arrays;

public class FieldValue {
    enum Kind { DELETE, SERVER_TIMESTAMP, INCREMENT, ARRAY_UNION, ARRAY_REMOVE }

    final Kind kind;
    final Object operand;

    private FieldValue(Kind kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static FieldValue delete() {
        return new FieldValue(Kind.DELETE, null);
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(Kind.SERVER_TIMESTAMP, null);
    }

    public static FieldValue increment(long by) {
        return new FieldValue(Kind.INCREMENT, by);
    }

    public static FieldValue increment(double by) {
        return new FieldValue(Kind.INCREMENT, by);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Kind.ARRAY_UNION, Arrays.asList(elements));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(Kind.ARRAY_REMOVE, Arrays.asList(elements));
    }
}
