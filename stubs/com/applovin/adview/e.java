// Stand-in for the AppLovin ad SDK: makes interstitial dialogs.
package com.applovin.adview;

import android.content.Context;

import com.applovin.b.n;

public class e {
    public static f a(n sdk, Context context) {
        f dialog = new f(context);
        sdk.addInterstitial(dialog);
        return dialog;
    }
}
