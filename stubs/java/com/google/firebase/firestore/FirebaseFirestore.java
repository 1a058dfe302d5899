/*
 * Stand-in for Cloud Firestore (client and server in one), which no registry here serves: an
 * in-memory store, one per process, with only the calls the app and its tests make. It starts
 * empty; data goes in through CollectionReference.add.
 */
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Collection path, then document id, then the document's fields. */
    final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();

    /**
     * No FirebaseApp is needed here; the real getInstance throws when the default app is not
     * initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Map<String, Object>> documents(String collectionPath) {
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(collectionPath, documents);
        }
        return documents;
    }
}
