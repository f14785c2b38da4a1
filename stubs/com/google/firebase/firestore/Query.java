// Stand-in for Cloud Firestore's com.google.firebase.firestore.Query: filters, order and limit
// over the documents of one collection in the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String collectionPath;
    final List<Predicate<Map<String, Object>>> filters;
    final List<Comparator<Map<String, Object>>> order;
    final long limit;

    Query(FirebaseFirestore db, String collectionPath, List<Predicate<Map<String, Object>>> filters,
          List<Comparator<Map<String, Object>>> order, long limit) {
        this.db = db;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.order = order;
        this.limit = limit;
    }

    private Query with(Predicate<Map<String, Object>> filter) {
        List<Predicate<Map<String, Object>>> f = new ArrayList<>(filters);
        f.add(filter);
        return new Query(db, collectionPath, f, order, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        Object v = Values.normalize(value);
        return with(d -> Values.compare(Values.field(d, field), v) == 0 && Values.field(d, field) != null);
    }

    public Query whereNotEqualTo(String field, Object value) {
        Object v = Values.normalize(value);
        return with(d -> Values.field(d, field) != null && Values.compare(Values.field(d, field), v) != 0);
    }

    public Query whereGreaterThan(String field, Object value) {
        return with(d -> Values.field(d, field) != null && Values.compare(Values.field(d, field), value) > 0);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return with(d -> Values.field(d, field) != null && Values.compare(Values.field(d, field), value) >= 0);
    }

    public Query whereLessThan(String field, Object value) {
        return with(d -> Values.field(d, field) != null && Values.compare(Values.field(d, field), value) < 0);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return with(d -> Values.field(d, field) != null && Values.compare(Values.field(d, field), value) <= 0);
    }

    public Query whereArrayContains(String field, Object value) {
        Object v = Values.normalize(value);
        return with(d -> Values.field(d, field) instanceof List && ((List<?>) Values.field(d, field)).contains(v));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    /**
     * Documents lacking the field stay in the result here, while Firestore leaves them out of a
     * query ordered by it.
     */
    public Query orderBy(String field, Direction direction) {
        List<Comparator<Map<String, Object>>> o = new ArrayList<>(order);
        Comparator<Map<String, Object>> c = (a, b) -> Values.compare(Values.field(a, field), Values.field(b, field));
        o.add(direction == Direction.DESCENDING ? c.reversed() : c);
        return new Query(db, collectionPath, filters, o, limit);
    }

    public Query limit(long limit) {
        // No check is made here, while Firestore throws IllegalArgumentException for a limit below
        // one.
        return new Query(db, collectionPath, filters, order, limit);
    }

    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        synchronized (db) {
            String prefix = collectionPath + "/";
            for (Map.Entry<String, Map<String, Object>> e : db.documents.entrySet()) {
                String path = e.getKey();
                if (!path.startsWith(prefix) || path.indexOf('/', prefix.length()) >= 0) continue;
                Map<String, Object> data = Values.copy(e.getValue());
                boolean ok = true;
                for (Predicate<Map<String, Object>> f : filters) ok &= f.test(data);
                if (ok) found.add(new QueryDocumentSnapshot(new DocumentReference(db, path), data));
            }
        }
        for (int i = order.size() - 1; i >= 0; i--) {
            Comparator<Map<String, Object>> c = order.get(i);
            found.sort((a, b) -> c.compare(a.data, b.data));
        }
        if (found.size() > limit) found = new ArrayList<>(found.subList(0, (int) limit));
        return found;
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(run()));
    }
}
