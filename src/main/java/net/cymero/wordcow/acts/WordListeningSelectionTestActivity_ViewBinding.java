/*
 * Links a WordListeningSelectionTestActivity to nine views of its layout through ButterKnife's
 * Unbinder. Construction finds each view by ID below source and writes it into the matching
 * activity field, and unbind() clears the same fields again. The binding holds the activity in
 * target until unbind(), which may be called only once.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.white.progressview.HorizontalProgressView;

import net.cymero.wordcow.R;

public class WordListeningSelectionTestActivity_ViewBinding implements Unbinder {
  private WordListeningSelectionTestActivity target;

  /**
   * A view that is missing from source, or is not of the stated class, makes its lookup throw an
   * IllegalStateException that quotes the field description string. No later fields are assigned
   * after that point.
   */
  public WordListeningSelectionTestActivity_ViewBinding(WordListeningSelectionTestActivity target,
      View source) {
    this.target = target;

    target.toolbarToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_toolbar_iv, "field 'toolbarToolbarIv'", ImageView.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field mainRlyt is filled from the spelling_test_main_rlyt ID, so this screen's layout
    // has to declare that ID.
    target.mainRlyt = Utils.findRequiredViewAsType(source, R.id.spelling_test_main_rlyt, "field 'mainRlyt'", RelativeLayout.class);
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", AdView.class);
    target.adViewBottomRlyt = Utils.findRequiredViewAsType(source, R.id.adViewBottom_rlyt, "field 'adViewBottomRlyt'", RelativeLayout.class);
    target.testHorizontalProgress = Utils.findRequiredViewAsType(source, R.id.test_horizontal_progress, "field 'testHorizontalProgress'", HorizontalProgressView.class);
  }

  @Override
  public void unbind() {
    WordListeningSelectionTestActivity target = this.target;
    // Clearing this.target before the fields means that any repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarToolbarIv = null;
    target.toolbarTitleTv = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.recyclerView = null;
    target.mainRlyt = null;
    target.adViewBottom = null;
    target.adViewBottomRlyt = null;
    target.testHorizontalProgress = null;
  }
}
