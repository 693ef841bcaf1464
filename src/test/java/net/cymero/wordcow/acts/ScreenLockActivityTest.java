/*
 * Opens the lock screen with the NEW_TASK and CLEAR_TASK flags, then checks that it shows the
 * clock and date above the learn screen's word view and that completing the slider finishes it.
 * setUp records the time just before opening, so assertShownSinceOpened can accept any minute
 * between opening and the check.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.idleFor;
import static net.cymero.wordcow.TestSupport.later;
import static net.cymero.wordcow.TestSupport.lockScreen;
import static net.cymero.wordcow.TestSupport.open;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.ncorti.slidetoact.SlideToActView;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lock screen as ScreenReceiver starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScreenLockActivityTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    ScreenLockActivity activity;
    long opened;

    @Before
    public void setUp() {
        lockScreen();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenLockActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Taken before open so the window starts no later than the moment the screen formats its
        // clock.
        opened = System.currentTimeMillis();
        activity = open(ScreenLockActivity.class, intent);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view shows format's text of a moment from the screen's opening to now: a minute may turn in between. */
    void assertShownSinceOpened(java.text.DateFormat format, int id) {
        // Collects the text for each minute from opening up to now, plus now itself: opened at
        // 10:59:58 and checked at 11:00:01, the set holds 10:59 and 11:00, so a clock that ticked
        // over in between still passes.
        Set<String> texts = new HashSet<>();
        long now = System.currentTimeMillis();
        for (long t = opened; t < now; t += 60_000) {
            texts.add(format.format(new Date(t)));
        }
        texts.add(format.format(new Date(now)));
        assertTrue(texts + " lacks " + text(id), texts.contains(text(id)));
    }

    @Test
    public void showsTheTimeAndDateOverTheLearnScreen() {
        assertShownSinceOpened(DateFormat.getTimeFormat(activity), R.id.time_tv);
        assertShownSinceOpened(DateFormat.getLongDateFormat(activity), R.id.date_tv);
        assertTrue(text(R.id.word_index_tv).startsWith("1 / "));
        // The lock screen has no help button, so the lookup finds nothing.
        assertNull(activity.findViewById(R.id.screen_lock_help_rlyt));
        // Moves past the tap debounce so the next-page click is not dropped.
        later();
        activity.findViewById(R.id.next_page_rlyt).performClick();
        assertTrue(text(R.id.word_index_tv).startsWith("2 / "));
    }

    @Test
    public void slidingTheSliderUnlocks() {
        ((SlideToActView) activity.findViewById(R.id.slide_to_active_view)).completeSlider();
        // Idles for 3000 ms so the finish that follows a completed slide has run.
        idleFor(3000);
        assertTrue(activity.isFinishing());
    }
}
