/*
 * Connects the views of the LearnScreenActivity layout to that activity's fields, and clears them
 * again in unbind. It binds the same ids as the ScreenLockActivity binding, plus progressbar,
 * main_rlyt and the help button with its container. Most controls arrive in pairs: an icon or
 * button, and the RelativeLayout that holds it. unbind may be called only once, and it must null
 * every field that the constructor set.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ncorti.slidetoact.SlideToActView;

import net.cymero.wordcow.R;

public class LearnScreenActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. null after unbind, which marks the binding as
   * released.
   */
  private LearnScreenActivity target;

  /**
   * Each lookup searches source for one id and casts the result to the given class. A missing id,
   * or a view of the wrong class, throws with the field description in the message. Any fields
   * assigned before that point keep their values.
   */
  public LearnScreenActivity_ViewBinding(LearnScreenActivity target, View source) {
    this.target = target;

    target.wallpaperIv = Utils.findRequiredViewAsType(source, R.id.wallpaper_iv, "field 'wallpaperIv'", ImageView.class);
    target.screenLockHomeBt = Utils.findRequiredViewAsType(source, R.id.screen_lock_home_bt, "field 'screenLockHomeBt'", ImageButton.class);
    target.screenLockHomeRlyt = Utils.findRequiredViewAsType(source, R.id.screen_lock_home_rlyt, "field 'screenLockHomeRlyt'", RelativeLayout.class);
    target.screenLockSettingBt = Utils.findRequiredViewAsType(source, R.id.screen_lock_setting_bt, "field 'screenLockSettingBt'", ImageButton.class);
    target.screenLockSettingRlyt = Utils.findRequiredViewAsType(source, R.id.screen_lock_setting_rlyt, "field 'screenLockSettingRlyt'", RelativeLayout.class);
    // wordIndexTv is requested as TextView, but timeTv, dateTv and wordKeyTv below are requested
    // as AppCompatTextView. Each layout widget must be an instance of the class named on its own
    // line.
    target.wordIndexTv = Utils.findRequiredViewAsType(source, R.id.word_index_tv, "field 'wordIndexTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", AppCompatTextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", AppCompatTextView.class);
    target.timeInfoRlyt = Utils.findRequiredViewAsType(source, R.id.time_info_rlyt, "field 'timeInfoRlyt'", RelativeLayout.class);
    target.wordKeyTv = Utils.findRequiredViewAsType(source, R.id.word_key_tv, "field 'wordKeyTv'", AppCompatTextView.class);
    target.wordInfoRlyt = Utils.findRequiredViewAsType(source, R.id.word_info_rlyt, "field 'wordInfoRlyt'", RelativeLayout.class);
    target.reportIv = Utils.findRequiredViewAsType(source, R.id.report_iv, "field 'reportIv'", ImageView.class);
    target.reportRlyt = Utils.findRequiredViewAsType(source, R.id.report_rlyt, "field 'reportRlyt'", RelativeLayout.class);
    target.copyIv = Utils.findRequiredViewAsType(source, R.id.copy_iv, "field 'copyIv'", ImageView.class);
    target.copyRlyt = Utils.findRequiredViewAsType(source, R.id.copy_rlyt, "field 'copyRlyt'", RelativeLayout.class);
    target.hideOrShowIv = Utils.findRequiredViewAsType(source, R.id.hide_or_show_iv, "field 'hideOrShowIv'", ImageView.class);
    target.hideOrShowRlyt = Utils.findRequiredViewAsType(source, R.id.hide_or_show_rlyt, "field 'hideOrShowRlyt'", RelativeLayout.class);
    target.favoriteIv = Utils.findRequiredViewAsType(source, R.id.favorite_iv, "field 'favoriteIv'", ImageView.class);
    target.favoriteRlyt = Utils.findRequiredViewAsType(source, R.id.favorite_rlyt, "field 'favoriteRlyt'", RelativeLayout.class);
    target.functionRlyt = Utils.findRequiredViewAsType(source, R.id.function_rlyt, "field 'functionRlyt'", RelativeLayout.class);
    target.phoneticTv = Utils.findRequiredViewAsType(source, R.id.phonetic_tv, "field 'phoneticTv'", TextView.class);
    target.speakerIv = Utils.findRequiredViewAsType(source, R.id.speaker_iv, "field 'speakerIv'", ImageView.class);
    target.phoneticRlyt = Utils.findRequiredViewAsType(source, R.id.phonetic_rlyt, "field 'phoneticRlyt'", RelativeLayout.class);
    // The same example_recyclerview id is stored in exampleRecyclerview here, but in
    // exampleListRecyclerview in LearnActivity's binding.
    target.exampleRecyclerview = Utils.findRequiredViewAsType(source, R.id.example_recyclerview, "field 'exampleRecyclerview'", RecyclerView.class);
    target.addConfusionIv = Utils.findRequiredViewAsType(source, R.id.add_confusion_iv, "field 'addConfusionIv'", ImageView.class);
    target.addConfusionRlyt = Utils.findRequiredViewAsType(source, R.id.add_confusion_rlyt, "field 'addConfusionRlyt'", RelativeLayout.class);
    // The layout must declare SlideToActView from the com.ncorti.slidetoact library at this id, or
    // the cast fails.
    target.slideToActiveView = Utils.findRequiredViewAsType(source, R.id.slide_to_active_view, "field 'slideToActiveView'", SlideToActView.class);
    target.addRememberIv = Utils.findRequiredViewAsType(source, R.id.add_remember_iv, "field 'addRememberIv'", ImageView.class);
    target.addRememberRlyt = Utils.findRequiredViewAsType(source, R.id.add_remember_rlyt, "field 'addRememberRlyt'", RelativeLayout.class);
    target.nextPageBt = Utils.findRequiredViewAsType(source, R.id.next_page_bt, "field 'nextPageBt'", ImageButton.class);
    target.nextPageRlyt = Utils.findRequiredViewAsType(source, R.id.next_page_rlyt, "field 'nextPageRlyt'", RelativeLayout.class);
    target.previousPageBt = Utils.findRequiredViewAsType(source, R.id.previous_page_bt, "field 'previousPageBt'", ImageButton.class);
    target.previousPageRlyt = Utils.findRequiredViewAsType(source, R.id.previous_page_rlyt, "field 'previousPageRlyt'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // These two ids are camel case, unlike the rest. R.id.adViewBottom and R.id.adViewBottom_rlyt
    // must match the layout names exactly.
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", AdView.class);
    target.adViewBottomRlyt = Utils.findRequiredViewAsType(source, R.id.adViewBottom_rlyt, "field 'adViewBottomRlyt'", RelativeLayout.class);
    target.mainRlyt = Utils.findRequiredViewAsType(source, R.id.main_rlyt, "field 'mainRlyt'", RelativeLayout.class);
    // The ImageButton is the field with the Bt suffix. Its RelativeLayout container is bound on
    // the next line.
    target.screenLockHelpRlytBt = Utils.findRequiredViewAsType(source, R.id.screen_lock_help_rlyt_bt, "field 'screenLockHelpRlytBt'", ImageButton.class);
    target.screenLockHelpRlyt = Utils.findRequiredViewAsType(source, R.id.screen_lock_help_rlyt, "field 'screenLockHelpRlyt'", RelativeLayout.class);
    target.wallpaperCoverIv = Utils.findRequiredViewAsType(source, R.id.wallpaper_cover_iv, "field 'wallpaperCoverIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read once into a local, so the check and the clearing use the same activity.
    LearnScreenActivity target = this.target;
    // A second unbind on the same instance throws here instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so the binding holds no reference to the activity
    // from this point on.
    this.target = null;

    // Nulls the fields in the same order the constructor filled them. After this,
    // LearnScreenActivity code that reads them sees null.
    target.wallpaperIv = null;
    target.screenLockHomeBt = null;
    target.screenLockHomeRlyt = null;
    target.screenLockSettingBt = null;
    target.screenLockSettingRlyt = null;
    target.wordIndexTv = null;
    target.timeTv = null;
    target.dateTv = null;
    target.timeInfoRlyt = null;
    target.wordKeyTv = null;
    target.wordInfoRlyt = null;
    target.reportIv = null;
    target.reportRlyt = null;
    target.copyIv = null;
    target.copyRlyt = null;
    target.hideOrShowIv = null;
    target.hideOrShowRlyt = null;
    target.favoriteIv = null;
    target.favoriteRlyt = null;
    target.functionRlyt = null;
    target.phoneticTv = null;
    target.speakerIv = null;
    target.phoneticRlyt = null;
    target.exampleRecyclerview = null;
    target.addConfusionIv = null;
    target.addConfusionRlyt = null;
    target.slideToActiveView = null;
    target.addRememberIv = null;
    target.addRememberRlyt = null;
    target.nextPageBt = null;
    target.nextPageRlyt = null;
    target.previousPageBt = null;
    target.previousPageRlyt = null;
    // progressbar, mainRlyt and the two help fields appear only in this binding's list, not in
    // ScreenLockActivity's. Each must be cleared here just as it was set above.
    target.progressbar = null;
    target.adViewBottom = null;
    target.adViewBottomRlyt = null;
    target.mainRlyt = null;
    target.screenLockHelpRlytBt = null;
    target.screenLockHelpRlyt = null;
    target.wallpaperCoverIv = null;
  }
}
