/*
 * Binds a WordSpellingTestActivity to thirteen views of its layout through ButterKnife's Unbinder,
 * using the same IDs and field names as the listening test binding. The constructor looks up each
 * view under source and stores it in the activity, and unbind() nulls the same fields. This
 * includes the confirm-answer and show-keyboard icons and layouts, the progress bar and the bottom
 * ad. The activity reference is held until the one allowed unbind() call.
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

public class WordSpellingTestActivity_ViewBinding implements Unbinder {
  private WordSpellingTestActivity target;

  /**
   * The layout passed as source must hold every one of these IDs with the matching view class.
   * Otherwise the failing lookup throws an IllegalStateException naming its field, and no later
   * fields are assigned.
   */
  public WordSpellingTestActivity_ViewBinding(WordSpellingTestActivity target, View source) {
    this.target = target;

    target.toolbarToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_toolbar_iv, "field 'toolbarToolbarIv'", ImageView.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.confirmAnswerIv = Utils.findRequiredViewAsType(source, R.id.confirm_answer_iv, "field 'confirmAnswerIv'", ImageView.class);
    target.confirmAnswerRlyt = Utils.findRequiredViewAsType(source, R.id.confirm_answer_rlyt, "field 'confirmAnswerRlyt'", RelativeLayout.class);
    // The spelling_test_main_rlyt container is stored in the field mainRlyt.
    target.mainRlyt = Utils.findRequiredViewAsType(source, R.id.spelling_test_main_rlyt, "field 'mainRlyt'", RelativeLayout.class);
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", AdView.class);
    target.adViewBottomRlyt = Utils.findRequiredViewAsType(source, R.id.adViewBottom_rlyt, "field 'adViewBottomRlyt'", RelativeLayout.class);
    target.testHorizontalProgress = Utils.findRequiredViewAsType(source, R.id.test_horizontal_progress, "field 'testHorizontalProgress'", HorizontalProgressView.class);
    target.showKeyboardIv = Utils.findRequiredViewAsType(source, R.id.show_keyboard_iv, "field 'showKeyboardIv'", ImageView.class);
    target.showKeyboardRlyt = Utils.findRequiredViewAsType(source, R.id.show_keyboard_rlyt, "field 'showKeyboardRlyt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WordSpellingTestActivity target = this.target;
    // Because this.target is set to null right after this check, a second unbind() throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarToolbarIv = null;
    target.toolbarTitleTv = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.recyclerView = null;
    target.confirmAnswerIv = null;
    target.confirmAnswerRlyt = null;
    target.mainRlyt = null;
    target.adViewBottom = null;
    target.adViewBottomRlyt = null;
    target.testHorizontalProgress = null;
    target.showKeyboardIv = null;
    target.showKeyboardRlyt = null;
  }
}
