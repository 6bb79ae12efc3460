// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): a reference to one path of
// the in-memory tree. See README.md.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, path + "/" + childPath);
    }

    /** Stores the value's fields under this path, replacing what stood there; null removes it. */
    public void setValue(Object value) {
        String[] keys = keys();
        JsonObject parent = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof JsonObject))
                parent.add(keys[i], new JsonObject());
            parent = parent.getAsJsonObject(keys[i]);
        }
        JsonElement tree = new Gson().toJsonTree(value);
        if (tree.isJsonNull())
            parent.remove(keys[keys.length - 1]);
        else
            parent.add(keys[keys.length - 1], tree);
    }

    /** Hands the listener, later on the main thread, a snapshot of what is stored here then. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement node = database.root;
            for (String key : keys())
                node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
            listener.onDataChange(new DataSnapshot(node == null ? null : node.deepCopy()));
        });
    }

    private String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
