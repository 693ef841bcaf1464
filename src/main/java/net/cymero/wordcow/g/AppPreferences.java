/*
 * Keeps the app's settings, flags and counters in one private SharedPreferences file, reached
 * through a single shared instance. Callers must run init2 with a Context once before any
 * getInstance call. After that, each getter reads one fixed key and falls back to a hard-coded
 * default when the key was never written. Each setter writes that same key and commits it
 * synchronously. Only getCategory does more than a plain read: it maps the stored numeric category
 * id to a category key, while the per-category index keys are built by appending the category
 * name.
 */
package net.cymero.wordcow.g;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A singleton to store any kind of primitive values in apps shared preferences.
 */
public class AppPreferences {
    /**
     * Every getter and setter goes through this one handle, so all values live in the single file
     * named in the constructor.
     */
    private final SharedPreferences prefs;
    /**
     * Null until init2 runs; both static accessors are synchronized on the class, so reads and the
     * one-time creation cannot interleave.
     */
    private static AppPreferences instance;

    private AppPreferences(Context context) {
        // Opens the app's private preferences file; only the returned SharedPreferences is kept,
        // not the Context.
        prefs = context.getSharedPreferences("net.cymero.wordcow", Context.MODE_PRIVATE);
    }

    /**
     * Idempotent: only the first call builds the instance, and later calls leave it unchanged
     * whatever Context they pass. Being synchronized, two threads calling at once cannot create
     * two instances.
     */
    public static synchronized void init2(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
    }

    /**
     * Never creates the instance; throws IllegalStateException until init2 has run once in this
     * process, so a caller that cannot be sure of that calls init2 first, as CoinGate does.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            throw new IllegalStateException(AppPreferences.class.getSimpleName()
                    + " is not initialized, call init(..) method first.");
        }
        return instance;
    }

    //########### Getter-methods

    public boolean isAlarmEnabled() {
        // A fresh install reads true here because the key is absent. Reading a key with a
        // different type than was written throws ClassCastException, so each key must keep the
        // type its getter and setter use.
        return prefs.getBoolean("is.alarm.enable", true);
    }

    public long getPhoneStateIdleTime() {
        // The three phone-state time keys read 0 until something is stored.
        return prefs.getLong("phone.state.idle.time", 0L);
    }

    public boolean isLockScreenEnabled() {
        return prefs.getBoolean("is.lock.screen.enable", true);
    }

    public long getPhoneStateOffhookTime() {
        return prefs.getLong("phone.state.offhook.time", 0L);
    }

    public boolean isLockScreenEnabledOnPhoneComing() {
        // Unlike the general lock screen flag, this one defaults to false.
        return prefs.getBoolean("is.lock.screen.enable.on.phone.coming", false);
    }

    public long getPhoneStateRingingTime() {
        return prefs.getLong("phone.state.ringing.time", 0L);
    }

    public boolean isExitAdEnabled() {
        return prefs.getBoolean("is.exit.ad.enable", true);
    }

    public float getSentenceSpeed() {
        // Defaults to 1F when never set.
        return prefs.getFloat("sentence.speed", 1F);
    }

    public boolean isFirstRate() {
        return prefs.getBoolean("is.first.rate", false);
    }

    public boolean isShowExamples() {
        return prefs.getBoolean("show.examples", true);
    }

    public boolean isFirstRunApp() {
        // Defaults to true, so an install counts as a first run until setFirstRunApp(false) has
        // been stored.
        return prefs.getBoolean("is.first.run.app", true);
    }

    public boolean isSwipeToDeleteEnabled() {
        return prefs.getBoolean("is.swipe.to.delete.enable", true);
    }

    public boolean isFirstRunGetOverlayPermission() {
        return prefs.getBoolean("is.first.run.get.overlay.permission", true);
    }

    public boolean isHideWordkeyMode() {
        return prefs.getBoolean("hide.wordkey.mode", false);
    }

    public float getWallpaperBrightness() {
        return prefs.getFloat("wallpaper.brightness", 0F);
    }

    public boolean isNotifyEnabled() {
        return prefs.getBoolean("is.notify.enable", true);
    }

    public boolean isPhoneStateIdle() {
        // The three phone-state flags are independent keys, each false until written.
        return prefs.getBoolean("is.phone.state.idle", false);
    }

    public boolean isPhoneStateOffhook() {
        return prefs.getBoolean("is.phone.state.offhook", false);
    }

    public boolean isPhoneStateRinging() {
        return prefs.getBoolean("is.phone.state.ringing", false);
    }

    public boolean isRandomWallpaper() {
        return prefs.getBoolean("is.random.wallpaper", true);
    }

    public boolean isWordListHelpShown() {
        return prefs.getBoolean("is.word.list.help.shown", false);
    }

    public boolean isWordListShowWordDef() {
        return prefs.getBoolean("is.word.list.show.word.def", true);
    }

    public boolean isWordListSortByAlphabet() {
        // The three sort flags are separate keys: a fresh install reads alphabet false, date-down
        // false and date-up true. No setter clears the other two, so switching order means writing
        // all three.
        return prefs.getBoolean("is.word.list.sort.by.alphabet", false);
    }

    public boolean isWordListSortByDateDown() {
        return prefs.getBoolean("is.word.list.sort.by.date.down", false);
    }

    public boolean isWordListSortByDateUp() {
        return prefs.getBoolean("is.word.list.sort.by.date.up", true);
    }

    public long getAlarmCoinCount() {
        return prefs.getLong("alarm.coin.count", 0);
    }

    public int getAlarmHour(Context context) {
        // With neither key written the alarm time reads as hour 20, minute 25; hour and minute are
        // stored on separate keys.
        return prefs.getInt("alarm.hour", 20);
    }

    public long getAlarmLastTime() {
        return prefs.getLong("alarm.last.time", 0L);
    }

    public int getAlarmMinute(Context context) {
        return prefs.getInt("alarm.minute", 25);
    }

    public String getCurrentCategory() {
        // Defaults to "toeic" when the key is absent; it is read independently of the numeric id
        // below.
        return prefs.getString("current.category", "toeic");
    }

    public int getCurrentCategoryId() {
        // Defaults to 2001, which getCategory maps to "toeic".
        return prefs.getInt("current.category.id", 2001);
    }

    /**
     * The category key of the current category id, as the words table stores it: 2001 "toeic"
     * to 2011 "hf_ut_test"; any other id reads as "toeic".
     */
    public String getCategory() {
        String[] keys = {"toeic", "toefl", "general_scholastic_ability_test", "advanced_subjects_test",
                "high_school", "junior_high_school", "ielts", "gept_1", "gept_2", "gept_3", "hf_ut_test"};
        // Shifts the id so 2001 lands on the first key; for example 2003 gives index 2,
        // "general_scholastic_ability_test".
        int index = getCurrentCategoryId() - 2001;
        // The bounds check keeps out-of-range ids from throwing: 2000 gives -1 and 2012 gives 11,
        // and both fall back to "toeic".
        return index >= 0 && index < keys.length ? keys[index] : "toeic";
    }

