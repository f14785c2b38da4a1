// Stand-in for Cloud Firestore's com.google.firebase.firestore.Transaction: reads see the store,
// writes are applied when the function returns without an exception.
package com.google.firebase.firestore;

import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final WriteBatch batch;

    Transaction(FirebaseFirestore db) {
        this.batch = new WriteBatch(db);
    }

    /**
     * Reads the store directly and allows reads after writes, which Firestore transactions reject
     * with an exception.
     */
    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        return new DocumentSnapshot(ref, ref.db.read(ref.path));
    }

    public Transaction set(DocumentReference ref, Object data) {
        batch.set(ref, data);
        return this;
    }

    public Transaction set(DocumentReference ref, Object data, SetOptions options) {
        batch.set(ref, data, options);
        return this;
    }

    public Transaction update(DocumentReference ref, Map<String, Object> data) {
        batch.update(ref, data);
        return this;
    }

    public Transaction update(DocumentReference ref, String field, Object value, Object... more) {
        batch.update(ref, field, value, more);
        return this;
    }

    public Transaction delete(DocumentReference ref) {
        batch.delete(ref);
        return this;
    }

    void commit() throws FirebaseFirestoreException {
        for (WriteBatch.Write w : batch.writes) w.apply();
    }
}
