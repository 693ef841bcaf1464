/*
 * The listening selection test with Chinese choices: the user hears the word and taps its meaning
 * among the meanings of three words. The rest is WordListeningSelectionTestActivity's.
 */
package net.cymero.wordcow.acts;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.WordListeningSelectionTestToZhAdapter;

public class WordListeningSelectionTestToZhActivity extends WordListeningSelectionTestActivity {

    public WordListeningSelectionTestToZhActivity() {
        titles = new int[]{R.string.word_list_title_favorite_selection_test_to_zh,
                R.string.word_list_title_confusion_selection_test_to_zh, R.string.word_list_title_remembered_selection_test_to_zh};
        choiceIds = new int[]{R.id.selection_word_def_1_tv, R.id.selection_word_def_2_tv, R.id.selection_word_def_3_tv};
    }

    @Override
    BaseQuickAdapter createAdapter(List cards, int width) {
        return new WordListeningSelectionTestToZhAdapter(R.layout.item_word_listening_selection_test_to_zh, cards, testType, width, this);
    }
}
