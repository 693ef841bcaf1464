package net.cymero.wordcow.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.cymero.wordcow.R;
import net.cymero.wordcow.StartApp;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.choice.ChoiceAdapter;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.rating.RateDialog;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DailyWordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPreferences();
        AppPreferences.init2(RuntimeEnvironment.getApplication());
        Field rate = RateDialog.class.getDeclaredField("instance");
        rate.setAccessible(true);
        rate.set(null, null);
        StartApp.lockScreen();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Past every debounce the screen keeps (0.7 to 1.2 s). */
    static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        idle();
    }

    static DailyWordActivity open(Intent intent) {
        DailyWordActivity activity = Robolectric.buildActivity(DailyWordActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static DailyWordActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), DailyWordActivity.class));
    }

    static String text(DailyWordActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> words(String category) {
        List<String> words = new ArrayList<>();
        try (Cursor c = ((MainApp) RuntimeEnvironment.getApplication()).db.rawQuery(
                "SELECT word_key FROM words WHERE category = ?", new String[]{category})) {
            while (c.moveToNext()) {
                words.add(c.getString(0));
            }
        }
        return words;
    }

    static int drawable(View imageView) {
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    static String snackbar(DailyWordActivity a) {
        TextView tv = a.findViewById(R.id.snackbar_text);
        return tv == null ? null : tv.getText().toString();
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Sets a remote value, as a fetch from the server would have. */
    @SuppressWarnings("unchecked")
    static void remote(String key, String value) throws Exception {
        Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        ((Map<String, String>) values.get(FirebaseRemoteConfig.getInstance())).put(key, value);
    }

    @Test
    public void startShowsAWordOfTheCategoryWithMeaningsAndSentences() throws Exception {
        DailyWordActivity a = StartApp.open();
        String word = text(a, R.id.word_key_tv);
        assertTrue(word, words("toeic").contains(word));
        assertTrue(text(a, R.id.phonetic_tv).matches("/ .+ /"));
        assertTrue(text(a, R.id.def_1_tv).length() > 3);
        RecyclerView list = a.findViewById(R.id.example_recyclerview);
        assertTrue(list.getAdapter().getItemCount() > 1);
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.wallpaper_iv)).getDrawable());
        assertNull("no prompt on the first start", shownDialog());
    }

    @Test
    public void titleTapShowsAnotherWordOfTheCategory() {
        AppPreferences.getInstance().setCurrentCategoryId(2002);
        DailyWordActivity a = open();
        String first = text(a, R.id.word_key_tv);
        String shown = first;
        for (int i = 0; i < 30 && shown.equals(first); i++) {
            later();
            a.findViewById(R.id.title_tv).performClick();
            shown = text(a, R.id.word_key_tv);
            assertTrue(shown, words("toefl").contains(shown));
        }
        assertNotEquals(first, shown);
    }

    @Test
    public void favouriteAddsWithSnackbarThenRemoves() {
        DailyWordActivity a = open();
        String word = text(a, R.id.word_key_tv);
        a.findViewById(R.id.favorite_rlyt).performClick();
        idle();
        assertEquals(R.drawable.ic_favorite_star_on, drawable(a.findViewById(R.id.favorite_iv)));
        assertEquals(a.getString(R.string.add_word_to_favorite_list), snackbar(a));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(FavoriteWord.class).equalTo("word_key", word).count());
        NavigationView nav = a.findViewById(R.id.nav_view);
        assertEquals("x 2", ((TextView) nav.getHeaderView(0).findViewById(R.id.coin_count_tv)).getText().toString());

        a.findViewById(R.id.favorite_rlyt).performClick();
        assertEquals(R.drawable.ic_favorite_star_off, drawable(a.findViewById(R.id.favorite_iv)));
        assertEquals(0, realm.where(FavoriteWord.class).equalTo("word_key", word).count());
    }

    @Test
    public void copyPutsTheWordAndALongPressTheWholeEntry() {
        DailyWordActivity a = open();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        String word = text(a, R.id.word_key_tv);
        a.findViewById(R.id.copy_rlyt).performClick();
        idle();
        assertEquals(word, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.copy_text_done), snackbar(a));

        a.findViewById(R.id.copy_rlyt).performLongClick();
        String all = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        String phonetic = text(a, R.id.phonetic_tv);
        assertTrue(all, all.startsWith(word) && all.contains(phonetic.substring(2, phonetic.length() - 2)));
        String meaning = text(a, R.id.def_1_tv);
        assertTrue(all, all.contains(meaning.substring(meaning.indexOf(' ')).trim()));
    }

    @Test
    public void hideAndShowSwapTheListAndTheIcon() {
        DailyWordActivity a = open();
        View list = a.findViewById(R.id.example_recyclerview);
        assertEquals(R.drawable.hide_word_info, drawable(a.findViewById(R.id.hide_or_show_iv)));
        a.findViewById(R.id.hide_or_show_rlyt).performClick();
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(R.drawable.show_word_info, drawable(a.findViewById(R.id.hide_or_show_iv)));
        a.findViewById(R.id.hide_or_show_rlyt).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void reportSendsTheEntryByMailAfterAReasonAndCancelSendsNothing() {
        DailyWordActivity a = open();
        String word = text(a, R.id.word_key_tv);
        later();
        a.findViewById(R.id.report_rlyt).performClick();
        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.message_dialog_negative).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        later();
        a.findViewById(R.id.report_rlyt).performClick();
        dialog = shownDialog();
        RecyclerView items = dialog.findViewById(R.id.message_dialog_items);
        ((ChoiceAdapter) items.getAdapter()).selectedPosition = 1;
        dialog.findViewById(R.id.message_dialog_positive).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" " + word));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("『" + a.getResources().getStringArray(R.array.report_items)[1] + "』"));
        assertTrue(body, body.contains(word));
    }

    @Test
    public void speakerAndSentenceRowPlayWithTheSpeakerAnimating() {
        DailyWordActivity a = open();
        View speaker = a.findViewById(R.id.speaker_iv);
        later();
        speaker.performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        android.graphics.drawable.AnimationDrawable anim = (android.graphics.drawable.AnimationDrawable) speaker.getBackground();
        assertTrue("animates while buffering", anim.isRunning());
        idle();
        assertFalse("stops at the end", anim.isRunning());

        RecyclerView list = a.findViewById(R.id.example_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View row = list.getChildAt(1);
        ShadowLog.clear();
        row.performClick();
        idle();
        String sentence = ((TextView) row.findViewById(R.id.text_en)).getText().toString();
        String logged = ShadowLog.getLogs().toString();
        assertTrue(logged, logged.contains("dictvoice?type=2&audio=" + sentence.split(" ")[0]));
    }
}
