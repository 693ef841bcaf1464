/*
 * Checks the brightness preview screen, which is opened with no extras after a fixed category is
 * stored. The JUnit rule and lockScreen() run before each test, then the screen is opened and its
 * title and word are read. The seek bar test moves the progress, reads the cover's alpha and the
 * stored brightness, and then opens the learn screen to show that it reads the same stored value.
 * The other test sends the toolbar's Up item and expects the activity to finish.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.lockScreen;
import static net.cymero.wordcow.TestSupport.open;
import static net.cymero.wordcow.TestSupport.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.g.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The wallpaper-cover preview (SettingActivity's brightness row starts it with no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrightnessActivityTest {

    /**
     * JUnit applies this rule around every test, so the field must stay public and final.
     */
    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    BrightnessActivity activity;

    @Before
    public void setUp() {
        lockScreen();
        // Test 46 expects the first toefl word, so this id must be the one that makes the preview
        // show that list.
        AppPreferences.getInstance().setCurrentCategoryId(2002);
        // The activity is built in setUp, so each test starts with the toolbar, word and seek bar
        // already inflated.
        activity = open(BrightnessActivity.class);
    }

    @Test
    public void theSeekBarSetsTheCoverThatTheLearnScreenThenUses() {
        assertEquals(activity.getString(R.string.setting_my_wallpaper_brightness_title),
                ((TextView) activity.findViewById(R.id.toolbar_title_tv)).getText().toString());
        assertEquals(words("toefl").get(0).getWord_key(),
                ((TextView) activity.findViewById(R.id.word_key_tv)).getText().toString());
        ((SeekBar) activity.findViewById(R.id.brightness_seekbar)).setProgress(5);
        // Progress 5 must give a cover alpha of 0.75 and store 0.5 as the brightness; floats are
        // compared within 0.001.
        assertEquals(0.75f, activity.findViewById(R.id.wallpaper_cover_iv).getAlpha(), 0.001f);
        assertEquals(0.5f, AppPreferences.getInstance().getWallpaperBrightness(), 0.001f);
        ((SeekBar) activity.findViewById(R.id.brightness_seekbar)).setProgress(10);
        assertEquals(0.9f, activity.findViewById(R.id.wallpaper_cover_iv).getAlpha(), 0.001f);
        // The learn screen is opened only after the progress is moved to 10, so its alpha of 0.9
        // must come from the stored preference and not from this activity.
        LearnScreenActivity learn = open(LearnScreenActivity.class);
        assertEquals(0.9f, learn.findViewById(R.id.wallpaper_cover_iv).getAlpha(), 0.001f);
    }

    @Test
    public void upClosesIt() {
        // A RoboMenuItem carrying android.R.id.home stands for the toolbar's Up arrow.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
