// Stand-in for the Pushwoosh push SDK's entry point: there is no push server here. Registration
// answers with this device's messaging token and tags are kept in memory.
package com.pushwoosh;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pushwoosh.exception.GetTagsException;
import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

public class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TagsBundle tags = new TagsBundle.Builder().build();

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread with the push token of this device. */
    public void registerForPushNotifications(final Callback<String, RegisterForPushNotificationsException> callback) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                task -> callback.process(new Result<>(task.getResult().getToken(), null)));
    }

    /** Adds the given tags to this device's tags, replacing those of the same name. */
    public synchronized void sendTags(TagsBundle sent) {
        tags = tags.merge(sent);
    }

    /** Answers on the main thread with the tags sent so far. */
    public void getTags(final Callback<TagsBundle, GetTagsException> callback) {
        final TagsBundle current;
        synchronized (this) {
            current = tags;
        }
        mainHandler.post(() -> callback.process(new Result<>(current, null)));
    }
}
