// Stand-in for Cloud Firestore's com.google.firebase.firestore.CollectionReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path, new ArrayList<>(), new ArrayList<>(), Long.MAX_VALUE);
    }

    public String getId() {
        return collectionPath.substring(collectionPath.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return collectionPath;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, collectionPath + "/" + id);
    }

    /** A new document with a random id of 20 characters, as Firestore makes them. */
    public DocumentReference document() {
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    /**
     * Only a Map is accepted: any other object throws IllegalArgumentException at once, where
     * Firestore maps a POJO's fields.
     */
    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        ref.set(data);
        return Tasks.forResult(ref);
    }
}
