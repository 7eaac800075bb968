// Stand-in for the Fyber FairBid SDK (not the real one): banner placement options (the stand-in
// draws no banner).
package com.fyber.fairbid.ads.banner;

import android.view.ViewGroup;

public class BannerOptions {
    public BannerOptions placeInContainer(ViewGroup container) {
        return this;
    }

    public BannerOptions placeAtTheBottom() {
        return this;
    }
}
