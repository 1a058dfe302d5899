/*
 * Stand-in for Cloud Firestore's document reference (see FirebaseFirestore): leads to the
 * collections below a document of the in-memory store, and deletes it.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    private final FirebaseFirestore store;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore store, String collectionPath, String id) {
        this.store = store;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(store, this.collectionPath + "/" + id + "/" + collectionPath);
    }

    /**
     * This completes at once; real Firestore's delete task completes asynchronously.
     */
    public Task<Void> delete() {
        synchronized (store) {
            store.documents(collectionPath).remove(id);
        }
        return Tasks.forResult(null);
    }
}