    public long getCurrentIndexCategory(String category) {
        // One key per category, made by suffixing the category name, e.g.
        // "current.index.category.toeic"; a category with no saved index starts at 0.
        return prefs.getLong("current.index.category." + category, 0L);
    }

    public int getCurrentLearnMemberCount() {
        // Defaults to 1000.
        return prefs.getInt("current.learn.member.count", 1000);
    }

    public String getCurrentWallpaper() {
        // Defaults to "wallpaper01".
        return prefs.getString("current.wallpaper", "wallpaper01");
    }

    public int getMainPageViewCount() {
        return prefs.getInt("main.page.view.count", 0);
    }

    public long getNotifyCurrentId() {
        return prefs.getLong("notify.current.id", 0L);
    }

    public int getNotifyLimitCount() {
        // Defaults to 5.
        return prefs.getInt("notify.limit.count", 5);
    }

    public long getRateCoinCount() {
        return prefs.getLong("rate.coin.count", 0);
    }

    public long getBonusCoins() {
        return prefs.getLong("bonus.coin.count", 0);
    }

    public long getTaskCoins() {
        return prefs.getLong("task.coin.count", 0);
    }

    public long getExtraCoins() {
        return prefs.getLong("extra.coin.count", 0);
    }

    public boolean isExtraCoinsExcluded() {
        return prefs.getBoolean("is.extra.coins.excluded", false);
    }

