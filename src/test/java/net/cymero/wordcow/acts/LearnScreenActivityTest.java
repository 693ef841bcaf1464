/*
 * Drives the learn screen through Robolectric on a 360×640 dp layout, opened with no extras, and
 * checks it against the toeic and toefl lists that TestSupport.words reads. Each test starts from
 * the Fresh rule and lockScreen() in setUp, then opens its own activity. It acts through tap,
 * which calls later() before clicking and idles afterwards, so a click is not dropped and its
 * posted work has run before the asserts. Tests that reopen the screen first poll AppPreferences
 * with await until the change is stored, since the new screen reads it from there. The settings
 * sheet is reached through sheet, which reopens it for each control.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.await;
import static net.cymero.wordcow.TestSupport.count;
import static net.cymero.wordcow.TestSupport.idle;
import static net.cymero.wordcow.TestSupport.later;
import static net.cymero.wordcow.TestSupport.latestDialogTitle;
import static net.cymero.wordcow.TestSupport.lockScreen;
import static net.cymero.wordcow.TestSupport.pick;
import static net.cymero.wordcow.TestSupport.shownDialog;
import static net.cymero.wordcow.TestSupport.snackbar;
import static net.cymero.wordcow.TestSupport.speakerPlays;
import static net.cymero.wordcow.TestSupport.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.db.Word;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The learn screen as DailyWordActivity starts it (no extras), and its settings sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LearnScreenActivityTest {

    /**
     * Gives each test the state TestSupport.Fresh sets up; the tests below rely on it starting in
     * the toeic category with none of its words in the favourite, remembered or confusion lists.
     */
    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    /**
     * Reassigned by every open(), so tap and text always act on the latest screen.
     */
    LearnScreenActivity activity;

    @Before
    public void setUp() {
        lockScreen();
    }

    static LearnScreenActivity open() {
        return TestSupport.open(LearnScreenActivity.class);
    }

    /** A tap past the screen's 1.2 s debounce. */
    void tap(int id) {
        // Without later() first, a click that follows the previous one within the debounce window
        // would be dropped and the step under test would not happen.
        later();
        activity.findViewById(id).performClick();
        // Runs the work the click posted, so the views are updated before the asserts read them.
        idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills the shown dialog's input with typed and presses its positive button; the jump test
     * uses it with numbers in and out of range and with text that is not a number.
     */
    static void answer(String typed) {
        Dialog d = shownDialog();
        ((EditText) d.findViewById(R.id.message_dialog_input)).setText(typed);
        d.findViewById(R.id.message_dialog_positive).performClick();
        idle();
    }

    @Test
    public void showsTheCategorysWordsOneAtATime() {
        activity = open();
        List<Word> toeic = words("toeic");
        // The index reads position over total, one-based, so the first of 50 words would show "1 /
        // 50".
        assertEquals("1 / " + toeic.size(), text(R.id.word_index_tv));
        assertEquals(toeic.get(0).getWord_key(), text(R.id.word_key_tv));
        // The phonetic is shown between "/ " and " /".
        assertEquals("/ " + toeic.get(0).getPhonetic() + " /", text(R.id.phonetic_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.def_1_tv).getVisibility());
        RecyclerView examples = activity.findViewById(R.id.example_recyclerview);
        assertTrue(examples.getAdapter().getItemCount() > 1);
        // INVISIBLE rather than GONE: on the first word the previous button keeps its space but
        // cannot be seen.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.previous_page_rlyt).getVisibility());
    }

    @Test
    public void theWallpaperShowsUnderItsCoverAndTheBannerFollowsTheCoinGate() throws Exception {
        // Random wallpaper off and brightness 0.6, which the screen shows as a cover alpha of 0.8.
        AppPreferences.getInstance().setRandomWallpaper(false);
        AppPreferences.getInstance().setWallpaperBrightness(0.6f);
        activity = open();
        android.widget.ImageView wallpaper = activity.findViewById(R.id.wallpaper_iv);
        // The wallpaper image arrives after the screen is up, so the test polls for its drawable.
        await(() -> wallpaper.getDrawable() != null);
        assertEquals(0.8f, activity.findViewById(R.id.wallpaper_cover_iv).getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adViewBottom).getVisibility());
        // At 5000 coins a screen opened afterwards has its bottom banner GONE.
        AppPreferences.getInstance().setTotalCoinCount(5000);
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.adViewBottom).getVisibility());
    }

    @Test
    public void nextAndPreviousStepAndHideAtTheEnds() {
        activity = open();
        int n = words("toeic").size();
        tap(R.id.next_page_rlyt);
        assertEquals("2 / " + n, text(R.id.word_index_tv));
        assertEquals(words("toeic").get(1).getWord_key(), text(R.id.word_key_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.previous_page_rlyt).getVisibility());
        // Steps back through the button id itself, where the other taps use its surrounding
        // layout.
        tap(R.id.previous_page_bt);
        assertEquals("1 / " + n, text(R.id.word_index_tv));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.previous_page_rlyt).getVisibility());
        // On the first word a tap on the hidden previous layout leaves the index at 1.
        tap(R.id.previous_page_rlyt);
        assertEquals("1 / " + n, text(R.id.word_index_tv));
    }

    @Test
    public void theJumpTakesANumberInRangeOnly() {
        activity = open();
        int n = words("toeic").size();
        tap(R.id.word_index_tv);
        // n is the last valid index; jumping there hides the next button, as the first word hides
        // the previous one.
        answer(String.valueOf(n));
        assertEquals(n + " / " + n, text(R.id.word_index_tv));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_page_rlyt).getVisibility());
        String hint = "Enter a number from 1 ~ " + n;
        // 0 and n+1 lie just outside 1..n; each shows the range hint, for n of 50 "Enter a number
        // from 1 ~ 50", and leaves the index at n.
        for (String wrong : new String[] {"0", String.valueOf(n + 1)}) {
            tap(R.id.word_index_tv);
            answer(wrong);
            assertEquals(hint, snackbar(activity));
            assertEquals(n + " / " + n, text(R.id.word_index_tv));
        }
        tap(R.id.word_index_tv);
        // Text that is not a number gets go_to_index_fail_hint instead of the range hint.
        answer("two");
        assertEquals(activity.getString(R.string.go_to_index_fail_hint), snackbar(activity));
        tap(R.id.word_index_tv);
        answer("2");
        assertEquals("2 / " + n, text(R.id.word_index_tv));
    }

    @Test
    public void rememberedAndConfusionAreKeptApartAndMoveOn() {
        activity = open();
        String first = words("toeic").get(0).getWord_key();
        // Marking a word remembered stores it and moves on to the next word, hence "2 / ".
        tap(R.id.add_remember_rlyt);
        assertEquals(1, count(RememberedWord.class, first));
        assertTrue(text(R.id.word_index_tv).startsWith("2 / "));
        tap(R.id.previous_page_rlyt);
        // Marking the same word as confusion takes it out of the remembered list, and marking it
        // remembered again takes it out of confusion, so the word is in at most one of the two.
        tap(R.id.add_confusion_rlyt);
        assertEquals(1, count(ConfusionWord.class, first));
        assertEquals(0, count(RememberedWord.class, first));
        assertTrue(text(R.id.word_index_tv).startsWith("2 / "));
        tap(R.id.previous_page_rlyt);
        tap(R.id.add_remember_rlyt);
        assertEquals(0, count(ConfusionWord.class, first));
        assertEquals(1, count(RememberedWord.class, first));
    }

    @Test
    public void favouriteToggles() {
        activity = open();
        String first = words("toeic").get(0).getWord_key();
        // The first tap adds the word with a snackbar, the second removes it.
        tap(R.id.favorite_rlyt);
        assertEquals(1, count(FavoriteWord.class, first));
        assertEquals(activity.getString(R.string.add_word_to_favorite_list), snackbar(activity));
        tap(R.id.favorite_rlyt);
        assertEquals(0, count(FavoriteWord.class, first));
    }

    @Test
    public void aTapOnTheWordTogglesTheMaskWhichIsKept() throws Exception {
        activity = open();
        String first = words("toeic").get(0).getWord_key();
        tap(R.id.word_key_tv);
        // The mask is "_ " once per letter: a seven-letter word such as "invoice" becomes "_ _ _ _
        // _ _ _ ", trailing space included.
        assertEquals(new String(new char[first.length()]).replace("\0", "_ "), text(R.id.word_key_tv));
        await(() -> AppPreferences.getInstance().isHideWordkeyMode());
        activity = open();
        // The reopened screen starts masked because the mode was kept, and a tap there clears it
        // again.
        assertTrue(text(R.id.word_key_tv).startsWith("_ "));
        tap(R.id.word_key_tv);
        assertEquals(first, text(R.id.word_key_tv));
    }

    @Test
    public void hideOrShowTogglesTheExamples() {
        activity = open();
        tap(R.id.hide_or_show_rlyt);
        // INVISIBLE keeps the list's space while hiding the examples.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.example_recyclerview).getVisibility());
        tap(R.id.hide_or_show_rlyt);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.example_recyclerview).getVisibility());
    }

    @Test
    public void reportMailsTheChosenReasonWithTheWord() {
        activity = open();
        Word first = words("toeic").get(0);
        tap(R.id.report_rlyt);
        // Picks the first report reason; the mail intent comes wrapped in a chooser under
        // EXTRA_INTENT.
        pick(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/html", mail.getType());
        assertEquals(activity.getString(R.string.report_title) + " " + first.getWord_key(),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String reason = activity.getResources().getStringArray(R.array.report_items)[0];
        // The chosen reason appears in the mail body between 『 and 』.
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("『" + reason + "』"));
    }

    @Test
    public void copyPutsTheWordOrTheWholeEntryOnTheClipboard() {
        activity = open();
        Word first = words("toeic").get(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A tap copies only the word; a long press copies the whole entry, which starts with the
        // word and holds its phonetic.
        tap(R.id.copy_rlyt);
        assertEquals(first.getWord_key(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_text_done), snackbar(activity));
        activity.findViewById(R.id.copy_rlyt).performLongClick();
        String all = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(all.startsWith(first.getWord_key()) && all.contains(first.getPhonetic()));
    }

    @Test
    public void theSpeakerAnimatesWhileTheWordPlaysEachTime() {
        activity = open();
        View speaker = activity.findViewById(R.id.speaker_iv);
        // later() before each click keeps the second click out of the debounce window, so the
        // check shows the speaker animates on every play, not just the first.
        later();
        speaker.performClick();
        assertTrue(speakerPlays(speaker));
        later();
        speaker.performClick();
        assertTrue(speakerPlays(speaker));
    }

    @Test
    public void helpShowsItsDialog() {
        activity = open();
        tap(R.id.screen_lock_help_rlyt);
        assertEquals(activity.getString(R.string.learn_page_help_tip_title), latestDialogTitle());
    }

    @Test
    public void homeOpensTheDailyWordScreen() {
        activity = open();
        tap(R.id.screen_lock_home_rlyt);
        // Home finishes the learn screen as well as starting DailyWordActivity.
        assertTrue(activity.isFinishing());
        assertEquals(DailyWordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the settings sheet with a tap and finds it by its fragment tag; every call opens it
     * anew, so one test can reach several controls in turn, and tap's idle lets requireView() find
     * the sheet's view created.
     */
    View sheet(int id) {
        tap(R.id.screen_lock_setting_rlyt);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SettingControlDialogFragment");
        return sheet.requireView().findViewById(id);
    }

    @Test
    public void theSettingsSheetChangesTheScreenAtOnceAndIsKept() throws Exception {
        activity = open();
        sheet(R.id.show_example_switch).performClick();
        idle();
        RecyclerView examples = activity.findViewById(R.id.example_recyclerview);
        // Turning examples off hides the English text in the example list at once, before the
        // stored preference is awaited.
        assertEquals(View.GONE, examples.getChildAt(1).findViewById(R.id.text_en).getVisibility());
        await(() -> !AppPreferences.getInstance().isShowExamples());

        sheet(R.id.auto_play_switch).performClick();
        await(() -> AppPreferences.getInstance().isAutoPlay());
        // The speaker's background is kept before paging; with auto play on, the next word gives
        // the speaker a different drawable.
        Drawable before = activity.findViewById(R.id.speaker_iv).getBackground();
        tap(R.id.next_page_rlyt);
        assertNotSame(before, activity.findViewById(R.id.speaker_iv).getBackground());

        sheet(R.id.toefl_rb).performClick();
        List<Word> toefl = words("toefl");
        // Choosing toefl reloads the list, so the test polls until its first word shows; the index
        // restarts at 1 and 2002 is stored as the category id.
        await(() -> text(R.id.word_key_tv).equals(toefl.get(0).getWord_key()));
        assertEquals("1 / " + toefl.size(), text(R.id.word_index_tv));
        assertEquals(2002, AppPreferences.getInstance().getCurrentCategoryId());
    }

    @Test
    public void thePositionIsKeptPerCategory() throws Exception {
        activity = open();
        tap(R.id.next_page_rlyt);
        tap(R.id.next_page_rlyt);
        // Two steps forward store index 2 for toeic, counted from 0, which the reopened screen
        // shows as "3 / ".
        await(() -> AppPreferences.getInstance().getCurrentIndexCategory("toeic") == 2);
        activity = open();
        assertTrue(text(R.id.word_index_tv).startsWith("3 / "));
        // Positions are kept per category: toefl, not visited yet, opens at its first word.
        AppPreferences.getInstance().setCurrentCategoryId(2002);
        activity = open();
        assertTrue(text(R.id.word_index_tv).startsWith("1 / "));
    }
}
