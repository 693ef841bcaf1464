/*
 * Connects BrightnessActivity's @BindView fields to views found in a source view and clears them
 * again. The constructor looks up each field's view by its id and checks it against the field's
 * type, and unbind sets every field back to null. unbind works once per instance: it drops the
 * target reference, so a second call fails.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import net.cymero.wordcow.R;

public class BrightnessActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private BrightnessActivity target;

  /**
   * Assigns all 25 view fields from source in one pass. A missing view or one of the wrong type
   * makes the lookup fail, and the quoted field description names the field in the error.
   */
  public BrightnessActivity_ViewBinding(BrightnessActivity target, View source) {
    this.target = target;

    // Each lookup pairs a layout id with the type declared on the matching field, so changing a
    // field's type in BrightnessActivity means changing the class argument here as well.
    target.wallpaperIv = Utils.findRequiredViewAsType(source, R.id.wallpaper_iv, "field 'wallpaperIv'", ImageView.class);
    target.wallpaperCoverIv = Utils.findRequiredViewAsType(source, R.id.wallpaper_cover_iv, "field 'wallpaperCoverIv'", ImageView.class);
    target.brightnessDarkTv = Utils.findRequiredViewAsType(source, R.id.brightness_dark_tv, "field 'brightnessDarkTv'", AppCompatTextView.class);
    target.brightnessSeekbar = Utils.findRequiredViewAsType(source, R.id.brightness_seekbar, "field 'brightnessSeekbar'", AppCompatSeekBar.class);
    target.brightnessBrightTv = Utils.findRequiredViewAsType(source, R.id.brightness_bright_tv, "field 'brightnessBrightTv'", AppCompatTextView.class);
    target.brightnessRlyt = Utils.findRequiredViewAsType(source, R.id.brightness_rlyt, "field 'brightnessRlyt'", RelativeLayout.class);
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
    target.exampleRecyclerview = Utils.findRequiredViewAsType(source, R.id.example_recyclerview, "field 'exampleRecyclerview'", RecyclerView.class);
    target.mainRlyt = Utils.findRequiredViewAsType(source, R.id.main_rlyt, "field 'mainRlyt'", RelativeLayout.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared before the view fields are
    // nulled, so a second unbind call reaches the check below and throws.
    BrightnessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity keeps no
    // references to the views once unbind returns.
    target.wallpaperIv = null;
    target.wallpaperCoverIv = null;
    target.brightnessDarkTv = null;
    target.brightnessSeekbar = null;
    target.brightnessBrightTv = null;
    target.brightnessRlyt = null;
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
    target.mainRlyt = null;
    target.toolbarTitleTv = null;
    target.toolbar = null;
    target.appbarLayout = null;
  }
}
