/*
 * Wraps two ad objects from the com.applovin library behind the app's ShowInterstital,
 * ShowInterstitalEnd and ShowAdReward interfaces: adDialog serves the plain, end and action shows,
 * and myIncent serves the rewarded show. initialize builds both from an activity and runs again
 * from onResume, replacing the previous objects. Interstitial readiness is cached in available,
 * which every isAvailable call overwrites, and rewarded readiness is cached in availableAdrewards.
 * A rewarded show records full playback and verification in two flags and reports success or
 * failure to the caller's listener only when the ad is hidden.
 */
package com.tellato.android.ads.interstitials;

import android.app.Activity;

import com.applovin.adview.e;
import com.applovin.adview.f;
import com.applovin.b.a;
import com.applovin.b.c;
import com.applovin.b.d;
import com.applovin.b.j;
import com.applovin.b.n;
import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.ActionAdRewardListener;
import com.tellato.android.ads.AdDisplayListener;
import com.tellato.android.ads.CCLog;
import com.tellato.android.ads.EndAdListener;

import java.util.Map;

public class ApplovinInterstitial implements d, ShowAdReward, ShowInterstital, ShowInterstitalEnd {
    /**
     * Replaced on every initialize, so a display listener set on an earlier instance does not
     * carry over.
     */
    private f adDialog;
    private com.applovin.adview.d myIncent;

    /**
     * Written by the load listener, overwritten by every isAvailable call and cleared by showEnd
     * after a show.
     */
    boolean available = false;
    /**
     * Written by adReceived, failedToReceiveAd and isAvailableAdrewards; showAdRewardWithAction
     * only logs it and checks myIncent.a() itself.
     */
    boolean availableAdrewards = false;
    /**
     * Reset at the start of each rewarded show and set only by userRewardVerified; read in
     * adHidden together with isRewardSuccess.
     */
    boolean isRewardVeryfied = false;

    public ApplovinInterstitial(Activity activity) {
        initialize(activity);
    }

    /**
     * Rebuilds both ad objects for the resumed activity, dropping the previous instances and any
     * listeners set on them.
     */
    public void onResume(Activity activity) {
        initialize(activity);
    }

    private void initialize(Activity activity) {

        CCLog.i("ApplovinInterstitial init");

        adDialog = e.a(n.c(activity), activity);
        myIncent = com.applovin.adview.d.a(activity);
        // Registers this object, whose adReceived and failedToReceiveAd further down write
        // availableAdrewards.
        myIncent.a(this);

        // This listener only toggles available; nothing else reacts to a load result, so callers
        // must check readiness themselves.
        adDialog.a(new d() {
            @Override
            public void adReceived(a ad) {
                available = true;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                CCLog.i("ApplovinInterstitial failedToReceiveAd: " + errorCode);
                available = false;
            }
        });
    }

    @Override
    public boolean isAvailable() {
         // Overwrites the cached flag with adDialog.b() on every call, so a value set by the load
         // listener lasts only until the next check.
         available = adDialog.b();
         CCLog.i("ApplovinInterstitial available:" + available);
         return available;
    }

    @Override
    public boolean isAvailableAdrewards(Activity activity) {
        // The value from myIncent.a() replaces whatever the callbacks stored; the activity
        // argument is not used.
        availableAdrewards = myIncent.a();

        return availableAdrewards;
    }

    @Override
    public boolean show(Activity activity) {

        CCLog.i("ApplovinInterstitial show interstitial");

        if (isAvailable())
        {
            // Clears a display listener left by showEnd or showWithAction, so their callbacks do
            // not run for this plain show.
            adDialog.a((c) null);
            adDialog.a();
        }

        // Returns the flag isAvailable just set, so true means a show was attempted.
        return available;
    }

    @Override
    public boolean showEnd(Activity activity, final EndAdListener clickInterface) {

        // The isAvailable call inside the log message refreshes available before the check below
        // reads it.
        CCLog.i("ApplovinInterstitial showEnd: " + isAvailable());

        if (available)
        {
            adDialog.a(new c() {
                @Override
                public void adDisplayed(a ad) {
                    CCLog.i("ApplovinInterstitial adDisplayed: " + ad.ai().a());
                }

                @Override
                public void adHidden(a ad) {
                    CCLog.i("ApplovinInterstitial adHidden: " + ad.ai().a());
                    // onClick runs only once the ad is hidden; when no ad is ready nothing calls
                    // it and the method returns false.
                    clickInterface.onClick();
                }
            });

            adDialog.a();
            available = false;
            return true;
        }

        return false;
    }

