/*
 * Builds the settings screen. It binds the views, shows or hides the bottom ad, and fills each row
 * from the stored preferences, and only after that attaches the listeners that write changes back.
 * Toggling the alarm or picking a time stores the value and reschedules the daily AlarmManager
 * broadcast through updateAlarm. Toggling the lock screen stores the flag and also starts or stops
 * LockScreenService. Other rows store a category id, a flag or a speed, empty the audio cache
 * folder, or open the wallpaper, brightness, overlay-permission or privacy-policy screens.
 */
package net.cymero.wordcow.acts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.Calendar;

import net.cymero.wordcow.R;
import net.cymero.wordcow.alarm.AlarmReceiver;
import net.cymero.wordcow.animation.AnimationType;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.callback.PickListener;
import net.cymero.wordcow.dialog.DialogType;
import net.cymero.wordcow.dialog.MessageDialog;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.g.CoinGate;
import net.cymero.wordcow.service.LockScreenService;

/**
 * The settings screen, opened from the daily word screen's drawer. Each row writes the
 * AppPreferences value that the other screens, services and receivers read.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * Category ids in the order of R.array.category_array, as DailyWordActivity maps them.
     */
    static final int[] CATEGORY_IDS = {2001, 2002, 2006, 2005, 2003, 2004, 2007, 2008, 2009, 2010, 2011};

    @BindView(R.id.toolbar_title_tv) TextView toolbarTitleTv;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appbar_layout) AppBarLayout appbarLayout;
    @BindView(R.id.enable_alarm_tv) TextView enableAlarmTv;
    @BindView(R.id.enable_alarm_switch) SwitchCompat enableAlarmSwitch;
    @BindView(R.id.enable_alarm_rlyt) RelativeLayout enableAlarmRlyt;
    @BindView(R.id.divider_1) View divider1;
    @BindView(R.id.alarm_tv) TextView alarmTv;
    @BindView(R.id.enable_alarm_time_rlyt) RelativeLayout enableAlarmTimeRlyt;
    @BindView(R.id.divider_2) View divider2;
    @BindView(R.id.category_tv) TextView categoryTv;
    @BindView(R.id.current_category_tv) TextView currentCategoryTv;
    @BindView(R.id.word_category_rlyt) RelativeLayout wordCategoryRlyt;
    @BindView(R.id.divider_3) View divider3;
    @BindView(R.id.enable_screen_lock_tv) TextView enableScreenLockTv;
    @BindView(R.id.enable_screen_lock_switch) SwitchCompat enableScreenLockSwitch;
    @BindView(R.id.enable_screen_lock_rlyt) RelativeLayout enableScreenLockRlyt;
    @BindView(R.id.divider_4) View divider4;
    @BindView(R.id.clear_audio_cache_tv) TextView clearAudioCacheTv;
    @BindView(R.id.clear_audio_cache_rlyt) RelativeLayout clearAudioCacheRlyt;
    @BindView(R.id.divider_5) View divider5;
    @BindView(R.id.setting_main_rlyt) RelativeLayout settingMainRlyt;
    @BindView(R.id.adViewBottom) AdView adViewBottom;
    @BindView(R.id.adViewBottom_rlyt) RelativeLayout adViewBottomRlyt;
    @BindView(R.id.enable_random_wallpaper_tv) TextView enableRandomWallpaperTv;
    @BindView(R.id.enable_random_wallpaper_switch) SwitchCompat enableRandomWallpaperSwitch;
    @BindView(R.id.enable_random_wallpaper_rlyt) RelativeLayout enableRandomWallpaperRlyt;
    @BindView(R.id.divider_6) View divider6;
    @BindView(R.id.wallpaper_tv) TextView wallpaperTv;
    @BindView(R.id.current_wallpaper_tv) TextView currentWallpaperTv;
    @BindView(R.id.wallpaper_rlyt) RelativeLayout wallpaperRlyt;
    @BindView(R.id.divider_7) View divider7;
    @BindView(R.id.current_alarm_tv) TextView currentAlarmTv;
    @BindView(R.id.divider_lock_screen) View dividerLockScreen;
    @BindView(R.id.close_screen_lock_when_phone_coming_tv) TextView closeScreenLockWhenPhoneComingTv;
    @BindView(R.id.close_screen_lock_when_phone_coming_switch) SwitchCompat closeScreenLockWhenPhoneComingSwitch;
    @BindView(R.id.close_screen_lock_when_phone_coming_rlyt) RelativeLayout closeScreenLockWhenPhoneComingRlyt;
    @BindView(R.id.main_scroll_view) ScrollView mainScrollView;
    @BindView(R.id.divider_0) View divider;
    @BindView(R.id.enable_alarm_permisstion_rlyt) RelativeLayout enableAlarmPermisstionRlyt;
    @BindView(R.id.enable_alarm_iv) ImageView enableAlarmIv;
    @BindView(R.id.alarm_iv) ImageView alarmIv;
    @BindView(R.id.category_iv) ImageView categoryIv;
    @BindView(R.id.enable_screen_lock_iv) ImageView enableScreenLockIv;
    @BindView(R.id.close_screen_lock_when_phone_coming_iv) ImageView closeScreenLockWhenPhoneComingIv;
    @BindView(R.id.clear_audio_cache_iv) ImageView clearAudioCacheIv;
    @BindView(R.id.enable_random_wallpaper_iv) ImageView enableRandomWallpaperIv;
    @BindView(R.id.wallpaper_iv) ImageView wallpaperIv;
    @BindView(R.id.privacy_policy_iv) ImageView privacyPolicyIv;
    @BindView(R.id.privacy_policy_tv) TextView privacyPolicyTv;
    @BindView(R.id.privacy_policy_rlyt) RelativeLayout privacyPolicyRlyt;
    @BindView(R.id.divider_8) View divider8;
    @BindView(R.id.test_view) View testView;
    @BindView(R.id.sentence_speed_iv) ImageView sentenceSpeedIv;
    @BindView(R.id.sentence_speed_tv) TextView sentenceSpeedTv;
    @BindView(R.id.speed_seekbar) AppCompatSeekBar speedSeekbar;
    @BindView(R.id.sentence_speed_rlyt) RelativeLayout sentenceSpeedRlyt;
    @BindView(R.id.divider_9) View divider9;
    @BindView(R.id.divider_brightness) View dividerBrightness;
    @BindView(R.id.brightness_iv) ImageView brightnessIv;
    @BindView(R.id.brightness_tv) TextView brightnessTv;
    @BindView(R.id.brightness_rlyt) RelativeLayout brightnessRlyt;
    /**
     * The activity itself, set in onCreate, so the anonymous listeners and dialogs below have a
     * Context to use.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // This must be set before setupListeners and showAlarmTime, which use it.
        context = this;
        // AppPreferences must be ready before any getInstance call in this screen, including the
        // reads of the stored values a few lines below.
        AppPreferences.init2(MainApp.getInstance());
        // This must come after setContentView so the bindings find their views; every field use
        // below depends on it.
        ButterKnife.bind(this);
        toolbarTitleTv.setText(getResources().getString(R.string.setting_title));
        // The toolbar's own title is blanked because toolbarTitleTv carries the screen's title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The ad loads only when ads are enabled and the user lacks enough coins. Otherwise it is
        // GONE and takes no space.
        if (AppPreferences.getInstance().isBottomAdEnabled() && !CoinGate.hasEnoughCoins(MainApp.getInstance())) {
            adViewBottom.loadAd(new AdRequest.Builder().build());
        } else {
            adViewBottom.setVisibility(View.GONE);
        }

        // The stored values are shown before the listeners are set, so showing them writes nothing.
        AppPreferences prefs = AppPreferences.getInstance();
        enableAlarmSwitch.setChecked(prefs.isAlarmEnabled());
        // These read the stored alarm time and category id into their rows; the same helpers
        // refresh the rows after each change.
        showAlarmTime();
        showCategory();
        enableScreenLockSwitch.setChecked(prefs.isLockScreenEnabled());
        // The switch closes the lock screen during calls: on while the lock screen is not shown then.
        closeScreenLockWhenPhoneComingSwitch.setChecked(!prefs.isLockScreenEnabledOnPhoneComing());
        // progress 0..10 is a speed of 0.5..1.5
        speedSeekbar.setProgress(Math.round((prefs.getSentenceSpeed() - 0.5f) * 10));
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wallpaper picker sets the current wallpaper and turns random wallpapers off.
        enableRandomWallpaperSwitch.setChecked(AppPreferences.getInstance().isRandomWallpaper());
        currentWallpaperTv.setText(AppPreferences.getInstance().getCurrentWallpaper());
    }

    private void setupListeners() {
        enableAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored before updateAlarm, because updateAlarm reads it to decide
                // between scheduling and only cancelling.
                AppPreferences.getInstance().setAlarmEnabled(isChecked);
                updateAlarm();
            }
        });
        enableAlarmTimeRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the stored time; the final true makes it a 24-hour picker.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Hour and minute are both stored before showAlarmTime and updateAlarm
                        // read them back.
                        AppPreferences.getInstance().setAlarmHour(context, hour);
                        AppPreferences.getInstance().setAlarmMinute(context, minute);
                        showAlarmTime();
                        updateAlarm();
                    }
                }, AppPreferences.getInstance().getAlarmHour(context), AppPreferences.getInstance().getAlarmMinute(context), true).show();
            }
        });
        enableAlarmPermisstionRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package: URI opens the system's draw-over-other-apps page for this app
                // itself, not the general list.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            }
        });
        wordCategoryRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog categoryDialog = new MessageDialog(context);
                categoryDialog.setHeaderColor(R.color.colorSwipeButton);
                categoryDialog.setTitleText(getResources().getString(R.string.daily_word_select_word_category));
                // SINGLECHOICE makes the dialog list the category names so that one can be picked;
                // the pick is stored only through onPick.
                categoryDialog.setDialogType(DialogType.SINGLECHOICE);
                categoryDialog.setDismissible(true);
                categoryDialog.setNegativeText(getResources().getString(R.string.button_cancel));
                categoryDialog.setPositiveText(getResources().getString(R.string.button_confirm));
                categoryDialog.setAnimationType(AnimationType.DEFAULT);
                categoryDialog.setItems(R.array.category_array, new PickListener() {
                    @Override
                    public void onPick(MessageDialog dialog, int which, String text) {
                        // The picked index is looked up in CATEGORY_IDS. For example, which 2
                        // stores 2006, so the array and the table must keep the same order.
                        AppPreferences.getInstance().setCurrentCategoryId(CATEGORY_IDS[which]);
                        showCategory();
                    }
                });
                categoryDialog.show();
            }
        });
        enableScreenLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored whichever way the switch goes; only the service call differs.
                AppPreferences.getInstance().setLockScreenEnabled(isChecked);
                Intent serviceIntent = new Intent(context, LockScreenService.class);
                if (isChecked) {
                    // ContextCompat uses startForegroundService on platforms that need it and
                    // startService elsewhere.
                    ContextCompat.startForegroundService(context, serviceIntent);
                } else {
                    stopService(serviceIntent);
                }
            }
        });
        closeScreenLockWhenPhoneComingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is stored inverted: switch on stores false, meaning the lock screen is
                // not shown while a call comes in.
                AppPreferences.getInstance().setLockScreenEnabledOnPhoneComing(!isChecked);
            }
        });
        clearAudioCacheRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the folder every audio player caches into
                File[] files = new File(getCacheDir(), "word_media").listFiles();
                // listFiles gives null when the folder does not exist yet or is not a directory,
                // and then there is nothing to delete.
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        });
        enableRandomWallpaperSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag is stored here; this row changes no wallpaper itself.
                AppPreferences.getInstance().setRandomWallpaper(isChecked);
            }
        });
        wallpaperRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On return, onResume picks up the wallpaper and random flag the picker may have
                // changed.
                startActivity(new Intent(context, SelectWallpaperActivity.class));
            }
        });
        brightnessRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, BrightnessActivity.class));
            }
        });
        speedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This is the inverse of the mapping in onCreate: progress 7 stores 0.5 + 0.7 =
                // 1.2, and a stored 1.2 gives back round(0.7 * 10) = 7.
                AppPreferences.getInstance().setSentenceSpeed(0.5f + progress / 10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        privacyPolicyRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW lets whatever app handles the address from the string resource open
                // it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.setting_privacy_policy_url))));
            }
        });
    }

    private void showAlarmTime() {
        // %02d pads each part to two digits, so 7 and 5 show as 07:05.
        currentAlarmTv.setText(String.format("%02d:%02d", AppPreferences.getInstance().getAlarmHour(context), AppPreferences.getInstance().getAlarmMinute(context)));
    }

    private void showCategory() {
        // The loop index picks both the id in CATEGORY_IDS and the name in the array, so both must
        // line up. If the stored id is not in the table, the text is left as it was.
        String[] categories = getResources().getStringArray(R.array.category_array);
        int categoryId = AppPreferences.getInstance().getCurrentCategoryId();
        for (int i = 0; i < CATEGORY_IDS.length; i++) {
            if (CATEGORY_IDS[i] == categoryId) {
                currentCategoryTv.setText(categories[i]);
            }
        }
    }

    /**
     * Schedules the daily alarm at the kept time, or cancels it, with the same PendingIntent as
     * DailyWordActivity and AlarmBootReceiver (request code 1, action android.intent.action.alarm).
     */
    void updateAlarm() {
        // The same class, action and request code as elsewhere make getBroadcast return a
        // PendingIntent that matches the stored alarm, so cancel below can remove it.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("android.intent.action.alarm");
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Cancelling first means a new time replaces the old alarm instead of adding a second one,
        // and a disabled alarm just stays cancelled.
        am.cancel(pi);
        if (AppPreferences.getInstance().isAlarmEnabled()) {
            // The target is the stored hour and minute on today's date, with seconds and
            // milliseconds zeroed.
            long currentTime = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            calendar.set(Calendar.HOUR_OF_DAY, AppPreferences.getInstance().getAlarmHour(context));
            calendar.set(Calendar.MINUTE, AppPreferences.getInstance().getAlarmMinute(context));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // a time already passed today rings first tomorrow
            if (currentTime > calendar.getTimeInMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // The wall-clock distance to the target is added to elapsedRealtime, because the alarm
            // is set on that clock. For example, at 22:00 with a stored 07:30, the target moves to
            // tomorrow and the delay is 9.5 h, which is 34,200,000 ms.
            long firstTime = SystemClock.elapsedRealtime() + (calendar.getTimeInMillis() - currentTime);
            // ELAPSED_REALTIME_WAKEUP wakes the device for the broadcast, and INTERVAL_DAY repeats
            // it each day after the first.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, AlarmManager.INTERVAL_DAY, pi);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
