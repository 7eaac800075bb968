// Stand-in for the Vungle SDK (not the real one): play settings (the stand-in plays nothing, so
// they are not kept).
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        BANNER, VUNGLE_DEFAULT, VUNGLE_MREC
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {}

    public void setMuted(boolean muted) {}

    public void setOrdinal(int ordinal) {}

    public void setAdSize(AdSize adSize) {}
}
