// Stand-in for the AppLovin ad SDK: hears how the reward of a rewarded ad was judged.
package com.applovin.b;

import java.util.Map;

public interface e {
    void userRewardVerified(a ad, Map response);

    void userOverQuota(a ad, Map response);

    void userRewardRejected(a ad, Map response);

    void validationRequestFailed(a ad, int errorCode);

    void userDeclinedToViewAd(a ad);
}
