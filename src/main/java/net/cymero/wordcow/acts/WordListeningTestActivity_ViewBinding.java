/*
 * Binds a WordListeningTestActivity to thirteen views of its layout through ButterKnife's
 * Unbinder. The constructor finds each view by ID under source and assigns it to the activity
 * field of the same name, and unbind() sets those fields to null again. Besides the toolbar, list,
 * ad and progress views, it binds the answer-confirm and show-keyboard icons together with their
 * container layouts. The object holds the activity only until the single permitted unbind() call.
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

public class WordListeningTestActivity_ViewBinding implements Unbinder {
  private WordListeningTestActivity target;

  /**
   * Lookups run in field order and stop at the first missing or wrongly typed view. That view
   * throws an IllegalStateException whose message carries the quoted field description.
   */
  public WordListeningTestActivity_ViewBinding(WordListeningTestActivity target, View source) {
    this.target = target;

    target.toolbarToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_toolbar_iv, "field 'toolbarToolbarIv'", ImageView.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.confirmAnswerIv = Utils.findRequiredViewAsType(source, R.id.confirm_answer_iv, "field 'confirmAnswerIv'", ImageView.class);
    target.confirmAnswerRlyt = Utils.findRequiredViewAsType(source, R.id.confirm_answer_rlyt, "field 'confirmAnswerRlyt'", RelativeLayout.class);
    // mainRlyt takes the spelling_test_main_rlyt ID, the same ID the spelling test binding uses
    // for its field of that name.
    target.mainRlyt = Utils.findRequiredViewAsType(source, R.id.spelling_test_main_rlyt, "field 'mainRlyt'", RelativeLayout.class);
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", AdView.class);
    target.adViewBottomRlyt = Utils.findRequiredViewAsType(source, R.id.adViewBottom_rlyt, "field 'adViewBottomRlyt'", RelativeLayout.class);
    target.testHorizontalProgress = Utils.findRequiredViewAsType(source, R.id.test_horizontal_progress, "field 'testHorizontalProgress'", HorizontalProgressView.class);
    target.showKeyboardIv = Utils.findRequiredViewAsType(source, R.id.show_keyboard_iv, "field 'showKeyboardIv'", ImageView.class);
    target.showKeyboardRlyt = Utils.findRequiredViewAsType(source, R.id.show_keyboard_rlyt, "field 'showKeyboardRlyt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WordListeningTestActivity target = this.target;
    // target is cleared first, so only the first unbind() passes this check and every later call
    // throws.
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
