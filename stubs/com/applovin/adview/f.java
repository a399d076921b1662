// Stand-in for the AppLovin ad SDK: an interstitial dialog. It keeps a loaded ad until the dialog
// showing it is dismissed, by the user or by d().
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.applovin.b.a;
import com.applovin.b.c;
import com.applovin.b.d;

public class f {
    private final Context context;
    private a ad;
    private Dialog dialog;
    private d loadListener;
    private c displayListener;

    f(Context context) {
        this.context = context;
    }

    public void a(d listener) {
        loadListener = listener;
    }

    public void a(c listener) {
        displayListener = listener;
    }

    public void load(a ad) {
        this.ad = ad;
        if (loadListener != null)
            loadListener.adReceived(ad);
    }

    public void a() {
        if (ad == null || c())
            return;
        final a shown = ad;
        // Shows a plain dialog titled with the ad's label; the AppLovin SDK renders the ad's own
        // content instead.
        dialog = new Dialog(context);
        dialog.setTitle(shown.ai().a());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ad = null;
                if (displayListener != null)
                    displayListener.adHidden(shown);
            }
        });
        dialog.show();
        if (displayListener != null)
            displayListener.adDisplayed(shown);
    }

    public boolean b() {
        return ad != null;
    }

    public boolean c() {
        return dialog != null && dialog.isShowing();
    }

    public void d() {
        if (c())
            dialog.dismiss();
    }
}
