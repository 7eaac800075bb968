// Stand-in for the Pushwoosh SDK's received push: the push payload as JSON, e.g.
// {"header": "<notification title>", "title": "<notification text>", "userdata": {...}}.
package com.pushwoosh.notification;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {
    /** Kept as text, so that Gson can write the message too. */
    private final String json;

    public PushMessage(JSONObject payload) {
        this.json = payload.toString();
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return json;
    }
}
