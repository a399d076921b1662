/*
 * Robolectric tests of ApplovinInterstitial's show-and-callback order. Each step calls
 * serveInterstitial or serveRewarded, then a show method with lambdas that append to log, then
 * checks the log order and the dialog state after the main looper runs.
 */
package com.tellato.android.ads.interstitials;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.b.a;
import com.applovin.b.n;
import com.tellato.android.ads.ActionAdRewardListener;
import com.tellato.android.ads.AdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplovinInterstitialTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity and an empty log.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> log = new ArrayList<>();

    @Test
    public void showWithActionRunsTheActionAtOnceOrWhenTheAdIsHidden() {
        // Nothing has been served yet, so the action runs during the call.
        new AdsManager(activity).showInterstitial(activity, () -> log.add("no ad"));
        assertEquals(asList("no ad"), log);

        ApplovinInterstitial interstitial = new ApplovinInterstitial(activity);
        n.c(activity).serveInterstitial(new a("interstitial"));
        // With an ad served, the display callback runs at once while the action waits.
        assertTrue(interstitial.showWithAction(activity, () -> log.add("first"), () -> log.add("displayed")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("no ad", "displayed"), log);

        // While the first ad shows, a second call returns false and runs its action at once, so
        // second comes before first in the log.
        assertFalse(interstitial.showWithAction(activity, () -> log.add("second")));
        // Running the main looper's queued work leaves the dialog hidden and lets the deferred
        // first action run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("no ad", "displayed", "second", "first"), log);
    }

    @Test
    public void showEndCallsBackWhenTheAdIsHiddenAndFailsWithoutAd() {
        ApplovinInterstitial interstitial = new ApplovinInterstitial(activity);
        // No ad served: the call returns false, and the callback is not run, as the empty log
        // below shows.
        assertFalse(interstitial.showEnd(activity, () -> log.add("end")));

        n.c(activity).serveInterstitial(new a("interstitial"));
        assertTrue(interstitial.showEnd(activity, () -> log.add("end")));
        assertTrue(log.isEmpty());
        ShadowDialog.getLatestDialog().dismiss();
        // The callback runs only after the looper processes the dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("end"), log);
    }

    @Test
    public void rewardSucceedsOnlyWhenVerifiedAndFullyWatched() {
        ApplovinInterstitial interstitial = new ApplovinInterstitial(activity);
        ActionAdRewardListener listener = new ActionAdRewardListener() {
            @Override
            public void startActionSuccess(String network, int amount) {
                log.add(network + " " + amount);
            }

            @Override
            public void startActionFailed() {
                log.add("failed");
            }
        };
        // No rewarded ad is available, so neither success nor failure is reported.
        interstitial.showAdRewardWithAction(activity, listener);
        assertTrue(log.isEmpty());

        // Each show works only because the hidden ad preloaded the next one.
        n.c(activity).serveRewarded(new a("rewarded"), true, 100, false);
        interstitial.showAdRewardWithAction(activity, listener);
        // With the first flag true but 60 instead of 100, the reward fails.
        n.c(activity).serveRewarded(new a("rewarded"), true, 60, false);
        interstitial.showAdRewardWithAction(activity, listener);
        // With the first flag false, the reward fails even at 100.
        n.c(activity).serveRewarded(new a("rewarded"), false, 100, false);
        interstitial.showAdRewardWithAction(activity, listener);
        // A verification that comes after playback ends still counts.
        n.c(activity).serveRewarded(new a("rewarded"), true, 100, true);
        interstitial.showAdRewardWithAction(activity, listener);
        // Each success reports network applovin and amount 1, not the 100 that was served.
        assertEquals(asList("applovin 1", "failed", "failed", "applovin 1"), log);
        // With nothing served after the last show, no rewarded ad remains.
        assertFalse(interstitial.isAvailableAdrewards(activity));
    }
}
