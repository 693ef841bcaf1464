/*
 * Opens the older learn screen directly by its intent and checks how it pages through the toefl
 * word list. Each test builds the activity in setUp after loading the toefl words, which are the
 * expected list. tap() clicks a view and then calls idle() before the test reads the index label,
 * the word, visibility, the clipboard or the stored category index. Paging tests check both ends
 * of the list and the zero-based index stored in AppPreferences.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.idle;
import static net.cymero.wordcow.TestSupport.open;
import static net.cymero.wordcow.TestSupport.speakerPlays;
import static net.cymero.wordcow.TestSupport.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.db.Word;
import net.cymero.wordcow.g.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older learn screen, which nothing starts: opened by its intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LearnActivityTest {

    /**
     * JUnit applies this rule around each test, before setUp opens the activity.
     */
    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    LearnActivity activity;
    /**
     * The expected word order; sizes and keys are compared against it.
     */
    List<Word> toefl;

    @Before
    public void setUp() {
        // The list is read before the activity opens, and every index and word check compares
        // against it.
        toefl = words("toefl");
        activity = open(LearnActivity.class);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, then calls idle() before the caller reads any view.
     */
    void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsTheToeflWordsUnderABlurredHeader() {
        // The label is one-based, shown as "position / total".
        assertEquals("1 / " + toefl.size(), text(R.id.word_index_tv));
        assertEquals(toefl.get(0).getWord_key(), text(R.id.word_tv));
        assertEquals("/ " + toefl.get(0).getPhonetic() + " /", text(R.id.phonetic_tv));
        assertTrue(((ViewGroup) activity.findViewById(R.id.blur_background_rlyt)).getChildCount() > 0);
    }

    @Test
    public void knownAndNextMoveOnAndPreviousComesBack() {
        // Both the known and the unknown buttons move forward one word: 1 goes to 2, then 3, and
        // the next button goes to 4. Previous returns to 3, which is stored as zero-based index 2.
        tap(R.id.known_yes_rlyt);
        assertEquals("2 / " + toefl.size(), text(R.id.word_index_tv));
        assertEquals(toefl.get(1).getWord_key(), text(R.id.word_tv));
        tap(R.id.known_no_rlyt);
        tap(R.id.next_page_bt);
        assertEquals("4 / " + toefl.size(), text(R.id.word_index_tv));
        tap(R.id.previous_page_bt);
        assertEquals("3 / " + toefl.size(), text(R.id.word_index_tv));
        assertEquals(2, AppPreferences.getInstance().getCurrentIndexCategory("toefl"));
    }

    @Test
    public void knownStopsAtTheLastWordAndPreviousAtTheFirst() {
        // Previous on the first word keeps it at 1 and its control is INVISIBLE.
        tap(R.id.previous_page_bt);
        assertEquals("1 / " + toefl.size(), text(R.id.word_index_tv));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.previous_page_rlyt).getVisibility());
        // Two taps more than the list size prove the known button stops at the last word instead
        // of wrapping or failing.
        for (int i = 0; i < toefl.size() + 2; i++) {
            tap(R.id.known_yes_rlyt);
        }
        assertEquals(toefl.size() + " / " + toefl.size(), text(R.id.word_index_tv));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_page_rlyt).getVisibility());
        tap(R.id.next_page_bt);
        assertEquals(toefl.size() + " / " + toefl.size(), text(R.id.word_index_tv));
        // At the end the stored index is size - 1, the zero-based last position.
        assertEquals(toefl.size() - 1, AppPreferences.getInstance().getCurrentIndexCategory("toefl"));
    }

    @Test
    public void copyPutsTheWordOnTheClipboardWithAToast() {
        tap(R.id.copy_rlyt);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(toefl.get(0).getWord_key(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // This screen confirms the copy with a Toast, where the daily screen uses a snackbar.
        assertEquals(activity.getString(R.string.copy_text_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpeakerPlaysTheWordAgainAndAgain() {
        View speaker = activity.findViewById(R.id.speaker_iv);
        speaker.performClick();
        assertTrue(speakerPlays(speaker));
        // A second click must play again, not stop the first playback.
        speaker.performClick();
        assertTrue(speakerPlays(speaker));
    }

    @Test
    public void theSettingsSheetOpensAndItsExamplesSwitchRedrawsTheList() {
        tap(R.id.learn_setting_bt);
        // The sheet is found by the tag "SettingControlDialogFragment" in the support fragment
        // manager.
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("SettingControlDialogFragment");
        assertNotNull(sheet);
        // Toggling the examples switch must redraw the list so that row 1's English text is GONE.
        sheet.requireView().findViewById(R.id.show_example_switch).performClick();
        idle();
        View row = ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.example_recyclerview)).getChildAt(1);
        assertEquals(View.GONE, row.findViewById(R.id.text_en).getVisibility());
    }
}
