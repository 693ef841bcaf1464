/*
 * Checks that CoinGate.hasEnoughCoins compares the coin total stored through AppPreferences with
 * 5000: 4999 gives false, 5000 gives true, and a null context gives false.
 */
package net.cymero.wordcow.g;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import net.cymero.wordcow.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain Application in the config replaces the app's own class, so only what this test sets up
 * itself is in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinGateTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    @Test
    public void fiveThousandStoredCoinsOpenTheGateAndOneLessDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        // init2 is called before any getInstance call, because every later line reads or writes
        // through that instance.
        AppPreferences.init2(app);
        AppPreferences.getInstance().setTotalCoinCount(4999L);
        assertFalse(CoinGate.hasEnoughCoins(app));
        AppPreferences.getInstance().setTotalCoinCount(5000L);
        assertTrue(CoinGate.hasEnoughCoins(app));
        assertFalse(CoinGate.hasEnoughCoins(null));
    }
}