    @Override
    public boolean showWithAction(Activity activity, final ActionAdListener actionAdListener, final AdDisplayListener... adDisplayListeners) {

        CCLog.i("ApplovinInterstitial showWithAction: " + isAvailable());

        if (isAvailable())
        {
            // adDialog.c() chooses between dismissing the current dialog and showing a new one;
            // the dismiss branch starts the action at once and returns false.
            if (adDialog.c())
            {
                CCLog.i("ApplovinInterstitial AdDialog is showing, trying to dismiss");

                adDialog.d();
                actionAdListener.startAction();
            }
            else
            {
                adDialog.a(new c() {
                    @Override
                    public void adDisplayed(a ad) {
                        CCLog.i("ApplovinInterstitial adDisplayed: " + ad.ai().a());

                        // With no extra listeners the varargs array is empty and the loop does
                        // nothing.
                        for (AdDisplayListener item : adDisplayListeners)
                            item.adDisplayed();
                    }

                    @Override
                    public void adHidden(a ad) {
                        CCLog.i("ApplovinInterstitial adHidden: " + ad.ai().a());
                        actionAdListener.startAction();
                    }
                });

                adDialog.a();
                return true;
            }
        }
        else
        {
            CCLog.i("ApplovinInterstitial not available");
            // When nothing is ready the action starts immediately; only the branch that shows an
            // ad returns true.
            actionAdListener.startAction();
        }

        return false;
    }

    boolean isRewardSuccess = false;

    @Override
    public boolean showAdRewardWithAction(Activity activity, final ActionAdRewardListener actionAdRewardListener) {

        CCLog.i("ApplovinInterstitial adReward show: " + availableAdrewards);

        // Both flags are reset so results from an earlier ad cannot grant this one a reward.
        isRewardSuccess = false;
        isRewardVeryfied = false;

        // If myIncent.a() is false nothing is shown and no listener on actionAdRewardListener is
        // called.
        if (myIncent.a()) {
            myIncent.a(activity, new com.applovin.b.e() {
                @Override
                public void userRewardVerified(a ad, Map map) {
                    CCLog.i("ApplovinInterstitial adReward: userRewardVerified " + map.toString());
                    isRewardVeryfied = true;
                }

                @Override
                public void userOverQuota(a ad, Map map) {
                    CCLog.i("ApplovinInterstitial adReward: userOverQuota " + map.toString());
                }

                @Override
                public void userRewardRejected(a ad, Map map) {
                    CCLog.i("ApplovinInterstitial adReward: userRewardRejected " + map.toString());
                }

                @Override
                public void validationRequestFailed(a ad, int errorCode) {
                    CCLog.i("ApplovinInterstitial adReward: validationRequestFailed " + errorCode);
                }

                @Override
                public void userDeclinedToViewAd(a ad) {
                    CCLog.i("ApplovinInterstitial adReward: userRewardRejected");
                }
            }, new j() {
                @Override
                public void videoPlaybackBegan(a ad) {
                    CCLog.i("ApplovinInterstitial adReward: playback begin");
                }

                @Override
                public void videoPlaybackEnded(a ad, double percentViewed, boolean fullyWatched) {
                    // percentViewed is only logged: a 99.5 percent view with fullyWatched false
                    // leaves isRewardSuccess false and the reward fails.
                    CCLog.i("ApplovinInterstitial adReward: playback end: " + percentViewed + " " + fullyWatched);
                    // Only full playback is fixed here: the verification may still arrive before
                    // the ad is hidden.
                    isRewardSuccess = fullyWatched;
                }
            }, new c() {
                @Override
                public void adDisplayed(a ad) {
                    CCLog.i("ApplovinInterstitial adReward: adDisplayed");
                }

                @Override
                public void adHidden(a ad) {
                    CCLog.i("ApplovinInterstitial adReward: adHidden");

                    // Decided when the ad is hidden: full playback and a verification, in either
                    // order.
                    if (isRewardSuccess && isRewardVeryfied)
                        actionAdRewardListener.startActionSuccess("applovin", 1);
                    else
                        actionAdRewardListener.startActionFailed();

                    // Preload the next rewarded ad
                    myIncent.a(ApplovinInterstitial.this);
                }
            });
        }

        // Returns false whatever happens; the outcome reaches the caller only through
        // actionAdRewardListener.
        return false;
    }

    @Override
    public void adReceived(a ad) {
        // Reached through this object's registration with myIncent in initialize and again in
        // adHidden; marks a rewarded ad as ready.
        CCLog.i("ApplovinInterstitial adReceived rewards: " + ad.ai().a());
        availableAdrewards = true;
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // isAvailableAdrewards overwrites this on its next call anyway.
        availableAdrewards = false;
        CCLog.i("ApplovinInterstitial failedToReceiveAd rewards: " + errorCode);
    }
}
