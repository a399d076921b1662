/*
 * One Robolectric test walks a NativeAds gift through its life in a RelativeLayout. The gift is
 * shown, clicked, closed after a delay, then shown again and removed directly, with every listener
 * event appended to log.
 */
package com.tellato.android.ads.nativeads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private final List<String> log = new ArrayList<>();

    @Test
    public void imageAdShowsAtBottomRightClicksClosesAndIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        NativeAdsListener listener = new NativeAdsListener() {
            @Override
            public void onShowAd() {
                log.add("show");
            }

            @Override
            public void onClickAd() {
                log.add("click");
            }

            @Override
            public void onCloseAd() {
                log.add("close");
            }
        };

        NativeAds.showNativeAd(activity, parent, listener);
        // A second show while one is up adds nothing, so the parent still has a single child.
        NativeAds.showNativeAd(activity, parent, listener);
        assertEquals(1, parent.getChildCount());
        RelativeLayout ad = (RelativeLayout) parent.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        // 80 by 110 dp are scaled to pixels by the display density and cut to int; at density 3
        // that is 240 by 330.
        assertEquals((int) (80 * density), params.width);
        assertEquals((int) (110 * density), params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        // The gift is a RelativeLayout whose first child is the image and whose second is the
        // close control.
        ImageView image = (ImageView) ad.getChildAt(0);
        int shown = shadowOf(image.getDrawable()).getCreatedFromResId();
        // The check accepts any entry of NativeAds.images rather than one fixed drawable.
        assertTrue(IntStream.of(NativeAds.images).anyMatch(id -> id == shown));

        image.performClick();
        ad.getChildAt(1).performClick();
        // Closing is not immediate: the gift stays showing until the looper is advanced, and 5 s
        // is enough for it to go.
        assertTrue(NativeAds.isNativeAdShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, parent.getChildCount());
        assertFalse(NativeAds.isNativeAdShowing());
        assertEquals(asList("show", "click", "close"), log);

        NativeAds.showNativeAd(activity, parent, listener);
        // Direct removal clears the view and the showing flag without an onCloseAd, so the log
        // gains only the show.
        NativeAds.removeNativeAd(parent);
        assertEquals(0, parent.getChildCount());
        assertFalse(NativeAds.isNativeAdShowing());
        assertEquals(asList("show", "click", "close", "show"), log);
    }
}
