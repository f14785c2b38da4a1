// Stand-in for Cloud Firestore's com.google.firebase.firestore.WriteBatch: writes gathered and
// applied together on commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    interface Write {
        void apply() throws FirebaseFirestoreException;
    }

    final FirebaseFirestore db;
    final List<Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        // Data is read at commit here, not when set is called as in Firestore.
        writes.add(() -> db.write(ref.path, DocumentSnapshot.asMap(data), false));
        return this;
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        writes.add(() -> db.write(ref.path, DocumentSnapshot.asMap(data), options.merge));
        return this;
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        writes.add(() -> db.update(ref.path, data));
        return this;
    }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... more) {
        return update(ref, DocumentReference.pairs(field, value, more));
    }

    public WriteBatch delete(DocumentReference ref) {
        writes.add(() -> db.delete(ref.path));
        return this;
    }

    public Task<Void> commit() {
        synchronized (db) {
            try {
                // A failing write leaves earlier ones applied, whereas Firestore commits all or
                // none.
                for (Write w : writes) w.apply();
                return Tasks.forResult(null);
            } catch (FirebaseFirestoreException e) {
                return Tasks.forException(e);
            }
        }
    }
}
