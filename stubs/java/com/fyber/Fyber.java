// Stand-in for the Fyber offer-wall SDK (not the real one): start() only hands back the settings
// it was given.
package com.fyber;

import android.app.Activity;

public class Fyber {
    private String userId;

    private Fyber() {}

    public static Fyber with(String appId, Activity activity) {
        return new Fyber();
    }

    public Fyber withSecurityToken(String securityToken) {
        return this;
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Settings start() {
        return new Settings(userId);
    }

    public static class Settings {
        private final String userId;

        Settings(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
