/*
 * Shows at most one overlay ad at a time inside a caller-supplied ViewGroup, tracked through the
 * static nativeAdReference. The four-argument showNativeAd inflates a layout filled from the
 * Facebook NativeAd held in the container and falls back to the three-argument form when that ad
 * is null. The fallback builds a small corner view with a random drawable and a close icon. Both
 * versions build their views on the UI thread and fade them in. On close they fade them out,
 * remove them, call onCloseAd and clear the reference, which lets the next show proceed.
 * isNativeAdShowing reads that same reference, and removeNativeAd detaches the view from a given
 * layout at once.
 */
package com.tellato.android.ads.nativeads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellato.android.ads.CCLog;
import com.tellato.android.cm_libs.R;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.Random;

public class NativeAds {


    /**
     * Non-null while a view added by either showNativeAd is in place; both entry points return
     * early when it is set. It is cleared at the end of the fade-out or by removeNativeAd, and
     * being static it is shared by every caller in the process.
     */
    private static RelativeLayout nativeAdReference;

    /**
     * Only static members are used, so no instance is ever needed.
     */
    private NativeAds() {

    }

    /**
     * Drawables for the fallback view, one picked at random per show; adding an entry needs no
     * other change because the index is drawn from images.length.
     */
    static int[] images = new int[]{
            R.drawable.ads_prezent,
            R.drawable.ads_prezent2,
            R.drawable.ads_prezent3,
            R.drawable.ads_prezent4,
            R.drawable.ads_prezent5,
            R.drawable.ads_prezent6,
    };


    public static void showNativeAd(final Activity activity, final NativeAdContainer nativeAdContainer, final ViewGroup parent, final NativeAdsListener nativeAdsListener) {
        // Returns without calling any listener while another ad is tracked.
        if (nativeAdReference != null)
            return;

        // A null nativeAd sends the call to the fallback overload with the same parent and
        // listener.
        if (nativeAdContainer.nativeAd != null) {
            CCLog.i("nativeAdCM displaying FB");

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ads_fade_in);
                    final Animation animationFadeOut = AnimationUtils.loadAnimation(activity, R.anim.ads_fade_out);

                    // Inflated with attachToRoot false so layout params are generated from parent,
                    // then added explicitly on the next line.
                    final RelativeLayout adView = ((RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.native_ad_fb, parent, false));
                    parent.addView(adView);


                    // The end of the fade-out is the only place this path removes the view, calls
                    // onCloseAd and clears the reference, so closing completes only after the
                    // animation finishes.
                    animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            parent.removeView(adView);
                            nativeAdsListener.onCloseAd();
                            nativeAdReference = null;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });


// Create native UI using the ad metadata.
                    ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    ImageView adClose = adView.findViewById(R.id.native_ad_close);

                    // Set the Text.
                    nativeAdCallToAction.setText(nativeAdContainer.nativeAd.getAdCallToAction());
                    nativeAdTitle.setText(nativeAdContainer.nativeAd.getAdTitle());
                    nativeAdBody.setText(nativeAdContainer.nativeAd.getAdBody());

                    // Download and display the ad icon.
                    NativeAd.Image adIcon = nativeAdContainer.nativeAd.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);


                    nativeAdContainer.nativeAd.getAdCoverImage();
                    nativeAdMedia.setNativeAd(nativeAdContainer.nativeAd);


                    // The close icon only starts the fade-out; removal and the listener call
                    // happen in onAnimationEnd above.
                    adClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CCLog.i("Ad closed");
                            adView.startAnimation(animationFadeOut);
                        }
                    });

// Register the CTA button and the icon to listen for clicks.
                    nativeAdContainer.nativeAd.registerViewForInteraction(
                            nativeAdCallToAction);
                    nativeAdContainer.nativeAd.registerViewForInteraction(nativeAdIcon);



                    adView.startAnimation(animation);
                    // Set last inside the posted Runnable, so isNativeAdShowing stays false until
                    // the UI thread has run this code.
                    nativeAdReference = adView;

                }
            });


        }
        else {
            CCLog.i("nativeAdCM FB not available") ;
            // That overload repeats the nativeAdReference check before building its own view.
            showNativeAd(activity, parent, nativeAdsListener);
        }
    }

    /**
     * Builds the ad view entirely in code from the local drawables, without any SDK data.
     */
    public static void showNativeAd(final Activity activity, final ViewGroup parent, final NativeAdsListener nativeAdsListener) {
        if (nativeAdReference != null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ads_fade_in);

                // Screen density converts the dp sizes below into pixels.
                float dpi = activity.getResources().getDisplayMetrics().density;

                final RelativeLayout adView = new RelativeLayout(activity);

                // 80 by 110 dp anchored to the parent's bottom-right corner; at density 2.0 this
                // is 160 by 220 pixels, and the int cast drops fractions, so density 1.5 gives 120
                // by 165.
                final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) (80f * dpi), (int) (110f * dpi));
                lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                adView.setLayoutParams(lp1);

                final Animation animationFadeOut = AnimationUtils.loadAnimation(activity, R.anim.ads_fade_out);
                // As in the inflated path, removal, onCloseAd and clearing the reference wait for
                // the fade-out to end.
                animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parent.removeView(adView);
                        nativeAdsListener.onCloseAd();
                        nativeAdReference = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                ImageView image = new ImageView(activity);
                // Tapping the image only reports onClickAd; the view stays until the close icon is
                // tapped.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CCLog.i("Ad clicked");
                        nativeAdsListener.onClickAd();
                    }
                });

                Random rn = new Random();

                // nextInt(images.length) yields an index from 0 to 5 for the six drawables, so
                // every entry can be chosen.
                image.setImageResource(images[rn.nextInt(images.length)]);

                // The image fills the whole fixed-size container set up above.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                image.setLayoutParams(lp);

                adView.addView(image);


                // Added after the image, so it is drawn on top of it.
                ImageView adClose = new ImageView(activity);
                adClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CCLog.i("Ad closed");
                        adView.startAnimation(animationFadeOut);
                    }
                });

                adClose.setImageResource(R.drawable.ads_close);

                final RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp2.addRule(RelativeLayout.CENTER_IN_PARENT);

                adClose.setLayoutParams(lp2);

                adView.addView(adClose);

                parent.addView(adView);
                // Here the reference is set before the fade-in starts and onShowAd is called; the
                // inflated path does not call onShowAd.
                nativeAdReference = adView;
                adView.startAnimation(animation);
                nativeAdsListener.onShowAd();
            }
        });


    }

    /**
     * True from the end of a show's UI-thread work until its fade-out ends or removeNativeAd runs.
     */
    public static boolean isNativeAdShowing() {
        return (nativeAdReference != null);
    }

    /**
     * Removes the tracked view without animation and without calling any listener. If removeView
     * throws, including for a null layout, the exception is logged and the reference is left set.
     */
    public static void removeNativeAd(RelativeLayout layout) {
        try {
            if (nativeAdReference != null) {
                layout.removeView(nativeAdReference);
                nativeAdReference = null;
            }
        } catch (Exception e) {
            CCLog.e("Failed to remove ad");
        }
    }

}
