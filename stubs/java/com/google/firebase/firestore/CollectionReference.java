/*
 * Stand-in for Cloud Firestore's collection reference (see FirebaseFirestore): reads and adds
 * documents of the in-memory store.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CollectionReference {

    private final FirebaseFirestore store;
    private final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(store, path, documentPath);
    }

    public Task<DocumentReference> add(Map<String, Object> data) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        synchronized (store) {
            store.documents(path).put(id, new LinkedHashMap<>(data));
        }
        // The task is already complete when returned, whereas Firestore's add task completes
        // later, once the backend acknowledges the write.
        return Tasks.forResult(document(id));
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> doc : store.documents(path).values()) {
                snapshots.add(new QueryDocumentSnapshot(new LinkedHashMap<>(doc)));
            }
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
