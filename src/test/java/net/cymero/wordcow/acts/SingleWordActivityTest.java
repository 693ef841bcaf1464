/*
 * Opens the single-word screen as a search result does, with "invoice" read from the word database
 * and passed as a Parcels-wrapped ParcebleWord extra. It checks the word's text, the favourite,
 * remembered and confusion buttons, the clipboard, the report mail, audio, help, exit and the
 * banner. The tests read the screen's fields directly. open() ends with later() so a test's first
 * click is not lost to the 1200 ms tap debounce, and tests that click twice call later() again
 * between taps that must count.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.count;
import static net.cymero.wordcow.TestSupport.drawable;
import static net.cymero.wordcow.TestSupport.idle;
import static net.cymero.wordcow.TestSupport.later;
import static net.cymero.wordcow.TestSupport.latestDialogTitle;
import static net.cymero.wordcow.TestSupport.pick;
import static net.cymero.wordcow.TestSupport.snackbar;
import static net.cymero.wordcow.TestSupport.speakerPlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.db.Word;
import net.cymero.wordcow.db.WordDao;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.ParcebleWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleWordActivityTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    /** The daily word screen's search opens a word this way. */
    private static SingleWordActivity open() {
        // Looks the word up by its key, limited to one row, so unique() returns that single Word.
        Word word = MainApp.getInstance().daoSession.getWordDao().queryBuilder()
                .where(WordDao.Properties.Word_key.eq("invoice")).limit(1).unique();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleWordActivity.class);
        intent.putExtra("word", Parcels.wrap(new ParcebleWord(word)));
        SingleWordActivity activity = TestSupport.open(SingleWordActivity.class, intent);
        later();
        return activity;
    }

    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip as text; the copy test calls it after a click
        // has set the clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsTheSearchedWordWithItsPhoneticMeaningsAndExamples() {
        SingleWordActivity activity = open();
        assertEquals("invoice", activity.wordKeyTv.getText().toString());
        // The phonetic sits between "/ " and " /", and each meaning is its part of speech, two
        // spaces, then the text.
        assertEquals("/ ˈɪnvɔɪs /", activity.phoneticTv.getText().toString());
        assertEquals("n.  發票，發貨單", ((TextView) activity.headerView.findViewById(R.id.def_1_tv)).getText().toString());
        assertEquals("v.  開發票", ((TextView) activity.headerView.findViewById(R.id.def_2_tv)).getText().toString());
        // invoice has two meanings, so the third meaning's view is GONE.
        assertEquals(View.GONE, activity.headerView.findViewById(R.id.def_3_tv).getVisibility());
        // Example sentences are the adapter's data; the first one's translation is checked.
        assertEquals("供應商寄給我們新印表機的發票。", activity.adapter.getData().get(0).getTranSent());
    }

    @Test
    public void favouriteIsAddedAndRemovedWithItsIconAndSnackbar() {
        SingleWordActivity activity = open();
        activity.favoriteRlyt.performClick();
        idle();
        assertEquals(1, count(FavoriteWord.class, "invoice"));
        // drawable() gives the resource id now on the icon, so the star is checked turning on and
        // back off.
        assertEquals(R.drawable.ic_favorite_star_on, drawable(activity.favoriteIv));
        assertEquals(activity.getString(R.string.add_word_to_favorite_list), snackbar(activity));
        activity.favoriteRlyt.performClick();
        assertEquals(0, count(FavoriteWord.class, "invoice"));
        assertEquals(R.drawable.ic_favorite_star_off, drawable(activity.favoriteIv));
    }

    @Test
    public void rememberedAndConfusionKeepEachOtherOut() {
        SingleWordActivity activity = open();
        activity.addConfusionRlyt.performClick();
        idle();
        assertEquals(1, count(ConfusionWord.class, "invoice"));
        assertEquals(activity.getString(R.string.add_word_to_confusion_list), snackbar(activity));
        // later() lets the remember tap through; it moves the word out of confusion and swaps both
        // icons.
        later();
        activity.addRememberRlyt.performClick();
        assertEquals(1, count(RememberedWord.class, "invoice"));
        assertEquals(0, count(ConfusionWord.class, "invoice"));
        assertEquals(R.drawable.ic_add_remembered_done, drawable(activity.addRememberIv));
        assertEquals(R.drawable.ic_add_confusion, drawable(activity.addConfusionIv));
        // a second tap within 1200 ms is dropped
        activity.addConfusionRlyt.performClick();
        assertEquals(0, count(ConfusionWord.class, "invoice"));
        // After waiting, a tap on remember for a remembered word takes it off the list and
        // restores the plain icon.
        later();
        activity.addRememberRlyt.performClick();
        assertEquals(0, count(RememberedWord.class, "invoice"));
        assertEquals(R.drawable.ic_add_remembered, drawable(activity.addRememberIv));
    }

    @Test
    public void tapCopiesTheWordAndLongPressTheWholeCard() {
        SingleWordActivity activity = open();
        activity.copyRlyt.performClick();
        idle();
        assertEquals("invoice", clip());
        assertEquals(activity.getString(R.string.copy_text_done), snackbar(activity));
        // performLongClick returns true when the long press was handled; the whole card then holds
        // the word, a meaning and an example sentence.
        assertTrue(activity.copyRlyt.performLongClick());
        assertTrue(clip().startsWith("invoice"));
        assertTrue(clip().contains("開發票"));
        assertTrue(clip().contains("The supplier sent us an invoice for the new printers."));
    }

    @Test
    public void hideAndShowTheExamples() {
        SingleWordActivity activity = open();
        // The first tap hides the examples and shows the show_word_info icon; the second reverses
        // both.
        activity.hideOrShowRlyt.performClick();
        assertEquals(View.INVISIBLE, activity.exampleRecyclerview.getVisibility());
        assertEquals(R.drawable.show_word_info, drawable(activity.hideOrShowIv));
        activity.hideOrShowRlyt.performClick();
        assertEquals(View.VISIBLE, activity.exampleRecyclerview.getVisibility());
        assertEquals(R.drawable.hide_word_info, drawable(activity.hideOrShowIv));
    }

    @Test
    public void reportSendsTheChosenReasonAndTheWordByMail() {
        SingleWordActivity activity = open();
        activity.reportRlyt.performClick();
        // Reason 1 is "Wrong phonetic"; it goes in the body between 『 and 』 while the word goes in
        // the subject.
        pick(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.report_title) + " invoice", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("『Wrong phonetic』"));
    }

    @Test
    public void wordAndSentenceAudioPlay() {
        SingleWordActivity activity = open();
        activity.speakerIv.performClick();
        assertTrue(speakerPlays(activity.speakerIv));
        // Position 1 of the list is a sentence row; clicking the row plays its sentence and
        // animates that row's own speaker.
        activity.layoutManager.findViewByPosition(1).performClick();
        ImageView sentenceSpeaker = activity.layoutManager.findViewByPosition(1).findViewById(R.id.sentence_speaker_iv);
        assertTrue(speakerPlays(sentenceSpeaker));
    }

    @Test
    public void helpShowsItsDialogAndExitAndHomeClose() {
        SingleWordActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(activity.getString(R.string.single_word_page_help_tip_title), latestDialogTitle());
        // The exit row finishes the screen; a second instance then checks that the up arrow
        // finishes as well.
        activity.exitRlyt.performClick();
        assertTrue(activity.isFinishing());
        SingleWordActivity other = open();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }

    @Test
    public void bannerShowsUntilFiveThousandCoins() {
        // Each open() builds a new screen, which reads the coin total when created.
        assertEquals(View.VISIBLE, open().adViewBottom.getVisibility());
        AppPreferences.getInstance().setTotalCoinCount(5000);
        assertEquals(View.GONE, open().adViewBottom.getVisibility());
    }
}
