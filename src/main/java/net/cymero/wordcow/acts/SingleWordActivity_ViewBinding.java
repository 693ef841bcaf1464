/*
 * Fills SingleWordActivity's view fields from a root view and clears them again on unbind. The
 * constructor finds each id in the source view, checks its class and writes it directly into the
 * activity's package-visible fields; a missing id or a wrong type throws at the first such line.
 * unbind nulls the same fields in the same order, and it can run only once, because it resets
 * target and throws when it finds target already null.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import net.cymero.wordcow.R;

/**
 * Implements ButterKnife's Unbinder, so a single unbind call releases every field set below.
 */
public class SingleWordActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after the first unbind, which is how a repeated
     * call is detected.
     */
    private SingleWordActivity target;

    /**
     * Assignments run in order without rollback, so if a later lookup throws, the fields bound
     * before it stay set.
     */
    public SingleWordActivity_ViewBinding(SingleWordActivity target, View source) {
        this.target = target;
        // Each typed lookup throws an IllegalStateException naming the quoted field if the id is
        // missing or the view has the wrong class.
        target.fakeStatusBar = Utils.findRequiredViewAsType(source, R.id.fake_status_bar, "field 'fakeStatusBar'", RelativeLayout.class);
        target.fakeToolbarRlyt = Utils.findRequiredViewAsType(source, R.id.fake_toolbar_rlyt, "field 'fakeToolbarRlyt'", RelativeLayout.class);
        // The check needs an AppCompatTextView or a subclass, so a plain TextView with this id
        // fails here; the reverse case works, since the TextView fields below also accept an
        // AppCompatTextView, which extends TextView.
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
        // This RecyclerView is the AndroidX class; binding it only stores the reference and sets
        // no adapter or layout manager.
        target.exampleRecyclerview = Utils.findRequiredViewAsType(source, R.id.example_recyclerview, "field 'exampleRecyclerview'", RecyclerView.class);
        // Only the Google Mobile Ads view reference is stored; no ad request is made here.
        target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", AdView.class);
        target.adViewBottomRlyt = Utils.findRequiredViewAsType(source, R.id.adViewBottom_rlyt, "field 'adViewBottomRlyt'", RelativeLayout.class);
        target.dailywordRlyt = Utils.findRequiredViewAsType(source, R.id.dailyword_rlyt, "field 'dailywordRlyt'", RelativeLayout.class);
        // Toolbar is the AndroidX appcompat class, so a platform Toolbar in the layout would fail
        // the type check.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        // ProgressBar is the platform class, and subclasses of it in the layout also pass the
        // check.
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.fullMainRlyt = Utils.findRequiredViewAsType(source, R.id.full_main_rlyt, "field 'fullMainRlyt'", RelativeLayout.class);
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
        target.wallpaperRlyt = Utils.findRequiredViewAsType(source, R.id.wallpaper_rlyt, "field 'wallpaperRlyt'", RelativeLayout.class);
        target.addConfusionIv = Utils.findRequiredViewAsType(source, R.id.add_confusion_iv, "field 'addConfusionIv'", ImageView.class);
        target.addConfusionRlyt = Utils.findRequiredViewAsType(source, R.id.add_confusion_rlyt, "field 'addConfusionRlyt'", RelativeLayout.class);
        target.exitIv = Utils.findRequiredViewAsType(source, R.id.exit_iv, "field 'exitIv'", ImageView.class);
        target.exitRlyt = Utils.findRequiredViewAsType(source, R.id.exit_rlyt, "field 'exitRlyt'", RelativeLayout.class);
        target.addRememberIv = Utils.findRequiredViewAsType(source, R.id.add_remember_iv, "field 'addRememberIv'", ImageView.class);
        // The last binding; once the constructor returns, all the fields above are non-null on the
        // activity.
        target.addRememberRlyt = Utils.findRequiredViewAsType(source, R.id.add_remember_rlyt, "field 'addRememberRlyt'", RelativeLayout.class);
    }

    /**
     * After this returns, every field bound above reads null on the activity, so any use of these
     * views must come before it.
     */
    @Override
    public void unbind() {
        SingleWordActivity target = this.target;
        // Reached on a second call, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field writes to mark this binding as spent; the local copy still
        // reaches the activity.
        this.target = null;
        // Every field from the constructor is nulled in the same order, and a newly bound field
        // needs its own line here, or the activity keeps the view after unbind.
        target.fakeStatusBar = null;
        target.fakeToolbarRlyt = null;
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
        // Only the reference is dropped; the AdView is not paused or destroyed here.
        target.adViewBottom = null;
        target.adViewBottomRlyt = null;
        target.dailywordRlyt = null;
        target.toolbar = null;
        target.appbarLayout = null;
        target.progressbar = null;
        target.fullMainRlyt = null;
        target.toolbarTitleTv = null;
        target.wallpaperRlyt = null;
        target.addConfusionIv = null;
        target.addConfusionRlyt = null;
        target.exitIv = null;
        target.exitRlyt = null;
        target.addRememberIv = null;
        // The last field cleared, matching the constructor's final binding.
        target.addRememberRlyt = null;
    }
}
