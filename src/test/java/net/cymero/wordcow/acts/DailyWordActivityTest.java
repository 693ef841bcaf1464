/*
 * Drives the daily word screen through its main user flows and checks what it shows, stores and
 * starts. Most tests open a fresh DailyWordActivity with open(), press a view or a drawer item,
 * and then read views, dialogs, the clipboard, Realm counts, preferences or the next started
 * intent. remote() puts values into the FirebaseRemoteConfig singleton by reflection, which lets
 * tests turn on notices, forced updates and the audio source switch. ShadowParsedUri records every
 * string passed to Uri.parse, so a test can read the audio URLs the players are given. The
 * preferences singleton, Realm and the shadows carry state between the opens inside a single test.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.await;
import static net.cymero.wordcow.TestSupport.count;
import static net.cymero.wordcow.TestSupport.drawable;
import static net.cymero.wordcow.TestSupport.idle;
import static net.cymero.wordcow.TestSupport.idleFor;
import static net.cymero.wordcow.TestSupport.keys;
import static net.cymero.wordcow.TestSupport.later;
import static net.cymero.wordcow.TestSupport.latestDialogTitle;
import static net.cymero.wordcow.TestSupport.lockScreen;
import static net.cymero.wordcow.TestSupport.pick;
import static net.cymero.wordcow.TestSupport.shownDialog;
import static net.cymero.wordcow.TestSupport.snackbar;
import static net.cymero.wordcow.TestSupport.speakerPlays;
import static net.cymero.wordcow.TestSupport.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.cymero.wordcow.R;
import net.cymero.wordcow.StartApp;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.db.WordDao;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.ParcebleWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@RunWith(RobolectricTestRunner.class)
public class DailyWordActivityTest {

    /**
     * JUnit runs this rule around each test; every test here depends on the state that it sets up.
     */
    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    @Before
    public void setUp() {
        // lockScreen() is called before every test, including the ones that later change the
        // overlay permission.
        lockScreen();
    }

    static DailyWordActivity open() {
        return TestSupport.open(DailyWordActivity.class);
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException in the
     * calling test.
     */
    static String text(DailyWordActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Sets a remote value, as a fetch from the server would have. */
    @SuppressWarnings("unchecked")
    static void remote(String key, String value) throws Exception {
        // Reads the declared field named "values" by reflection and puts the pair into the map
        // held by getInstance(), so later reads of that key in the same test see the new value. If
        // the field is missing, this throws NoSuchFieldException.
        Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        ((Map<String, String>) values.get(FirebaseRemoteConfig.getInstance())).put(key, value);
    }

    @Test
    public void startShowsAWordOfTheCategoryWithMeaningsAndSentences() throws Exception {
        // This test is the only one that starts through StartApp.open() rather than the local
        // open() helper.
        DailyWordActivity a = StartApp.open();
        String word = text(a, R.id.word_key_tv);
        // No category is stored here, so the word must come from the toeic list; the word is
        // passed as the assertion message to show which word failed.
        assertTrue(word, keys(words("toeic")).contains(word));
        // The phonetic text is wrapped as "/ x /", and test 278 relies on that two-character
        // wrapper.
        assertTrue(text(a, R.id.phonetic_tv).matches("/ .+ /"));
        assertTrue(text(a, R.id.def_1_tv).length() > 3);
        RecyclerView list = a.findViewById(R.id.example_recyclerview);
        assertTrue(list.getAdapter().getItemCount() > 1);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(1) would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Looks up the shown word's row in the greenDAO table and parses its sentences column as a
        // JSON array; the first object must match the list's child at index 1.
        JSONObject sentence = new JSONArray(((MainApp) a.getApplication()).daoSession.getWordDao().queryBuilder()
                .where(WordDao.Properties.Word_key.eq(word)).limit(1).unique().getSentences()).getJSONObject(0);
        View row = list.getChildAt(1);
        // The regex removes both opening and closing b tags from the stored sentence, because the
        // row shows plain text.
        assertEquals(sentence.getString("orgSent").replaceAll("</?b>", ""), ((TextView) row.findViewById(R.id.text_en)).getText().toString());
        assertEquals(sentence.getString("tranSent"), ((TextView) row.findViewById(R.id.text_cn)).getText().toString());
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.wallpaper_iv)).getDrawable());
        assertNull("no prompt on the first start", shownDialog());
    }

    @Test
    public void titleTapShowsAnotherWordOfTheCategory() {
        // With this id stored, every word shown on a title tap must belong to the toefl list.
        AppPreferences.getInstance().setCurrentCategoryId(2002);
        DailyWordActivity a = open();
        String first = text(a, R.id.word_key_tv);
        String shown = first;
        // The pick can repeat the same word, so the loop taps up to 30 times and stops as soon as
        // the word changes; the test fails only if all 30 taps show the first word.
        for (int i = 0; i < 30 && shown.equals(first); i++) {
            later();
            a.findViewById(R.id.title_tv).performClick();
            shown = text(a, R.id.word_key_tv);
            assertTrue(shown, keys(words("toefl")).contains(shown));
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
        assertEquals(1, count(FavoriteWord.class, word));
        NavigationView nav = a.findViewById(R.id.nav_view);
        // One favourite raises the header's coin count to "x 2", and removing it at 221 brings it
        // back to "x 0".
        assertEquals("x 2", ((TextView) nav.getHeaderView(0).findViewById(R.id.coin_count_tv)).getText().toString());

        a.findViewById(R.id.favorite_rlyt).performClick();
        assertEquals(R.drawable.ic_favorite_star_off, drawable(a.findViewById(R.id.favorite_iv)));
        assertEquals(0, count(FavoriteWord.class, word));
        assertEquals("x 0", ((TextView) nav.getHeaderView(0).findViewById(R.id.coin_count_tv)).getText().toString());
    }

    @Test
    public void withoutTheOverlayPermissionAllowOpensItsSettingsLaterOnlyClosesTheDialog() {
        Context app = RuntimeEnvironment.getApplication();
        for (int button : new int[] {R.id.message_dialog_positive, R.id.message_dialog_negative}) {
            // The overlay op is set to MODE_ERRORED on each pass, before the lock screen is
            // enabled and a new activity is opened, so both buttons face the same denied
            // permission.
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
            AppPreferences.getInstance().setLockScreenEnabled(true);
            DailyWordActivity a = open();
            // Without the permission the window must stay an ordinary application window.
            assertEquals("an ordinary window", WindowManager.LayoutParams.TYPE_BASE_APPLICATION, a.getWindow().getAttributes().type);
            Dialog dialog = shownDialog();
            dialog.findViewById(button).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            // The positive button must start the overlay settings screen; the negative one starts
            // nothing. Both buttons must close the dialog.
            if (button == R.id.message_dialog_positive) {
                assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
            } else {
                assertNull(started);
            }
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aFavouriteIsInTheFavouritesListAfterARestart() {
        DailyWordActivity a = open();
        String word = text(a, R.id.word_key_tv);
        a.findViewById(R.id.favorite_rlyt).performClick();
        // The activity is finished and Realm restarted before reopening, so the favourite must
        // have been stored and not just held in memory.
        a.finish();
        TestSupport.restartRealm();
        a = open();
        NavigationView nav = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_my_favorite_list));
        idleFor(300);
        // The list screen is built from the intent the daily screen started, so its extras decide
        // which list it shows.
        WordListActivity list = Robolectric.buildActivity(WordListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        View row = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(word, ((TextView) row.findViewById(R.id.word_key_tv)).getText().toString());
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

        // A long press replaces the clip with the whole entry, which must begin with the word.
        a.findViewById(R.id.copy_rlyt).performLongClick();
        String all = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        String phonetic = text(a, R.id.phonetic_tv);
        // substring(2, length - 2) strips the "/ " and " /" wrapper, so "/ abc /" becomes "abc".
        assertTrue(all, all.startsWith(word) && all.contains(phonetic.substring(2, phonetic.length() - 2)));
        String meaning = text(a, R.id.def_1_tv);
        // Drops everything before the first space of the meaning and trims the rest, so "x.
        // meaning" becomes "meaning"; a meaning with no space makes substring(-1) throw.
        assertTrue(all, all.contains(meaning.substring(meaning.indexOf(' ')).trim()));
    }

    @Test
    public void hideAndShowSwapTheListAndTheIcon() {
        DailyWordActivity a = open();
        View list = a.findViewById(R.id.example_recyclerview);
        assertEquals(R.drawable.hide_word_info, drawable(a.findViewById(R.id.hide_or_show_iv)));
        a.findViewById(R.id.hide_or_show_rlyt).performClick();
        // Hiding uses INVISIBLE rather than GONE, so the list keeps its space in the layout.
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
        // Cancelling the reason dialog must start nothing.
        dialog.findViewById(R.id.message_dialog_negative).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        later();
        a.findViewById(R.id.report_rlyt).performClick();
        // pick(1) chooses the reason at index 1, and the mail body must quote that same
        // report_items entry between 『 and 』.
        pick(1);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT, so subject and body are
        // read from the inner intent.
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
        assertTrue("animates while buffering and stops at the end", speakerPlays(speaker));

        RecyclerView list = a.findViewById(R.id.example_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View row = list.getChildAt(1);
        // The log is cleared first, so only entries written by the sentence row click are
        // searched.
        ShadowLog.clear();
        row.performClick();
        idle();
        String sentence = ((TextView) row.findViewById(R.id.text_en)).getText().toString();
        String logged = ShadowLog.getLogs().toString();
        // Only the sentence's first word is compared, because the URL carries the sentence in
        // encoded form, where later spaces no longer appear as spaces.
        assertTrue(logged, logged.contains("dictvoice?type=2&audio=" + sentence.split(" ")[0]));
    }
    /** Records the URLs parsed while it is in force: the players' sources are made from Uri.parse(url). */
    @Implements(Uri.class)
    public static class ShadowParsedUri {
        /**
         * Static and shared across tests, so a test reading it must clear it first, as 362 does.
         */
        static final List<String> parsed = new ArrayList<>();

        @Implementation
        protected static Uri parse(String uriString) {
            parsed.add(uriString);
            return reflector(UriReflector.class).parse(uriString);
        }

        @ForType(Uri.class)
        interface UriReflector {
            @Static
            @Direct
            Uri parse(String uriString);
        }
    }

    @Test
    @Config(shadows = ShadowParsedUri.class)
    public void theWordAudioUrlFollowsTheRemoteSwitch() throws Exception {
        DailyWordActivity a = open();
        // URLEncoder turns spaces into "+", and the URL form uses "%20", so "ice cream" is
        // expected as "ice%20cream".
        String word = URLEncoder.encode(text(a, R.id.word_key_tv), "utf-8").replace("+", "%20");
        later();
        ShadowParsedUri.parsed.clear();
        a.findViewById(R.id.speaker_iv).performClick();
        assertEquals("https://dict.youdao.com/dictvoice?type=2&audio=" + word, ShadowParsedUri.parsed.get(0));

        // After both remote values are set, the second click must build base URL + word + ".mp3".
        // It is read at index 1 because the list is not cleared between the two clicks.
        remote("word_audio_from_cymero_enable", "true");
        remote("word_audio_from_cymero_url", "https://audio.test/words/");
        later();
        a.findViewById(R.id.speaker_iv).performClick();
        assertEquals("https://audio.test/words/" + word + ".mp3", ShadowParsedUri.parsed.get(1));
    }

    static List<String> suggestions(SearchView search, String text) {
        // Sets the query without submitting it and idles 1000 ms of scheduler time, then reads
        // column 0 of every row in the suggestions cursor.
        search.setQuery(text, false);
        idleFor(1000);
        List<String> shown = new ArrayList<>();
        Cursor c = search.getSuggestionsAdapter().getCursor();
        for (int i = 0; i < search.getSuggestionsAdapter().getCount(); i++) {
            c.moveToPosition(i);
            shown.add(c.getString(0));
        }
        return shown;
    }

    @Test
    public void searchSuggestsByWordPrefixOrByMeaning() {
        DailyWordActivity a = open();
        shadowOf(a).clickMenuItem(R.id.search_word);
        SearchView search = a.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, search.getVisibility());
        List<String> latin = suggestions(search, "de");
        assertFalse(latin.isEmpty());
        // Any prefix query returns at most 6 suggestions, and each must start with the prefix
        // whatever its case.
        assertTrue(latin.size() <= 6);
        for (String w : latin) {
            assertTrue(w, w.toLowerCase().startsWith("de"));
        }
        // A query in the language of the meanings must match by definition, which is how
        // "deadline" is found.
        List<String> meaning = suggestions(search, "期限");
        assertTrue(meaning.toString(), meaning.contains("deadline"));
        // An empty query must return no suggestions.
        assertTrue(suggestions(search, "").isEmpty());

    }

    /**
     * Takes the next started intent, requires it to target SingleWordActivity, and unwraps its
     * Parceler "word" extra to read the key.
     */
    static String openedWord(DailyWordActivity a) {
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleWordActivity.class.getName(), detail.getComponent().getClassName());
        return ((ParcebleWord) Parcels.unwrap(detail.getParcelableExtra("word"))).getWord_key();
    }

    @Test
    public void aSuggestionOrASubmitOpensTheWordAndAnUnknownWordShowsNotFound() {
        DailyWordActivity a = open();
        shadowOf(a).clickMenuItem(R.id.search_word);
        // The menu item focuses the search field; Robolectric's activity reports a focus only when told.
        shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
        SearchView search = a.findViewById(R.id.searchView);
        String first = suggestions(search, "de").get(0);
        ((AutoCompleteTextView) search.findViewById(R.id.search_src_text)).getOnItemClickListener()
                .onItemClick(null, null, 0, 0);
        assertEquals(first, openedWord(a));

        // Passing true submits the query, and a known word must open its detail screen.
        search.setQuery("invoice", true);
        assertEquals("invoice", openedWord(a));

        // An unknown word must show an AlertDialog whose message is the query itself, and must
        // start no screen.
        search.setQuery("zzzq", true);
        idle();
        AlertDialog notFound = (AlertDialog) shownDialog();
        assertEquals("zzzq", ((TextView) notFound.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theShownSearchFieldSpansTheTitleWithDarkText() {
        DailyWordActivity a = open();
        shadowOf(a).clickMenuItem(R.id.search_word);
        SearchView search = a.findViewById(R.id.searchView);
        View title = a.findViewById(R.id.title_tv);
        int[] field = new int[2];
        int[] titleAt = new int[2];
        search.getLocationInWindow(field);
        title.getLocationInWindow(titleAt);
        // The search field's left edge must be at or before the title's left edge, and its right
        // edge at or past the title's right edge.
        assertTrue(field[0] <= titleAt[0] && field[0] + search.getWidth() >= titleAt[0] + title.getWidth());
        // A luminance below 0.5 is taken to mean dark text.
        assertTrue(Color.luminance(((TextView) search.findViewById(R.id.search_src_text)).getCurrentTextColor()) < 0.5f);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndDialogs() {
        DailyWordActivity a = open();
        NavigationView nav = a.findViewById(R.id.nav_view);
        int[] lists = {R.id.nav_my_favorite_list, R.id.nav_my_confusion_list, R.id.nav_my_remembered_list};
        // Types 1 to 3 follow the array order: favourites, confusion list, remembered words. Each
        // drawer item must start WordListActivity with the matching "type" extra.
        for (int type = 1; type <= 3; type++) {
            a.onNavigationItemSelected(nav.getMenu().findItem(lists[type - 1]));
            idleFor(300);
            Intent list = shadowOf(a).getNextStartedActivity();
            assertEquals(WordListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(type, list.getIntExtra("type", 0));
        }
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_setting));
        idleFor(300);
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rank_app));
        idleFor(300);
        // The rate item must start a market URI that names this app's package.
        assertEquals("market://details?id=net.cymero.wordcow", shadowOf(a).getNextStartedActivity().getDataString());
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_free_to_remove_ads));
        idleFor(300);
        assertEquals(a.getString(R.string.home_page_free_remove_ads_title), latestDialogTitle());
    }

    @Test
    public void headerShowsTheCoinTotalItsLevelAndTheListCounts() {
        // With 98 alarm coins and one remembered word, the header must show "x 100", the total
        // stored in preferences must be 100, and the level must be "Young cow".
        AppPreferences.getInstance().setAlarmCoinCount(98);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createObject(RememberedWord.class).setWord_key("plan");
        realm.commitTransaction();
        DailyWordActivity a = open();
        NavigationView nav = a.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);
        assertEquals("x 100", ((TextView) header.findViewById(R.id.coin_count_tv)).getText().toString());
        assertEquals("Young cow", ((TextView) header.findViewById(R.id.member_level_tv)).getText().toString());
        assertEquals(R.drawable.ic_level_2, drawable(header.findViewById(R.id.member_level_iv)));
        // The menu title carries the remembered count in parentheses, followed by a trailing
        // space.
        assertEquals("Remembered words (1) ", nav.getMenu().findItem(R.id.nav_my_remembered_list).getTitle().toString());
        assertEquals(100, AppPreferences.getInstance().getTotalCoinCount());

        // One favourite takes the total from 100 to 102, and that move changes the level name to
        // "Busy cow".
        a.findViewById(R.id.favorite_rlyt).performClick();
        assertEquals("x 102", ((TextView) header.findViewById(R.id.coin_count_tv)).getText().toString());
        assertEquals("Busy cow", ((TextView) header.findViewById(R.id.member_level_tv)).getText().toString());
    }

    @Test
    public void noticeShowsOncePerNoticeIdWhenTheViewCountIsReached() throws Exception {
        remote("notify_enable", "true");
        remote("notify_id", "3");
        remote("notify_title", "New words");
        // The count starts at 3, so the first open makes 4 views and the second makes 5. Only the
        // second shows the notice for id 3.
        AppPreferences.getInstance().setMainPageViewCount(3);
        open();
        assertNull("4 views are fewer than 5", shownDialog());
        AlertDialog notice = null;
        DailyWordActivity a = open();
        notice = (AlertDialog) shownDialog();
        assertNotNull(notice);
        // Dismissing the notice stores its id and resets the view count to 0.
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, AppPreferences.getInstance().getNotifyCurrentId());
        assertEquals(0, AppPreferences.getInstance().getMainPageViewCount());
        a.finish();
        // Even with 10 views and the notice switch on again, a notice whose id is already stored
        // must not show.
        AppPreferences.getInstance().setMainPageViewCount(10);
        AppPreferences.getInstance().setNotifyEnabled(true);
        open();
        assertFalse(shownDialog() instanceof AlertDialog);
    }

    @Test
    public void forcedUpdateShowsWhenTheRemoteVersionIsAboveTheApps() throws Exception {
        remote("force_update_required", "true");
        // The pair pins the boundary: version code 40 shows no prompt and 41 does.
        remote("force_update_version_code", "40");
        open();
        assertNull(shownDialog());
        remote("force_update_version_code", "41");
        DailyWordActivity a = open();
        AlertDialog update = (AlertDialog) shownDialog();
        // The negative button of the forced update dialog finishes the activity.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void ratePromptWaitsForTheDaysSinceInstallAndStopsAfterAnAnswer() {
        open();
        assertNull(shownDialog());
        // Moves the stored install date 11 days back. commit() writes it synchronously, so the
        // next open already sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("net.cymero.wordcow.rating", Context.MODE_PRIVATE)
                .edit().putLong("rate.install.date", System.currentTimeMillis() - 11L * 24 * 3600 * 1000).commit();
        open();
        AlertDialog rate = (AlertDialog) shownDialog();
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // After an answer, the old dialog is closed and the next open shows no prompt.
        open();
        assertFalse(rate.isShowing());
        assertNull(shownDialog());
    }

    @Test
    public void bannerShowsUnlessDisabledOrTheCoinsReach5000() {
        // The banner shows by default and is GONE once total coins reach 5000. Coins are reset to
        // 0 before the ad switch is turned off, so the last check depends only on the switch.
        assertEquals(View.VISIBLE, open().findViewById(R.id.adViewBottom).getVisibility());
        AppPreferences.getInstance().setTotalCoinCount(5000);
        assertEquals(View.GONE, open().findViewById(R.id.adViewBottom).getVisibility());
        AppPreferences.getInstance().setTotalCoinCount(0);
        AppPreferences.getInstance().setBottomAdEnabled(false);
        assertEquals(View.GONE, open().findViewById(R.id.adViewBottom).getVisibility());
    }

    @Test
    public void backAsksAndConfirmingLeaves() {
        DailyWordActivity a = open();
        a.onBackPressed();
        // Only the positive button of the exit dialog finishes the activity.
        shownDialog().findViewById(R.id.message_dialog_positive).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void chosenWallpaperShowsUnderItsBrightnessCover() throws Exception {
        // Random wallpaper is turned off so the stored wallpaper is the one used; a brightness of
        // 0.6 must give a cover alpha of 0.8.
        AppPreferences.getInstance().setRandomWallpaper(false);
        AppPreferences.getInstance().setCurrentWallpaper("wallpaper03");
        AppPreferences.getInstance().setWallpaperBrightness(0.6f);
        DailyWordActivity a = open();
        android.widget.ImageView wallpaper = a.findViewById(R.id.wallpaper_iv);
        // The drawable can arrive after open() returns, so the test waits for it before reading
        // the cover.
        await(() -> wallpaper.getDrawable() != null);
        assertEquals(0.8f, a.findViewById(R.id.wallpaper_cover_iv).getAlpha(), 0.001f);
    }

    @Test
    public void startLearningAsksTheCategoryOnceThenOpensTheLearnScreen() {
        DailyWordActivity a = open();
        a.findViewById(R.id.startLearn_button).performClick();
        Dialog picker = shownDialog();
        // pick(2) chooses the category at index 2, which must store "junior_high_school" and start
        // the learn screen.
        pick(2);
        assertEquals(LearnScreenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("junior_high_school", AppPreferences.getInstance().getCategory());

        a.findViewById(R.id.startLearn_button).performClick();
        // A second tap must not show a new dialog; only the old picker or no dialog is allowed,
        // and the learn screen starts directly.
        assertFalse(shownDialog() != picker && shownDialog() != null);
        assertEquals(LearnScreenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
