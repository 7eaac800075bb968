// Stand-in for the Ogury choice manager (not the real one): shows no consent form and answers
// NO_ANSWER on the main looper.
package com.ogury.cm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OguryChoiceManager {
    public enum Answer {
        NO_ANSWER
    }

    public static void initialize(Context context, String assetKey, OguryCmConfig config) {}

    public static void ask(Activity activity, OguryConsentListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(Answer.NO_ANSWER));
    }
}
