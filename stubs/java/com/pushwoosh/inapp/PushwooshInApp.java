// Stand-in for the Pushwoosh in-app messaging SDK: there is no in-app server, events go nowhere.
package com.pushwoosh.inapp;

import com.pushwoosh.tags.TagsBundle;

public class PushwooshInApp {
    private static final PushwooshInApp INSTANCE = new PushwooshInApp();

    public static PushwooshInApp getInstance() {
        return INSTANCE;
    }

    public void postEvent(String event) {
    }

    public void postEvent(String event, TagsBundle attributes) {
    }
}