    public long getTotalCoinCount() {
        // This is the figure CoinGate compares with 5000. It is a key of its own, not a sum of the
        // alarm, rate, bonus, task, extra or test coin keys.
        return prefs.getLong("total.coin.count", 0);
    }

    public long getWord10TestCoinCount() {
        return prefs.getLong("word.10.test.coin.count", 0);
    }

    public long getWord15TestCoinCount() {
        return prefs.getLong("word.15.test.coin.count", 0);
    }

    public long getWord5TestCoinCount() {
        return prefs.getLong("word.5.test.coin.count", 0);
    }

    public boolean isAutoPlay() {
        return prefs.getBoolean("auto.play", false);
    }

    //########### Setter-methods

    public void setAlarmEnabled(boolean isAlarmEnabled) {
        // Each setter writes one key with commit(), which writes to disk before returning and so
        // blocks the calling thread; its boolean success result is not checked.
        prefs.edit().putBoolean("is.alarm.enable", isAlarmEnabled).commit();
    }
    public void setPhoneStateIdleTime(long phoneStateIdleTime) {
        prefs.edit().putLong("phone.state.idle.time", phoneStateIdleTime).commit();
    }
    public void setLockScreenEnabled(boolean isLockScreenEnabled) {
        prefs.edit().putBoolean("is.lock.screen.enable", isLockScreenEnabled).commit();
    }

    public void setPhoneStateOffhookTime(long phoneStateOffhookTime) {
        prefs.edit().putLong("phone.state.offhook.time", phoneStateOffhookTime).commit();
    }
    public void setLockScreenEnabledOnPhoneComing(boolean isLockScreenEnabledOnPhoneComing) {
        prefs.edit().putBoolean("is.lock.screen.enable.on.phone.coming", isLockScreenEnabledOnPhoneComing).commit();
    }

    public void setPhoneStateRingingTime(long phoneStateRingingTime) {
        prefs.edit().putLong("phone.state.ringing.time", phoneStateRingingTime).commit();
    }
    public void setExitAdEnabled(boolean isExitAdEnabled) {
        prefs.edit().putBoolean("is.exit.ad.enable", isExitAdEnabled).commit();
    }
    public void setSentenceSpeed(float sentenceSpeed) {
        prefs.edit().putFloat("sentence.speed", sentenceSpeed).commit();
    }

    public void setFirstRate(boolean isFirstRate) {
        prefs.edit().putBoolean("is.first.rate", isFirstRate).commit();
    }
    public void setShowExamples(boolean showExamples) {
        prefs.edit().putBoolean("show.examples", showExamples).commit();
    }

    public void setFirstRunApp(boolean isFirstRunApp) {
        prefs.edit().putBoolean("is.first.run.app", isFirstRunApp).commit();
    }
    public void setSwipeToDeleteEnabled(boolean isSwipeToDeleteEnabled) {
        prefs.edit().putBoolean("is.swipe.to.delete.enable", isSwipeToDeleteEnabled).commit();
    }
    public void setFirstRunGetOverlayPermission(boolean isFirstRunGetOverlayPermission) {
        prefs.edit().putBoolean("is.first.run.get.overlay.permission", isFirstRunGetOverlayPermission).commit();
    }

    public void setHideWordkeyMode(boolean hideWordkeyMode) {
        prefs.edit().putBoolean("hide.wordkey.mode", hideWordkeyMode).commit();
    }
    public void setWallpaperBrightness(float wallpaperBrightness) {
        prefs.edit().putFloat("wallpaper.brightness", wallpaperBrightness).commit();
    }
    public void setNotifyEnabled(boolean isNotifyEnabled) {
        prefs.edit().putBoolean("is.notify.enable", isNotifyEnabled).commit();
    }

    public void setPhoneStateIdle(boolean isPhoneStateIdle) {
        prefs.edit().putBoolean("is.phone.state.idle", isPhoneStateIdle).commit();
    }
    public void setPhoneStateOffhook(boolean isPhoneStateOffhook) {
        prefs.edit().putBoolean("is.phone.state.offhook", isPhoneStateOffhook).commit();
    }
    public void setPhoneStateRinging(boolean isPhoneStateRinging) {
        prefs.edit().putBoolean("is.phone.state.ringing", isPhoneStateRinging).commit();
    }

