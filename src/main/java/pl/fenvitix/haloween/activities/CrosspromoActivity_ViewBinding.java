/*
 * ButterKnife binding for CrosspromoActivity. It fills the list and button fields from the root
 * view, where Utils.findRequiredViewAsType fails if an id is absent or of another type, and it
 * clears them again on unbind.
 */
package pl.fenvitix.haloween.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.fenvitix.haloween.R;

public class CrosspromoActivity_ViewBinding implements Unbinder {
  private CrosspromoActivity target;

  public CrosspromoActivity_ViewBinding(CrosspromoActivity target, View source) {
    this.target = target;

    target.listViewFreeApps = Utils.findRequiredViewAsType(source, R.id.listViewFreeApps, "field 'listViewFreeApps'", ListView.class);
    target.buttonCloseAds = Utils.findRequiredViewAsType(source, R.id.buttonCloseAds, "field 'buttonCloseAds'", Button.class);
  }

  @Override
  public void unbind() {
    CrosspromoActivity target = this.target;
    // Unbinding is allowed once; target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewFreeApps = null;
    target.buttonCloseAds = null;
  }
}
