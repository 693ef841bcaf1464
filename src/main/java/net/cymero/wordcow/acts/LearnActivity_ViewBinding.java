/*
 * Connects the views of the LearnActivity layout to that activity's fields, and later disconnects
 * them. The constructor finds each view under source by its resource id and stores it in the
 * matching field of target. unbind clears those same fields and drops the reference to target, and
 * it may run only once per instance. Keep the two lists in step: a field assigned in the
 * constructor but left out of unbind keeps its view after unbinding.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cymero.wordcow.R;

public class LearnActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private LearnActivity target;

  /**
   * The lookups run one after another in field order. If an id is missing from source, or its view
   * is not an instance of the requested class, findRequiredViewAsType throws, and the quoted field
   * description appears in the message. Fields assigned on earlier lines stay set.
   */
  public LearnActivity_ViewBinding(LearnActivity target, View source) {
    this.target = target;

    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.background_iv, "field 'backgroundIv'", ImageView.class);
    target.wordTv = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTv'", TextView.class);
    target.copyIv = Utils.findRequiredViewAsType(source, R.id.copy_iv, "field 'copyIv'", ImageView.class);
    target.copyRlyt = Utils.findRequiredViewAsType(source, R.id.copy_rlyt, "field 'copyRlyt'", RelativeLayout.class);
    target.favoriteIv = Utils.findRequiredViewAsType(source, R.id.favorite_iv, "field 'favoriteIv'", ImageView.class);
    target.favoriteRlyt = Utils.findRequiredViewAsType(source, R.id.favorite_rlyt, "field 'favoriteRlyt'", RelativeLayout.class);
    target.functionRlyt = Utils.findRequiredViewAsType(source, R.id.function_rlyt, "field 'functionRlyt'", RelativeLayout.class);
    target.phoneticTv = Utils.findRequiredViewAsType(source, R.id.phonetic_tv, "field 'phoneticTv'", TextView.class);
    target.speakerIv = Utils.findRequiredViewAsType(source, R.id.speaker_iv, "field 'speakerIv'", ImageView.class);
    target.phoneticRlyt = Utils.findRequiredViewAsType(source, R.id.phonetic_rlyt, "field 'phoneticRlyt'", RelativeLayout.class);
    target.wordCoreRlyt = Utils.findRequiredViewAsType(source, R.id.word_core_rlyt, "field 'wordCoreRlyt'", RelativeLayout.class);
    // Here the field name does not follow the id: example_recyclerview fills
    // exampleListRecyclerview, so renaming either one means editing this line.
    target.exampleListRecyclerview = Utils.findRequiredViewAsType(source, R.id.example_recyclerview, "field 'exampleListRecyclerview'", RecyclerView.class);
    // The two known buttons are requested as Button, while the page and setting buttons below are
    // requested as ImageButton. The view in the layout must be an instance of the class given
    // here, or the cast fails.
    target.knownNoBt = Utils.findRequiredViewAsType(source, R.id.known_no_bt, "field 'knownNoBt'", Button.class);
    target.knownYesBt = Utils.findRequiredViewAsType(source, R.id.known_yes_bt, "field 'knownYesBt'", Button.class);
    target.blurBackgroundRlyt = Utils.findRequiredViewAsType(source, R.id.blur_background_rlyt, "field 'blurBackgroundRlyt'", RelativeLayout.class);
    target.wordIndexTv = Utils.findRequiredViewAsType(source, R.id.word_index_tv, "field 'wordIndexTv'", TextView.class);
    target.fakeToolbarRlyt = Utils.findRequiredViewAsType(source, R.id.fake_toolbar_rlyt, "field 'fakeToolbarRlyt'", RelativeLayout.class);
    target.wordInfosLlyt = Utils.findRequiredViewAsType(source, R.id.word_infos_llyt, "field 'wordInfosLlyt'", LinearLayout.class);
    target.testRlyt = Utils.findRequiredViewAsType(source, R.id.test_rlyt, "field 'testRlyt'", RelativeLayout.class);
    target.nextPageBt = Utils.findRequiredViewAsType(source, R.id.next_page_bt, "field 'nextPageBt'", ImageButton.class);
    target.nextPageRlyt = Utils.findRequiredViewAsType(source, R.id.next_page_rlyt, "field 'nextPageRlyt'", RelativeLayout.class);
    target.previousPageBt = Utils.findRequiredViewAsType(source, R.id.previous_page_bt, "field 'previousPageBt'", ImageButton.class);
    target.previousPageRlyt = Utils.findRequiredViewAsType(source, R.id.previous_page_rlyt, "field 'previousPageRlyt'", RelativeLayout.class);
    target.learnSettingBt = Utils.findRequiredViewAsType(source, R.id.learn_setting_bt, "field 'learnSettingBt'", ImageButton.class);
    target.mainRlyt = Utils.findRequiredViewAsType(source, R.id.main_rlyt, "field 'mainRlyt'", RelativeLayout.class);
    target.knownNoRlyt = Utils.findRequiredViewAsType(source, R.id.known_no_rlyt, "field 'knownNoRlyt'", RelativeLayout.class);
    target.knownYesRlyt = Utils.findRequiredViewAsType(source, R.id.known_yes_rlyt, "field 'knownYesRlyt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the field into a local lets the null check and the clearing below work on one value.
    LearnActivity target = this.target;
    // A second call finds null here and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so after this call the binding no longer references the activity.
    this.target = null;

    // Once these assignments run, every view field that was bound is null again. Code in
    // LearnActivity that reads them after unbind gets null.
    target.backgroundIv = null;
    target.wordTv = null;
    target.copyIv = null;
    target.copyRlyt = null;
    target.favoriteIv = null;
    target.favoriteRlyt = null;
    target.functionRlyt = null;
    target.phoneticTv = null;
    target.speakerIv = null;
    target.phoneticRlyt = null;
    target.wordCoreRlyt = null;
    target.exampleListRecyclerview = null;
    target.knownNoBt = null;
    target.knownYesBt = null;
    target.blurBackgroundRlyt = null;
    target.wordIndexTv = null;
    target.fakeToolbarRlyt = null;
    target.wordInfosLlyt = null;
    target.testRlyt = null;
    target.nextPageBt = null;
    target.nextPageRlyt = null;
    target.previousPageBt = null;
    target.previousPageRlyt = null;
    target.learnSettingBt = null;
    target.mainRlyt = null;
    target.knownNoRlyt = null;
    target.knownYesRlyt = null;
  }
}
