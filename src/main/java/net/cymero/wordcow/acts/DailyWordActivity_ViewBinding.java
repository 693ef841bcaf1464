/*
 * Binds the views of a DailyWordActivity to its fields, and later clears those fields. The
 * constructor looks up each view by resource id inside the given source view, checks its class,
 * and assigns it directly into the activity's fields. unbind reverses this by setting the same
 * fields to null. Construct once, then call unbind at most once, because a second call throws. Any
 * view field added to the activity needs a matching lookup in the constructor and a matching null
 * assignment in unbind.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import net.cymero.wordcow.R;

public class DailyWordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, which is how a repeated
   * unbind call is detected.
   */
  private DailyWordActivity target;

  /**
   * source is the root view searched for every id. Each lookup is required: Butter Knife's Utils
   * fails if the id is not found or the view is not of the given class. The quoted field
   * description is used in that failure message.
   */
  public DailyWordActivity_ViewBinding(DailyWordActivity target, View source) {
    this.target = target;

    // Lookups run one after another. If one fails partway, the fields assigned before it stay set
    // on the target.
    target.wallpaperIv = Utils.findRequiredViewAsType(source, R.id.wallpaper_iv, "field 'wallpaperIv'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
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
    target.startLearnButton = Utils.findRequiredViewAsType(source, R.id.startLearn_button, "field 'startLearnButton'", AppCompatButton.class);
    target.startLearnRlyt = Utils.findRequiredViewAsType(source, R.id.startLearn_rlyt, "field 'startLearnRlyt'", RelativeLayout.class);
    // The AdView is bound like any other view. Nothing here loads or configures an ad; that is
    // left to the activity.
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", AdView.class);
    target.adViewBottomRlyt = Utils.findRequiredViewAsType(source, R.id.adViewBottom_rlyt, "field 'adViewBottomRlyt'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.mainAppBarDailyWordRlyt = Utils.findRequiredViewAsType(source, R.id.main_app_bar_daily_word_rlyt, "field 'mainAppBarDailyWordRlyt'", RelativeLayout.class);
    // This is the last lookup. A new binding should be added here and also to the end of unbind,
    // so the two lists stay parallel.
    target.wallpaperCoverIv = Utils.findRequiredViewAsType(source, R.id.wallpaper_cover_iv, "field 'wallpaperCoverIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so the view fields can still be cleared after
    // this.target is set to null.
    DailyWordActivity target = this.target;
    // A second unbind finds a null target and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the views bound above. A field left
    // out here would keep pointing at its view after unbind.
    target.wallpaperIv = null;
    target.searchView = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.titleTv = null;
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
    target.startLearnButton = null;
    target.startLearnRlyt = null;
    target.adViewBottom = null;
    target.adViewBottomRlyt = null;
    target.progressbar = null;
    target.navView = null;
    target.drawerLayout = null;
    target.mainAppBarDailyWordRlyt = null;
    // Every field assigned in the constructor is nulled here, and in the same order, which makes
    // the two lists easy to compare when editing.
    target.wallpaperCoverIv = null;
  }
}