    public void setRandomWallpaper(boolean isRandomWallpaper) {
        prefs.edit().putBoolean("is.random.wallpaper", isRandomWallpaper).commit();
    }
    public void setWordListHelpShown(boolean isWordListHelpShown) {
        prefs.edit().putBoolean("is.word.list.help.shown", isWordListHelpShown).commit();
    }
    public void setWordListShowWordDef(boolean isWordListShowWordDef) {
        prefs.edit().putBoolean("is.word.list.show.word.def", isWordListShowWordDef).commit();
    }

    public void setWordListSortByAlphabet(boolean isWordListSortByAlphabet) {
        prefs.edit().putBoolean("is.word.list.sort.by.alphabet", isWordListSortByAlphabet).commit();
    }
    public void setWordListSortByDateDown(boolean isWordListSortByDateDown) {
        prefs.edit().putBoolean("is.word.list.sort.by.date.down", isWordListSortByDateDown).commit();
    }
    public void setWordListSortByDateUp(boolean isWordListSortByDateUp) {
        prefs.edit().putBoolean("is.word.list.sort.by.date.up", isWordListSortByDateUp).commit();
    }

    public void setAlarmCoinCount(long alarmCoinCount) {
        prefs.edit().putLong("alarm.coin.count", alarmCoinCount).commit();
    }
    public void setAlarmHour(Context context, int hour) {
        // The hour is stored as given, with no range check here.
        prefs.edit().putInt("alarm.hour", hour).commit();
    }
    public void setAlarmLastTime(long lastTime) {
        prefs.edit().putLong("alarm.last.time", lastTime).commit();
    }

    public void setAlarmMinute(Context context, int minute) {
        prefs.edit().putInt("alarm.minute", minute).commit();
    }
    public void setAutoPlay(boolean autoPlay) {
        prefs.edit().putBoolean("auto.play", autoPlay).commit();
    }
    public void setCurrentCategoryId(int currentCategoryId) {
        // Changing the id changes what getCategory returns; the separate "current.category" string
        // key is not touched.
        prefs.edit().putInt("current.category.id", currentCategoryId).commit();
    }

    public void setCurrentIndexCategory(String category, Long index) {
        // The boxed Long is unboxed for putLong, so a null index throws NullPointerException.
        prefs.edit().putLong("current.index.category." + category, index).commit();
    }
    public void setCurrentLearnMemberCount(int currentLearnMemberCount) {
        prefs.edit().putInt("current.learn.member.count", currentLearnMemberCount).commit();
    }
    public void setCurrentWallpaper(String currentWallpaper) {
        prefs.edit().putString("current.wallpaper", currentWallpaper).commit();
    }
    public void setMainPageViewCount(int mainPageViewCount) {
        prefs.edit().putInt("main.page.view.count", mainPageViewCount).commit();
    }

    public void setNotifyCurrentId(long notifyCurrentId) {
        prefs.edit().putLong("notify.current.id", notifyCurrentId).commit();
    }
    public void setNotifyLimitCount(int notifyLimitCount) {
        prefs.edit().putInt("notify.limit.count", notifyLimitCount).commit();
    }
    public void setNotifyServerId(long notifyServerId) {
        prefs.edit().putLong("notify.server.id", notifyServerId).commit();
    }

    public void setWord10TestCoinCount(long word10TestCoinCount) {
        prefs.edit().putLong("word.10.test.coin.count", word10TestCoinCount).commit();
    }
    public void setWord15TestCoinCount(long word15TestCoinCount) {
        prefs.edit().putLong("word.15.test.coin.count", word15TestCoinCount).commit();
    }
    public void setWord5TestCoinCount(long word5TestCoinCount) {
        prefs.edit().putLong("word.5.test.coin.count", word5TestCoinCount).commit();
    }

    public void setTotalCoinCount(long totalCoinCount) {
        prefs.edit().putLong("total.coin.count", totalCoinCount).commit();
    }
    public void setWordListCoinCount(long wordListCoinCount) {
        prefs.edit().putLong("word.list.coin.count", wordListCoinCount).commit();
    }

    public void setBottomAdEnabled(boolean isBottomAdEnabled) {
        prefs.edit().putBoolean("is.bottom.ad.enable", isBottomAdEnabled).commit();
    }
    public boolean isBottomAdEnabled() {
        // Shares its key with setBottomAdEnabled; a missing value reads as true.
        return prefs.getBoolean("is.bottom.ad.enable", true);
    }
}
