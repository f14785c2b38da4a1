// Stand-in for Cloud Firestore's com.google.firebase.firestore.FirebaseFirestore: the database is
// a server that can't be had, so documents are kept in memory and really stored, read, updated,
// deleted and queried. Paths are "collection/doc/collection/doc...".
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Every stored document by its full path; a document's data is a plain map. */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    /**
     * This stub needs no FirebaseApp, while Firestore's getInstance throws IllegalStateException
     * when the default app was never initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /**
     * The function runs once, on the calling thread, holding this instance's lock, while Firestore
     * runs it on a background thread and may retry it.
     */
    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        synchronized (this) {
            Transaction transaction = new Transaction(this);
            try {
                T result = function.apply(transaction);
                transaction.commit();
                return Tasks.forResult(result);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : Values.copy(data);
    }

    synchronized void write(String path, Map<String, Object> data, boolean merge) {
        Map<String, Object> stored = merge && documents.containsKey(path) ? documents.get(path) : new TreeMap<>();
        Values.apply(stored, data);
        documents.put(path, stored);
    }

    synchronized void update(String path, Map<String, Object> data) throws FirebaseFirestoreException {
        Map<String, Object> stored = documents.get(path);
        if (stored == null) {
            throw new FirebaseFirestoreException("No document to update: " + path,
                    FirebaseFirestoreException.Code.NOT_FOUND);
        }
        Values.apply(stored, data);
    }

    synchronized void delete(String path) {
        documents.remove(path);
    }
}
