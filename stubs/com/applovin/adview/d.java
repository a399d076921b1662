// Stand-in for the AppLovin ad SDK: a rewarded video ad. Preloading waits for the next ad served;
// showing plays it through with the outcome it was served with, the reward judged before or after
// playback ends.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.b.a;
import com.applovin.b.c;
import com.applovin.b.e;
import com.applovin.b.j;
import com.applovin.b.n;

import java.util.Collections;
import java.util.Map;

public class d {
    private final n sdk;
    private com.applovin.b.d loadListener;
    private a ad;
    private boolean verified;
    private double percentViewed;
    private boolean judgedLate;

    private d(n sdk) {
        this.sdk = sdk;
    }

    public static d a(Context context) {
        return new d(n.c(context));
    }

    public void a(com.applovin.b.d listener) {
        loadListener = listener;
        if (ad != null)
            listener.adReceived(ad);
        else
            sdk.awaitRewarded(this);
    }

    public void load(a ad, boolean verified, double percentViewed, boolean judgedLate) {
        this.ad = ad;
        this.verified = verified;
        this.percentViewed = percentViewed;
        this.judgedLate = judgedLate;
        loadListener.adReceived(ad);
    }

    public boolean a() {
        return ad != null;
    }

    /**
     * Ignores activity and runs every callback before returning; the AppLovin SDK instead plays
     * the ad in its own activity and reports progress as it happens.
     */
    public void a(Activity activity, e rewardListener, j videoListener, c displayListener) {
        if (ad == null)
            return;
        a shown = ad;
        ad = null;
        displayListener.adDisplayed(shown);
        videoListener.videoPlaybackBegan(shown);
        if (!judgedLate)
            judge(shown, rewardListener);
        videoListener.videoPlaybackEnded(shown, percentViewed, percentViewed >= 100);
        if (judgedLate)
            judge(shown, rewardListener);
        displayListener.adHidden(shown);
    }

    private void judge(a shown, e rewardListener) {
        Map response = Collections.emptyMap();
        if (verified)
            rewardListener.userRewardVerified(shown, response);
        else
            rewardListener.userRewardRejected(shown, response);
    }
}
