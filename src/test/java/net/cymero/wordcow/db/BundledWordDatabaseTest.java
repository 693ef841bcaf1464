/*
 * Checks under Robolectric that, once the application has started, the bundled database file is in
 * the app's database folder and its words are fully covered by the eleven listed categories.
 */
package net.cymero.wordcow.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.application.MainApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BundledWordDatabaseTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    @Test
    public void theStartCopiesTheAssetAndReadsItsWordsInEveryCategory() {
        // The cast needs the test manifest's application to be MainApp; by the time the test body
        // runs it has been created, so its daoSession is ready to query.
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        assertTrue(app.getDatabasePath("40v_wodcow_encrypted_q3.db").exists());
        WordDao wordDao = app.daoSession.getWordDao();
        String[] categories = {"toeic", "toefl", "general_scholastic_ability_test", "advanced_subjects_test",
                "high_school", "junior_high_school", "ielts", "gept_1", "gept_2", "gept_3", "hf_ut_test"};
        int total = 0;
        for (String category : categories) {
            List<Word> words = wordDao.queryBuilder().where(WordDao.Properties.Category.eq(category)).list();
            // Each category must hold at least one word; the category is the failure message, so a
            // failing run names the empty one.
            assertFalse(category, words.isEmpty());
            assertEquals(category, words.get(0).getCategory());
            total += words.size();
        }
        // A row can match at most one category in these equality queries, so the sum equals the
        // row count only if every word carries one of the listed categories; for example, one word
        // in an unlisted category would leave the total one short.
        assertEquals(wordDao.count(), total);
    }
}
