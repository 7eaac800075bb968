// Stand-in for the Ogury consent manager (not the real one): shows no consent form and answers
// NO_ANSWER on the main looper.
package com.ogury.consent.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentManager {
    public enum Answer {
        NO_ANSWER
    }

    public static void ask(Context context, String assetKey, ConsentListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(Answer.NO_ANSWER));
    }
}
