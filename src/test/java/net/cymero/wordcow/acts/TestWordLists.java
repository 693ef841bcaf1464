package net.cymero.wordcow.acts;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Words in the user's lists, stored as the word screens store them, and the test screens started by their intent. */
final class TestWordLists {

    static final String[] WORDS = {"apple", "bread", "chair", "dance"};
    static final String[] MEANINGS = {"蘋果", "麵包", "椅子", "跳舞"};

    private TestWordLists() {
    }

    /** Stores the four words in list 1 (favourites), 2 (confusion) or 3 (remembered). */
    static void store(int type) {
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

    /** Starts a test screen with the extras it reads, and lets the 2 s answer locks pass. */
    static <T extends Activity> T start(Class<T> screen, int type, int wordNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("type", type).putExtra("word_number", wordNumber);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(activity, 2000);
        return activity;
    }

    /**
     * Runs the screen for millis in frames of 16 ms. Robolectric draws no frame, so each frame's
     * pre-draw pass (where a focused field brings its cursor into view) is dispatched here.
     */
    static void idle(Activity screen, long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        }
    }

    /** The word whose meaning a card shows. */
    static String wordOf(CharSequence meaning) {
        for (int i = 0; i < WORDS.length; i++) {
            if (meaning.toString().contains(MEANINGS[i])) {
                return WORDS[i];
            }
        }
        throw new AssertionError("no word means " + meaning);
    }

    /** The word keys of a list of one type's words. */
    static List<String> keys(List<?> words) {
        List<String> keys = new ArrayList<>();
        for (Object word : words) {
            keys.add(word instanceof FavoriteWord ? ((FavoriteWord) word).getWord_key()
                    : word instanceof ConfusionWord ? ((ConfusionWord) word).getWord_key() : ((RememberedWord) word).getWord_key());
        }
        return keys;
    }

    static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
