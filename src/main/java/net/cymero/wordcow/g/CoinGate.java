/*
 * Answers whether the stored total coin count has reached 5000, initializing AppPreferences on
 * demand and returning false for a null Context.
 */
package net.cymero.wordcow.g;

import android.content.Context;

/**
 * Controls access based on coin count
 *
 */
public class CoinGate {
    public static boolean hasEnoughCoins(Context activity) {
        if (activity == null)
            return false;

        AppPreferences.init2(activity);
        final AppPreferences prefs = AppPreferences.getInstance();
        final long coinCount = prefs.getTotalCoinCount();
        if (coinCount >= 5000) {
            return true;
        } else {
            return false;
        }
    }
}
