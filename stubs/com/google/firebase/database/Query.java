// Replacement for the Firebase Realtime Database Query: reads from the in-memory FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class Query {
    final String path;

    Query(String path) {
        this.path = path;
    }

    // Children are always kept in key order.
    public Query orderByKey() {
        return this;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot()));
    }

    public Task<DataSnapshot> get() {
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        FirebaseDatabase.post(() -> source.setResult(snapshot()));
        return source.getTask();
    }

    private DataSnapshot snapshot() {
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), FirebaseDatabase.read(path));
    }
}
