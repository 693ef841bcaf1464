/*
 * Connects a WordListActivity to the views of its layout through ButterKnife's Unbinder contract.
 * The constructor looks up eight views by ID under the given root and stores each one in the
 * activity field of the same name. Later, unbind() sets those same fields back to null. The two
 * must run in that order, and unbind() may run only once, because the first call drops the target
 * reference.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import net.cymero.wordcow.R;

public class WordListActivity_ViewBinding implements Unbinder {
  private WordListActivity target;

  /**
   * Each lookup throws an IllegalStateException naming the field if the view with that ID is
   * missing from source or is not of the requested class. The layout must therefore contain all
   * eight views.
   */
  public WordListActivity_ViewBinding(WordListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbarToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_toolbar_iv, "field 'toolbarToolbarIv'", ImageView.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", AdView.class);
    target.adViewBottomRlyt = Utils.findRequiredViewAsType(source, R.id.adViewBottom_rlyt, "field 'adViewBottomRlyt'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    WordListActivity target = this.target;
    // A second call finds target already null and throws here, so the fields are never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.recyclerView = null;
    target.toolbarToolbarIv = null;
    target.toolbarTitleTv = null;
    target.adViewBottom = null;
    target.adViewBottomRlyt = null;
    target.searchView = null;
  }
}
