// Stand-in for the AppLovin ad SDK: the SDK of one application. It reaches no ad server, so it
// holds no ad until a test serves one with serveInterstitial or serveRewarded.
package com.applovin.b;

import android.content.Context;

import com.applovin.adview.f;

import java.util.ArrayList;
import java.util.List;

public class n {
    private static n sdk;

    private final Context context;
    private final List<f> interstitials = new ArrayList<>();
    private final List<com.applovin.adview.d> rewardedWaiting = new ArrayList<>();

    private n(Context context) {
        this.context = context;
    }

    public static n c(Context context) {
        Context application = context.getApplicationContext();
        if (sdk == null || sdk.context != application)
            sdk = new n(application);
        return sdk;
    }

    public void addInterstitial(f dialog) {
        interstitials.add(dialog);
    }

    public void awaitRewarded(com.applovin.adview.d rewarded) {
        rewardedWaiting.add(rewarded);
    }

    /** Each interstitial dialog that holds no ad loads this one. */
    public void serveInterstitial(a ad) {
        for (f dialog : interstitials)
            if (!dialog.b())
                dialog.load(ad);
    }

    /**
     * Each rewarded ad that was preloaded loads this one; its playback gives or withholds the
     * reward, before playback ends or, judgedLate, after, and runs to percentViewed.
     */
    public void serveRewarded(a ad, boolean verified, double percentViewed, boolean judgedLate) {
        List<com.applovin.adview.d> waiting = new ArrayList<>(rewardedWaiting);
        rewardedWaiting.clear();
        for (com.applovin.adview.d rewarded : waiting)
            rewarded.load(ad, verified, percentViewed, judgedLate);
    }
}
