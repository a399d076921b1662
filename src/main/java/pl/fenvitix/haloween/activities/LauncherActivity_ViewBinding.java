/*
 * ButterKnife binding for LauncherActivity. It assigns four view fields and attaches a click
 * listener on buttonSetWallpaper that forwards to setWallpaper. unbind reverses both steps and may
 * only run once.
 */
package pl.fenvitix.haloween.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.fenvitix.haloween.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  /**
   * The wallpaper button is kept here because it has no field on the activity, yet unbind must
   * still detach its listener.
   */
  private View wallpaperButton;

  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    this.target = target;

    View view;
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
    target.buttonMoreFreeAppsLauncher = Utils.findRequiredViewAsType(source, R.id.buttonMoreFreeApps, "field 'buttonMoreFreeAppsLauncher'", Button.class);
    target.buttonViewMyOtherApps = Utils.findRequiredViewAsType(source, R.id.buttonViewMyOtherApps, "field 'buttonViewMyOtherApps'", Button.class);
    target.listViewFreeApps = Utils.findRequiredViewAsType(source, R.id.listViewFreeApps, "field 'listViewFreeApps'", ListView.class);
    // The id must exist even though no field receives it; findRequiredView fails, naming the
    // setWallpaper method, if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.buttonSetWallpaper, "method 'setWallpaper'");
    wallpaperButton = view;
    // The debouncing listener from ButterKnife drops a click that arrives right after another, so
    // setWallpaper is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWallpaper(v);
      }
    });
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerContainer = null;
    target.buttonMoreFreeAppsLauncher = null;
    target.buttonViewMyOtherApps = null;
    target.listViewFreeApps = null;

    // Detaching the listener drops the button's reference to this binding and, through it, to the
    // activity.
    wallpaperButton.setOnClickListener(null);
    wallpaperButton = null;
  }
}
