// Stand-in for Firebase Remote Config: there is no config server. A value is the activated
// fetched one, else the default; setFetchedValues plays the server's answer (for tests).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> server = new HashMap<>();
    private Map<String, Object> fetched;
    private final Map<String, Object> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** The values the next fetch receives from the (absent) server. */
    public synchronized void setFetchedValues(Map<String, Object> values) {
        server.clear();
        server.putAll(values);
    }

    /** Receives the server's values; they take effect on activateFetched. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<>(server);
        return new Task<>(null, null);
    }

    /** Makes the last fetched values active; false when nothing was fetched since the last call. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public synchronized boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : "true".equalsIgnoreCase(String.valueOf(value));
    }

    public synchronized String getString(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private Object get(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }
}
