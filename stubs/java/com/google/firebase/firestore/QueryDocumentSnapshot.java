/*
 * Stand-in for Cloud Firestore's document snapshot (see FirebaseFirestore): one document's fields
 * as read.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot {

    private final Map<String, Object> data;

    QueryDocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public String getString(String field) {
        return (String) data.get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) data.get(field);
        return value == null ? null : value.longValue();
    }
}
