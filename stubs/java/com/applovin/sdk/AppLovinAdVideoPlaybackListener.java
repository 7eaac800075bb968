// Stand-in for the AppLovin SDK (not the real one): video-playback callbacks; the end reports how
// much of the video was seen and whether it was watched to its end.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
