/*
 * Tests the spelling test, where each card's prompt is a meaning and the answer is the typed word.
 * Before each test, words of list type 2 are stored. answer types either the given text or the
 * word that wordOf takes from the prompt, and then presses Done. The first test checks that a
 * right answer by Done moves on after the delay and that the confirm button then grades the card
 * on screen. The second test follows a missed word through a retest to the result intent.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.idle;
import static net.cymero.wordcow.TestSupport.keys;
import static net.cymero.wordcow.TestSupport.start;
import static net.cymero.wordcow.TestSupport.store;
import static net.cymero.wordcow.TestSupport.visible;
import static net.cymero.wordcow.TestSupport.wordOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Collections;
import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordSpellingTestActivityTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    @Before
    public void setUp() {
        store(2);
    }

    private static TextView view(WordSpellingTestActivity test, int position, int id) {
        return (TextView) test.adapter.getViewByPosition(position, id);
    }

    /** Types the word that the card's meaning asks for, or the given text, and presses Done. */
    private static void answer(WordSpellingTestActivity test, int position, String text) {
        TextView input = view(test, position, R.id.spelling_etv);
        input.setText(text != null ? text : wordOf(view(test, position, R.id.test_hint_tv).getText()));
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void meaningIsThePromptAndAnAnswerByDoneMovesTheConfirmButtonOn() {
        WordSpellingTestActivity test = start(WordSpellingTestActivity.class, 2, 3);
        assertEquals("Confused words: spelling test", test.toolbarTitleTv.getText().toString());
        TextView prompt = view(test, 0, R.id.test_hint_tv);
        assertTrue(visible(prompt));
        // The prompt is the meaning, starting with its part of speech.
        assertTrue(prompt.getText().toString().startsWith("n. "));
        assertEquals("the keyboard offers text", InputType.TYPE_CLASS_TEXT,
                view(test, 0, R.id.spelling_etv).getInputType() & InputType.TYPE_MASK_CLASS);

        answer(test, 0, null);
        int right = ContextCompat.getColor(test, R.color.colorSpellingCorrect);
        assertEquals(right, view(test, 0, R.id.spelling_etv).getCurrentTextColor());
        idle(test, 1000);
        // One second after a right answer, progress moves to card 2.
        assertEquals(2, test.testHorizontalProgress.getProgress());

        // The confirm button now grades the second card, the one on screen.
        TextView second = view(test, 1, R.id.spelling_etv);
        second.setText(wordOf(view(test, 1, R.id.test_hint_tv).getText()));
        test.confirmAnswerRlyt.performClick();
        assertEquals(right, second.getCurrentTextColor());
        idle(test, 1000);
        assertEquals(3, test.testHorizontalProgress.getProgress());
        // After two right answers the third card, position 2, is the first visible row.
        assertEquals(2, ((LinearLayoutManager) test.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void retestHoldsOnlyTheMissedWordAndARoundWithoutMistakesEnds() {
        WordSpellingTestActivity test = start(WordSpellingTestActivity.class, 2, 2);
        List<String> drawn = keys(test.confusionTestWords);
        // "x" is graded wrong. The 2500 ms wait covers the move on after a mistake, which is given
        // longer here than the 1000 ms used after a right answer.
        answer(test, 0, "x");
        idle(test, 2500);
        answer(test, 1, null);
        idle(test, 1000);

        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_positive).performClick();
        idle(test, 500);
        // The retest holds only the missed first word, with max 1 and the field cleared.
        assertEquals(Collections.singletonList(drawn.get(0)), keys(test.confusionTestWords));
        assertEquals(1, test.testHorizontalProgress.getMax());
        assertEquals("", view(test, 0, R.id.spelling_etv).getText().toString());

        // Waits 2000 ms after the retest begins before answering, then answers right.
        idle(test, 2000);
        answer(test, 0, null);
        idle(test, 1000);
        // A retest round with no mistakes ends the test. word_number stays 2 and word_list holds
        // the whole first-round draw.
        assertTrue(test.isFinishing());
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals("Confused words: spelling test", result.getStringExtra("title"));
        assertEquals(2, result.getIntExtra("type", 0));
        assertEquals(2, result.getIntExtra("word_number", 0));
        assertEquals(drawn, keys(Parcels.unwrap(result.getParcelableExtra("word_list"))));
    }
}
