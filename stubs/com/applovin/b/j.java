// Stand-in for the AppLovin ad SDK: hears a video ad's playback.
package com.applovin.b;

public interface j {
    void videoPlaybackBegan(a ad);

    void videoPlaybackEnded(a ad, double percentViewed, boolean fullyWatched);
}
