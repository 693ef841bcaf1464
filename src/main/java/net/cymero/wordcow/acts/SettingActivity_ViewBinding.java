/*
 * Fills SettingActivity's view fields from a root view and later clears them again. The
 * constructor looks up each layout id in the source view, checks it against the field's type and
 * writes it straight into the activity, so those activity fields must be visible within this
 * package rather than private. Every lookup is required, so the constructor only succeeds once a
 * layout holding all these ids is in place. unbind works once: afterwards the activity holds none
 * of these views, and a second call throws.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import net.cymero.wordcow.R;

/**
 * Implements ButterKnife's Unbinder, so the caller gets one object whose unbind releases every
 * field this constructor set.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is non-null from construction until the first unbind, which
     * sets it to null and then uses that null as its guard against clearing twice.
     */
    private SettingActivity target;

    /**
     * Binds in the order written, with no rollback: if one lookup throws, the fields set by
     * earlier lines keep their views and the later fields are left untouched. The source view must
     * contain every id referenced below.
     */
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an IllegalStateException when the id is absent from source
        // or the view found is not of the given class; the quoted text names the field in that
        // message, so a failing binding can be traced to its line.
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
        // Toolbar here is the AndroidX appcompat class, so the layout must use that widget and not
        // the platform Toolbar, or the type check fails.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.enableAlarmTv = Utils.findRequiredViewAsType(source, R.id.enable_alarm_tv, "field 'enableAlarmTv'", TextView.class);
        // SwitchCompat is checked the same way; a platform Switch with this id would not pass,
        // because it is not a SwitchCompat subclass.
        target.enableAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.enable_alarm_switch, "field 'enableAlarmSwitch'", SwitchCompat.class);
        target.enableAlarmRlyt = Utils.findRequiredViewAsType(source, R.id.enable_alarm_rlyt, "field 'enableAlarmRlyt'", RelativeLayout.class);
        // Dividers use findRequiredView with no class, so the field is a plain View and a widget
        // of any type with this id is accepted; only a missing id throws.
        target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
        target.alarmTv = Utils.findRequiredViewAsType(source, R.id.alarm_tv, "field 'alarmTv'", TextView.class);
        target.enableAlarmTimeRlyt = Utils.findRequiredViewAsType(source, R.id.enable_alarm_time_rlyt, "field 'enableAlarmTimeRlyt'", RelativeLayout.class);
        target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
        target.categoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'categoryTv'", TextView.class);
        target.currentCategoryTv = Utils.findRequiredViewAsType(source, R.id.current_category_tv, "field 'currentCategoryTv'", TextView.class);
        target.wordCategoryRlyt = Utils.findRequiredViewAsType(source, R.id.word_category_rlyt, "field 'wordCategoryRlyt'", RelativeLayout.class);
        target.divider3 = Utils.findRequiredView(source, R.id.divider_3, "field 'divider3'");
        target.enableScreenLockTv = Utils.findRequiredViewAsType(source, R.id.enable_screen_lock_tv, "field 'enableScreenLockTv'", TextView.class);
        target.enableScreenLockSwitch = Utils.findRequiredViewAsType(source, R.id.enable_screen_lock_switch, "field 'enableScreenLockSwitch'", SwitchCompat.class);
        target.enableScreenLockRlyt = Utils.findRequiredViewAsType(source, R.id.enable_screen_lock_rlyt, "field 'enableScreenLockRlyt'", RelativeLayout.class);
        target.divider4 = Utils.findRequiredView(source, R.id.divider_4, "field 'divider4'");
        target.clearAudioCacheTv = Utils.findRequiredViewAsType(source, R.id.clear_audio_cache_tv, "field 'clearAudioCacheTv'", TextView.class);
        target.clearAudioCacheRlyt = Utils.findRequiredViewAsType(source, R.id.clear_audio_cache_rlyt, "field 'clearAudioCacheRlyt'", RelativeLayout.class);
        target.divider5 = Utils.findRequiredView(source, R.id.divider_5, "field 'divider5'");
        target.settingMainRlyt = Utils.findRequiredViewAsType(source, R.id.setting_main_rlyt, "field 'settingMainRlyt'", RelativeLayout.class);
        // AdView comes from Google Mobile Ads; binding only stores the reference and does not load
        // an ad.
        target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", AdView.class);
        // R.id keeps the id's exact spelling, mixed case and underscore included, so
        // adViewBottom_rlyt must match the layout character for character.
        target.adViewBottomRlyt = Utils.findRequiredViewAsType(source, R.id.adViewBottom_rlyt, "field 'adViewBottomRlyt'", RelativeLayout.class);
        target.enableRandomWallpaperTv = Utils.findRequiredViewAsType(source, R.id.enable_random_wallpaper_tv, "field 'enableRandomWallpaperTv'", TextView.class);
        target.enableRandomWallpaperSwitch = Utils.findRequiredViewAsType(source, R.id.enable_random_wallpaper_switch, "field 'enableRandomWallpaperSwitch'", SwitchCompat.class);
        target.enableRandomWallpaperRlyt = Utils.findRequiredViewAsType(source, R.id.enable_random_wallpaper_rlyt, "field 'enableRandomWallpaperRlyt'", RelativeLayout.class);
        target.divider6 = Utils.findRequiredView(source, R.id.divider_6, "field 'divider6'");
        target.wallpaperTv = Utils.findRequiredViewAsType(source, R.id.wallpaper_tv, "field 'wallpaperTv'", TextView.class);
        target.currentWallpaperTv = Utils.findRequiredViewAsType(source, R.id.current_wallpaper_tv, "field 'currentWallpaperTv'", TextView.class);
        target.wallpaperRlyt = Utils.findRequiredViewAsType(source, R.id.wallpaper_rlyt, "field 'wallpaperRlyt'", RelativeLayout.class);
        target.divider7 = Utils.findRequiredView(source, R.id.divider_7, "field 'divider7'");
        target.currentAlarmTv = Utils.findRequiredViewAsType(source, R.id.current_alarm_tv, "field 'currentAlarmTv'", TextView.class);
        // dividerLockScreen binds like the numbered dividers, as an untyped required view.
        target.dividerLockScreen = Utils.findRequiredView(source, R.id.divider_lock_screen, "field 'dividerLockScreen'");
        target.closeScreenLockWhenPhoneComingTv = Utils.findRequiredViewAsType(source, R.id.close_screen_lock_when_phone_coming_tv, "field 'closeScreenLockWhenPhoneComingTv'", TextView.class);
        target.closeScreenLockWhenPhoneComingSwitch = Utils.findRequiredViewAsType(source, R.id.close_screen_lock_when_phone_coming_switch, "field 'closeScreenLockWhenPhoneComingSwitch'", SwitchCompat.class);
        target.closeScreenLockWhenPhoneComingRlyt = Utils.findRequiredViewAsType(source, R.id.close_screen_lock_when_phone_coming_rlyt, "field 'closeScreenLockWhenPhoneComingRlyt'", RelativeLayout.class);
        // The type check accepts subclasses, so a ScrollView subclass in the layout also binds
        // into this ScrollView field.
        target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mainScrollView'", ScrollView.class);
        // The field divider reads the id divider_0; name and id differ here, so renaming either
        // one means editing this line by hand.
        target.divider = Utils.findRequiredView(source, R.id.divider_0, "field 'divider'");
        // The field and the id share the spelling enableAlarmPermisstion; each must match its own
        // declaration exactly, since this line refers to both by name.
        target.enableAlarmPermisstionRlyt = Utils.findRequiredViewAsType(source, R.id.enable_alarm_permisstion_rlyt, "field 'enableAlarmPermisstionRlyt'", RelativeLayout.class);
        // Each setting row pairs an ImageView, a TextView and a RelativeLayout; the icons are
        // bound here, after the rows they belong to, and still only need their ids to exist.
        target.enableAlarmIv = Utils.findRequiredViewAsType(source, R.id.enable_alarm_iv, "field 'enableAlarmIv'", ImageView.class);
        target.alarmIv = Utils.findRequiredViewAsType(source, R.id.alarm_iv, "field 'alarmIv'", ImageView.class);
        target.categoryIv = Utils.findRequiredViewAsType(source, R.id.category_iv, "field 'categoryIv'", ImageView.class);
        target.enableScreenLockIv = Utils.findRequiredViewAsType(source, R.id.enable_screen_lock_iv, "field 'enableScreenLockIv'", ImageView.class);
        target.closeScreenLockWhenPhoneComingIv = Utils.findRequiredViewAsType(source, R.id.close_screen_lock_when_phone_coming_iv, "field 'closeScreenLockWhenPhoneComingIv'", ImageView.class);
        target.clearAudioCacheIv = Utils.findRequiredViewAsType(source, R.id.clear_audio_cache_iv, "field 'clearAudioCacheIv'", ImageView.class);
        target.enableRandomWallpaperIv = Utils.findRequiredViewAsType(source, R.id.enable_random_wallpaper_iv, "field 'enableRandomWallpaperIv'", ImageView.class);
        target.wallpaperIv = Utils.findRequiredViewAsType(source, R.id.wallpaper_iv, "field 'wallpaperIv'", ImageView.class);
        target.privacyPolicyIv = Utils.findRequiredViewAsType(source, R.id.privacy_policy_iv, "field 'privacyPolicyIv'", ImageView.class);
        target.privacyPolicyTv = Utils.findRequiredViewAsType(source, R.id.privacy_policy_tv, "field 'privacyPolicyTv'", TextView.class);
        target.privacyPolicyRlyt = Utils.findRequiredViewAsType(source, R.id.privacy_policy_rlyt, "field 'privacyPolicyRlyt'", RelativeLayout.class);
        target.divider8 = Utils.findRequiredView(source, R.id.divider_8, "field 'divider8'");
        // testView is required like the rest, so the layout must keep an element with id test_view
        // or the whole binding fails at this point.
        target.testView = Utils.findRequiredView(source, R.id.test_view, "field 'testView'");
        target.sentenceSpeedIv = Utils.findRequiredViewAsType(source, R.id.sentence_speed_iv, "field 'sentenceSpeedIv'", ImageView.class);
        target.sentenceSpeedTv = Utils.findRequiredViewAsType(source, R.id.sentence_speed_tv, "field 'sentenceSpeedTv'", TextView.class);
        // AppCompatSeekBar extends the platform SeekBar, but this check needs the AppCompat class
        // or a subclass of it, so a plain SeekBar in the layout would fail here.
        target.speedSeekbar = Utils.findRequiredViewAsType(source, R.id.speed_seekbar, "field 'speedSeekbar'", AppCompatSeekBar.class);
        target.sentenceSpeedRlyt = Utils.findRequiredViewAsType(source, R.id.sentence_speed_rlyt, "field 'sentenceSpeedRlyt'", RelativeLayout.class);
        target.divider9 = Utils.findRequiredView(source, R.id.divider_9, "field 'divider9'");
        // dividerBrightness is bound as an untyped View like the other dividers.
        target.dividerBrightness = Utils.findRequiredView(source, R.id.divider_brightness, "field 'dividerBrightness'");
        target.brightnessIv = Utils.findRequiredViewAsType(source, R.id.brightness_iv, "field 'brightnessIv'", ImageView.class);
        target.brightnessTv = Utils.findRequiredViewAsType(source, R.id.brightness_tv, "field 'brightnessTv'", TextView.class);
        // The last binding; once the constructor returns, every field assigned above is non-null
        // on the activity.
        target.brightnessRlyt = Utils.findRequiredViewAsType(source, R.id.brightness_rlyt, "field 'brightnessRlyt'", RelativeLayout.class);
    }

    /**
     * After this returns, every field listed here reads null on the activity, so any code using
     * these views must run before it.
     */
    @Override
    public void unbind() {
        // Copied to a local so that the guard and the clearing below act on the same activity
        // while the field itself is reset.
        SettingActivity target = this.target;
        if (target == null) {
            // A second unbind fails here instead of clearing again, because the first call already
            // set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Reset before the field writes to mark this binding as spent; the local copy keeps the
        // activity reachable for the lines below.
        this.target = null;
        // Each field bound in the constructor is nulled here in the same order; a field added
        // there needs a matching line here, or the activity keeps that view after unbind.
        target.toolbarTitleTv = null;
        target.toolbar = null;
        target.appbarLayout = null;
        target.enableAlarmTv = null;
        target.enableAlarmSwitch = null;
        target.enableAlarmRlyt = null;
        target.divider1 = null;
        target.alarmTv = null;
        target.enableAlarmTimeRlyt = null;
        target.divider2 = null;
        target.categoryTv = null;
        target.currentCategoryTv = null;
        target.wordCategoryRlyt = null;
        target.divider3 = null;
        target.enableScreenLockTv = null;
        target.enableScreenLockSwitch = null;
        target.enableScreenLockRlyt = null;
        target.divider4 = null;
        target.clearAudioCacheTv = null;
        target.clearAudioCacheRlyt = null;
        target.divider5 = null;
        target.settingMainRlyt = null;
        // Only the reference is dropped; this method does not pause or destroy the AdView itself.
        target.adViewBottom = null;
        target.adViewBottomRlyt = null;
        target.enableRandomWallpaperTv = null;
        target.enableRandomWallpaperSwitch = null;
        target.enableRandomWallpaperRlyt = null;
        target.divider6 = null;
        target.wallpaperTv = null;
        target.currentWallpaperTv = null;
        target.wallpaperRlyt = null;
        target.divider7 = null;
        target.currentAlarmTv = null;
        target.dividerLockScreen = null;
        target.closeScreenLockWhenPhoneComingTv = null;
        target.closeScreenLockWhenPhoneComingSwitch = null;
        target.closeScreenLockWhenPhoneComingRlyt = null;
        target.mainScrollView = null;
        // This clears the field that was bound from divider_0.
        target.divider = null;
        target.enableAlarmPermisstionRlyt = null;
        target.enableAlarmIv = null;
        target.alarmIv = null;
        target.categoryIv = null;
        target.enableScreenLockIv = null;
        target.closeScreenLockWhenPhoneComingIv = null;
        target.clearAudioCacheIv = null;
        target.enableRandomWallpaperIv = null;
        target.wallpaperIv = null;
        target.privacyPolicyIv = null;
        target.privacyPolicyTv = null;
        target.privacyPolicyRlyt = null;
        target.divider8 = null;
        target.testView = null;
        target.sentenceSpeedIv = null;
        target.sentenceSpeedTv = null;
        target.speedSeekbar = null;
        target.sentenceSpeedRlyt = null;
        target.divider9 = null;
        target.dividerBrightness = null;
        target.brightnessIv = null;
        target.brightnessTv = null;
        // The last field cleared; because the order mirrors the constructor, a missing pair shows
        // up when the two lists are compared.
        target.brightnessRlyt = null;
    }
}
