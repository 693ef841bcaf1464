/*
 * Connects the toolbar, app bar, wallpaper list and bottom ad views of SelectWallpaperActivity to
 * its fields, and clears them in unbind. Binding throws if any of the six ids is missing or has
 * the wrong class. unbind may run only once.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import net.cymero.wordcow.R;

public class SelectWallpaperActivity_ViewBinding implements Unbinder {
  private SelectWallpaperActivity target;

  /**
   * Fails on the first id that is absent or of the wrong class, leaving the earlier fields already
   * set.
   */
  public SelectWallpaperActivity_ViewBinding(SelectWallpaperActivity target, View source) {
    this.target = target;

    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    // This id is camel case, recyclerView. It must match the layout name exactly.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", AdView.class);
    target.adViewBottomRlyt = Utils.findRequiredViewAsType(source, R.id.adViewBottom_rlyt, "field 'adViewBottomRlyt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectWallpaperActivity target = this.target;
    // Once unbind has cleared target, calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitleTv = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.recyclerView = null;
    target.adViewBottom = null;
    target.adViewBottomRlyt = null;
  }
}
