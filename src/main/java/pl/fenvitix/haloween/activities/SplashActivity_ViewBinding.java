/*
 * ButterKnife binding that assigns SplashActivity's background layout from the root view, failing
 * if the id is missing or not a RelativeLayout, and nulls it on unbind. A second unbind throws
 * because target is cleared first.
 */
package pl.fenvitix.haloween.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.fenvitix.haloween.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splash_background = Utils.findRequiredViewAsType(source, R.id.splash_background, "field 'splash_background'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_background = null;
  }
}
