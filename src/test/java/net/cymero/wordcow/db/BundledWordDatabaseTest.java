package net.cymero.wordcow.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundledWordDatabaseTest {

    private static final String DB_NAME = "40v_wodcow_encrypted_q3.db";

    @Test
    public void theCopiedAssetOpensWithItsWordsInEveryCategory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the steps of MainApp.copyDataBase
        InputStream in = app.getAssets().open(DB_NAME);
        File file = app.getDatabasePath(DB_NAME);
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();

        Database db = new DaoMaster.DevOpenHelper(app, DB_NAME, null).getWritableDb();
        WordDao wordDao = new DaoMaster(db).newSession().getWordDao();
        String[] categories = {"toeic", "toefl", "general_scholastic_ability_test", "advanced_subjects_test",
                "high_school", "junior_high_school", "ielts", "gept_1", "gept_2", "gept_3", "hf_ut_test"};
        int total = 0;
        for (String category : categories) {
            List<Word> words = wordDao.queryBuilder().where(WordDao.Properties.Category.eq(category)).list();
            assertFalse(category, words.isEmpty());
            assertEquals(category, words.get(0).getCategory());
            total += words.size();
        }
        assertEquals(wordDao.count(), total);
    }
}
