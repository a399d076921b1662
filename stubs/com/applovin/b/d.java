// Stand-in for the AppLovin ad SDK: hears whether an ad was loaded.
package com.applovin.b;

public interface d {
    void adReceived(a ad);

    void failedToReceiveAd(int errorCode);
}
