package net.cymero.wordcow.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.ncorti.slidetoact.SlideToActView;

import java.time.Duration;
import java.util.Date;

import net.cymero.wordcow.R;
import net.cymero.wordcow.StartApp;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.g.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The lock screen as ScreenReceiver starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScreenLockActivityTest {

    ScreenLockActivity activity;

    @Before
    public void setUp() {
        TestSupport.resetPreferences();
        AppPreferences.init2(RuntimeEnvironment.getApplication());
        StartApp.lockScreen();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenLockActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity = Robolectric.buildActivity(ScreenLockActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTimeAndDateOverTheLearnScreen() {
        Date now = new Date();
        assertEquals(DateFormat.getTimeFormat(activity).format(now), text(R.id.time_tv));
        assertEquals(DateFormat.getLongDateFormat(activity).format(now), text(R.id.date_tv));
        assertTrue(text(R.id.word_index_tv).startsWith("1 / "));
        assertNull(activity.findViewById(R.id.screen_lock_help_rlyt));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(R.id.next_page_rlyt).performClick();
        assertTrue(text(R.id.word_index_tv).startsWith("2 / "));
    }

    @Test
    public void slidingTheSliderUnlocks() {
        ((SlideToActView) activity.findViewById(R.id.slide_to_active_view)).completeSlider();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }
}
