// Stand-in for the Vungle SDK (not the real one): SDK settings (the stand-in needs no disk space).
package com.vungle.warren;

public class VungleSettings {
    private VungleSettings() {}

    public static class Builder {
        public Builder setMinimumSpaceForAd(long bytes) {
            return this;
        }

        public Builder setMinimumSpaceForInit(long bytes) {
            return this;
        }

        public VungleSettings build() {
            return new VungleSettings();
        }
    }
}
