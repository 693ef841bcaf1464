/*
 * Tests the listen-and-choose quiz, in which each card offers three choices in the slots named by
 * choiceIds and the card's answerSlot holds the word that was heard. start takes the activity
 * class, the list type and the word count, and store seeds the list with the same number as that
 * type. The first test checks one card: its choices, the colour of a right pick and the timed move
 * to the next card. The second uses the meaning variant to walk a mistake through the retest
 * dialog to the result screen's intent.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.MEANINGS;
import static net.cymero.wordcow.TestSupport.WORDS;
import static net.cymero.wordcow.TestSupport.idle;
import static net.cymero.wordcow.TestSupport.keys;
import static net.cymero.wordcow.TestSupport.start;
import static net.cymero.wordcow.TestSupport.store;
import static net.cymero.wordcow.TestSupport.visible;
import static net.cymero.wordcow.TestSupport.wordOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordListeningSelectionTestActivityTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    /**
     * Returns the choice TextView in slot 0 to 2 of the card at the given adapter position.
     */
    private static TextView choice(WordListeningSelectionTestActivity test, int position, int slot) {
        return (TextView) test.adapter.getViewByPosition(position, test.choiceIds[slot]);
    }

    private static int color(WordListeningSelectionTestActivity test, int res) {
        return ContextCompat.getColor(test, res);
    }

    @Test
    public void aCardOffersThreeWordsOfTheListAndTheHeardOneIsRight() {
        store(3);
        WordListeningSelectionTestActivity test = start(WordListeningSelectionTestActivity.class, 3, 2);
        assertEquals("Remembered words: listen and choose", test.toolbarTitleTv.getText().toString());
        HashSet<String> shown = new HashSet<>();
        for (int slot = 0; slot < 3; slot++) {
            shown.add(choice(test, 0, slot).getText().toString());
        }
        // The three choices are distinct, and all of them come from the stored words.
        assertEquals(3, shown.size());
        assertTrue(Arrays.asList(WORDS).containsAll(shown));

        int answer = test.answerSlot(test.cards.get(0));
        assertEquals(test.answerWord(test.cards.get(0)), choice(test, 0, answer).getText().toString());
        choice(test, 0, answer).performClick();
        assertEquals(color(test, R.color.colorSpellingCorrect), choice(test, 0, answer).getCurrentTextColor());
        // Progress counts the card on screen from 1; it reaches 2 only after the 3000 ms delay
        // moves the quiz on to card 1.
        assertEquals(1, test.testHorizontalProgress.getProgress());
        idle(test, 3000);
        assertEquals(2, test.testHorizontalProgress.getProgress());
        assertEquals(1, test.currentPosition);
    }

    @Test
    public void aWrongMeaningIsAMistakeAndOnlyItsCardIsTestedAgain() {
        store(1);
        WordListeningSelectionTestActivity test = start(WordListeningSelectionTestToZhActivity.class, 1, 2);
        // The meaning variant hides the word row, and its choices are meanings with an "n."
        // prefix.
        assertEquals("Favourites: listen and choose the meaning", test.title);
        assertFalse(visible(test.adapter.getViewByPosition(0, R.id.selection_word_1_tv)));
        assertTrue(Arrays.asList(MEANINGS).contains(choice(test, 0, 0).getText().toString().replace("n.", "").trim()));
        List<String> drawn = keys(test.allWords);

        int answer = test.answerSlot(test.cards.get(0));
        // The two other slots are picked by rotation. For example, answer 2 gives wrong 0 and
        // third 1. The third slot's click comes after the mistake, and it must leave that choice
        // white, so a card takes only one pick.
        int wrong = (answer + 1) % 3;
        assertEquals(drawn.get(0), wordOf(choice(test, 0, answer).getText()));
        choice(test, 0, wrong).performClick();
        choice(test, 0, (answer + 2) % 3).performClick();
        assertEquals(color(test, R.color.colorSpellingWrong), choice(test, 0, wrong).getCurrentTextColor());
        assertEquals(color(test, R.color.colorSpellingCorrect), choice(test, 0, answer).getCurrentTextColor());
        assertEquals(color(test, R.color.white), choice(test, 0, (answer + 2) % 3).getCurrentTextColor());
        idle(test, 3000);
        // Card 1 is answered correctly, so the round ends with a single mistake and the retest
        // dialog appears.
        choice(test, 1, test.answerSlot(test.cards.get(1))).performClick();
        idle(test, 3000);

        // The positive button starts the retest. It must hold only the missed card, with progress
        // max 1 and the choice colours reset.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_positive).performClick();
        idle(test, 500);
        assertEquals(drawn.get(0), test.answerWord(test.cards.get(0)));
        assertEquals(1, test.cards.size());
        assertEquals(1, test.testHorizontalProgress.getMax());
        assertEquals(color(test, R.color.white), choice(test, 0, wrong).getCurrentTextColor());

        choice(test, 0, test.answerSlot(test.cards.get(0))).performClick();
        idle(test, 3000);
        // Passing the retest finishes the quiz. The result intent keeps the title, the type, the
        // original word count of 2 and the first round's words in draw order.
        assertTrue(test.isFinishing());
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(TestResultWordListActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(test.title, result.getStringExtra("title"));
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals(2, result.getIntExtra("word_number", 0));
        assertEquals(drawn, keys(Parcels.unwrap(result.getParcelableExtra("word_list"))));
    }
}
