package net.cymero.wordcow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.cymero.wordcow.adapter.ExampleAdapter;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.db.Word;
import net.cymero.wordcow.db.WordDao;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.rating.RateDialog;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the test classes share: a clean start for each test, the looper, screens, dialogs, lists. */
public final class TestSupport {

    /** The words that the test screens' tests put in the user's lists, and their meanings. */
    public static final String[] WORDS = {"apple", "bread", "chair", "dance"};
    public static final String[] MEANINGS = {"蘋果", "麵包", "椅子", "跳舞"};

    private TestSupport() {
    }

    /**
     * Every test class holds one (@Rule). MainApp is made before any @Before and reads the statics
     * that the last test left, so after each test this waits for the worker threads that the test
     * started (the screens save on plain new Threads) and resets the statics: the next test's
     * MainApp starts as on a fresh install.
     */
    public static final class Fresh extends ExternalResource {
        private Set<Thread> running;

        @Override
        protected void before() {
            running = Thread.getAllStackTraces().keySet();
        }

        @Override
        protected void after() {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!running.contains(thread) && thread.getName().startsWith("Thread-")) {
                    try {
                        thread.join(20_000);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            resetPreferences();
        }
    }

    /**
     * AppPreferences and RateDialog keep the first context's preferences in a static, and the
     * example lists' text switch is a static too: back to none and shown.
     */
    public static void resetPreferences() {
        try {
            staticField(AppPreferences.class, "instance").set(null, null);
            staticField(RateDialog.class, "instance").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ExampleAdapter.showText = true;
    }

    /** As after a restart of the app's process: the Realm stand-in holds nothing in memory, only its files. */
    public static void restartRealm() {
        try {
            ((Map<?, ?>) staticField(Realm.class, "stores").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field staticField(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * DailyWordActivity asks the keyguard to go away with no callback, which Robolectric's keyguard
     * answers with a call on that callback unless the screen is locked: lock it, as when the daily
     * reminder wakes the phone.
     */
    public static void lockScreen() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class))
                .setKeyguardLocked(true);
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Past every tap debounce the screens keep (0.7 to 1.2 s). */
    public static void later() {
        idleFor(2000);
    }

    /**
     * Runs the screen for millis in frames of 16 ms. Robolectric draws no frame, so each frame's
     * pre-draw pass (where a focused field brings its cursor into view) is dispatched here.
     */
    public static void idle(Activity screen, long millis) {
        for (long t = 0; t < millis; t += 16) {
            idleFor(16);
            screen.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        }
    }

    /** Idles until the condition holds, for work done on other threads (splash delay, image loads, saves). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens a screen by this intent and runs what it posts. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens a screen as the app starts it, with no extras. */
    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Stores the four words in list 1 (favourites), 2 (confusion) or 3 (remembered). */
    public static void store(int type) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (int i = 0; i < WORDS.length; i++) {
            String parts = "[{\"part\":\"n.\",\"means\":[\"" + MEANINGS[i] + "\"]}]";
            if (type == 1) {
                FavoriteWord word = realm.createObject(FavoriteWord.class);
                word.setWord_key(WORDS[i]);
                word.setParts(parts);
            } else if (type == 2) {
                ConfusionWord word = realm.createObject(ConfusionWord.class);
                word.setWord_key(WORDS[i]);
                word.setParts(parts);
            } else {
                RememberedWord word = realm.createObject(RememberedWord.class);
                word.setWord_key(WORDS[i]);
                word.setParts(parts);
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    /** Starts a test screen with the extras it reads, and lets the answer locks (up to 2.6 s) pass. */
    public static <T extends Activity> T start(Class<T> screen, int type, int wordNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("type", type).putExtra("word_number", wordNumber);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(activity, 2600);
        return activity;
    }

    /** The word whose meaning a card shows. */
    public static String wordOf(CharSequence meaning) {
        for (int i = 0; i < WORDS.length; i++) {
            if (meaning.toString().contains(MEANINGS[i])) {
                return WORDS[i];
            }
        }
        throw new AssertionError("no word means " + meaning);
    }

    /** The bundled words of a category, in the database's order. */
    public static List<Word> words(String category) {
        return MainApp.getInstance().daoSession.getWordDao().queryBuilder()
                .where(WordDao.Properties.Category.eq(category)).list();
    }

    /** The word keys of a list of words of any kind. */
    public static List<String> keys(List<?> words) {
        List<String> keys = new ArrayList<>();
        try {
            for (Object word : words) {
                keys.add((String) word.getClass().getMethod("getWord_key").invoke(word));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return keys;
    }

    /** Rows of one of the user's lists that hold the word. */
    public static long count(Class<? extends RealmModel> list, String key) {
        return Realm.getDefaultInstance().where(list).equalTo("word_key", key).count();
    }

    public static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The resource an ImageView's drawable was made from. */
    public static int drawable(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    public static String snackbar(Activity activity) {
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** The latest dialog if it shows, else null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String latestDialogTitle() {
        return ((TextView) shownDialog().findViewById(R.id.message_dialog_title)).getText().toString();
    }

    /** Picks row index of the shown MessageDialog's list and confirms. */
    public static void pick(int index) {
        Dialog dialog = shownDialog();
        RecyclerView items = dialog.findViewById(R.id.message_dialog_items);
        items.scrollToPosition(index);
        idle();
        items.findViewHolderForAdapterPosition(index).itemView.performClick();
        dialog.findViewById(R.id.message_dialog_positive).performClick();
        idle();
    }

    /** True when the speaker animates while its audio plays and stops when it ends. */
    public static boolean speakerPlays(View speaker) {
        while (!shadowOf(getMainLooper()).isIdle()) {
            shadowOf(getMainLooper()).runOneTask();
            if (((AnimationDrawable) speaker.getBackground()).isRunning()) {
                idle();
                return !((AnimationDrawable) speaker.getBackground()).isRunning();
            }
        }
        return false;
    }
}
