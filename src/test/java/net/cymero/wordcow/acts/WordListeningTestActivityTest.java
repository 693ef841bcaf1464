/*
 * Tests the listening spelling test: before each test, words of list type 1 are stored; each card
 * then plays a word, hides its hint until it is answered and takes typed input graded either by
 * the keyboard's Done action or by the confirm button. word reads the expected spelling from the
 * hidden hint through wordOf. The tests cover a right answer and the timed move on, the
 * exact-match rule, a retest that holds only the missed words, a declined retest that leads to the
 * result list, the result row's own actions, the keyboard button and the banner that hides once
 * enough coins are set.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.idle;
import static net.cymero.wordcow.TestSupport.keys;
import static net.cymero.wordcow.TestSupport.speakerPlays;
import static net.cymero.wordcow.TestSupport.start;
import static net.cymero.wordcow.TestSupport.store;
import static net.cymero.wordcow.TestSupport.visible;
import static net.cymero.wordcow.TestSupport.wordOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.ParcebleWord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordListeningTestActivityTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    @Before
    public void setUp() {
        store(1);
    }

    private static TextView view(WordListeningTestActivity test, int position, int id) {
        return (TextView) test.adapter.getViewByPosition(position, id);
    }

    private static String word(WordListeningTestActivity test, int position) {
        return wordOf(view(test, position, R.id.test_hint_tv).getText());
    }

    /**
     * Resolves colours against the application, since some tests compare before an activity helper
     * is at hand.
     */
    private static int color(int res) {
        return ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), res);
    }

    @Test
    public void heardWordTypedAndDoneIsRightAndTheNextWordFollows() {
        WordListeningTestActivity test = start(WordListeningTestActivity.class, 1, 3);
        assertEquals("Favourites: listening test", test.toolbarTitleTv.getText().toString());
        View speaker = test.adapter.getViewByPosition(0, R.id.listening_speaker_iv);
        // The hint carrying the word stays hidden until the card is answered.
        assertFalse(visible(view(test, 0, R.id.test_hint_tv)));

        // The speaker replays the word: its animation runs while the word plays.
        speaker.performClick();
        assertTrue(speakerPlays(speaker));
        idle(test, 100);

        TextView input = view(test, 0, R.id.spelling_etv);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation and flag bits on
        // the field do not affect the check.
        assertEquals("the keyboard offers text", InputType.TYPE_CLASS_TEXT, input.getInputType() & InputType.TYPE_MASK_CLASS);
        input.setText(word(test, 0));
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(color(R.color.colorSpellingCorrect), input.getCurrentTextColor());
        assertTrue(visible(view(test, 0, R.id.test_hint_tv)));
        // Once answered, the hint shows and the speaker hides, so the word cannot be replayed.
        assertFalse(visible(speaker));
        assertEquals(1, test.testHorizontalProgress.getProgress());
        idle(test, 3000);
        assertEquals(2, test.testHorizontalProgress.getProgress());
        assertEquals(1, test.currentPosition);
        // After the move on, the next card's field has focus, ready for typing.
        assertTrue(view(test, 1, R.id.spelling_etv).hasFocus());
    }

    @Test
    public void onlyTheExactSpellingIsRightAndTheRetestHoldsTheMissedWords() {
        WordListeningTestActivity test = start(WordListeningTestActivity.class, 1, 3);
        String first = word(test, 0);
        // An upper-cased copy of the right word is graded wrong, so the match is case sensitive.
        // The right spelling then shows in spelling_correct_tv.
        view(test, 0, R.id.spelling_etv).setText(first.toUpperCase());
        test.confirmAnswerRlyt.performClick();
        assertEquals(color(R.color.colorSpellingWrong), view(test, 0, R.id.spelling_etv).getCurrentTextColor());
        assertEquals(first, view(test, 0, R.id.spelling_correct_tv).getText().toString());
        assertTrue(visible(view(test, 0, R.id.spelling_correct_tv)));
        idle(test, 3000);

        String second = word(test, 1);
        // The second card is confirmed with the field left empty. Its correct-word label shows the
        // word in the right-answer colour.
        test.confirmAnswerRlyt.performClick();
        assertEquals(second, view(test, 1, R.id.spelling_correct_tv).getText().toString());
        assertEquals(color(R.color.colorSpellingCorrect), view(test, 1, R.id.spelling_correct_tv).getCurrentTextColor());
        idle(test, 3000);

        TextView third = view(test, 2, R.id.spelling_etv);
        third.setText(word(test, 2));
        third.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(test, 3000);

        // The positive button starts a retest that holds only the two missed words, in their
        // first-round order, with progress reset to 1 of 2 and the field cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_positive).performClick();
        idle(test, 1000);
        assertEquals(Arrays.asList(first, second), keys(test.favoriteWords));
        assertEquals(2, test.testHorizontalProgress.getMax());
        assertEquals(1, test.testHorizontalProgress.getProgress());
        assertEquals("", view(test, 0, R.id.spelling_etv).getText().toString());
    }

    @Test
    public void declinedRetestShowsTheFirstRoundWordsOnTheResultScreen() {
        WordListeningTestActivity test = start(WordListeningTestActivity.class, 1, 2);
        List<String> drawn = keys(test.favoriteWords);
        TextView input = view(test, 0, R.id.spelling_etv);
        input.setText("x");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(test, 3000);
        view(test, 1, R.id.spelling_etv).setText(drawn.get(1));
        test.confirmAnswerRlyt.performClick();
        idle(test, 3000);

        // The negative button declines the retest and finishes the test. The result intent keeps
        // the full first-round draw, not only the missed words.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_negative).performClick();
        assertTrue(test.isFinishing());
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(TestResultWordListActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Favourites: listening test", result.getStringExtra("title"));
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals(2, result.getIntExtra("word_number", 0));
        assertEquals(drawn, keys(Parcels.unwrap(result.getParcelableExtra("word_list"))));

        // Builds the result screen from that same intent, to show that its title and rows come
        // from those extras.
        TestResultWordListActivity list = Robolectric.buildActivity(TestResultWordListActivity.class, result).setup().get();
        idle(list, 100);
        androidx.appcompat.widget.Toolbar toolbar = list.findViewById(R.id.toolbar);
        assertEquals("Favourites: listening test", toolbar.getTitle().toString());
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(drawn.get(i), ((TextView) rows.getChildAt(i).findViewById(R.id.word_key_tv)).getText().toString());
        }
    }

    @Test
    public void aResultRowOpensTheWordAndItsSpeakerPlaysIt() {
        // Builds the result intent directly from every stored favourite, wrapped as an ArrayList.
        // The first row is expected to be "apple".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestResultWordListActivity.class).putExtra("type", 1)
                .putExtra("word_list", Parcels.wrap(new ArrayList<>(Realm.getDefaultInstance().where(FavoriteWord.class).findAll())));
        TestResultWordListActivity list = TestSupport.open(TestResultWordListActivity.class, intent);
        View row = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("apple", ((ParcebleWord) Parcels.unwrap(detail.getParcelableExtra("word"))).getWord_key());
        row.findViewById(R.id.speaker_iv).performClick();
        assertTrue(speakerPlays(row.findViewById(R.id.speaker_iv)));
    }

    @Test
    public void theKeyboardButtonShowsTheKeyboardOnTheCurrentCard() {
        WordListeningTestActivity test = start(WordListeningTestActivity.class, 1, 2);
        TextView input = view(test, 0, R.id.spelling_etv);
        // Focus is cleared first, so the focus asserted after the click comes from the keyboard
        // button.
        input.clearFocus();
        InputMethodManager keyboard = (InputMethodManager) test.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        test.showKeyboardRlyt.performClick();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(input.hasFocus());
    }

    @Test
    public void bannerShowsUntilTheCoinGateOpens() {
        assertTrue(visible(start(WordListeningTestActivity.class, 1, 2).adViewBottom));
        // With the total coin count set to 5000, a new start hides the bottom banner. The first
        // start, at the default count, shows it.
        AppPreferences.getInstance().setTotalCoinCount(5000L);
        assertFalse(visible(start(WordListeningTestActivity.class, 1, 2).adViewBottom));
    }
}
