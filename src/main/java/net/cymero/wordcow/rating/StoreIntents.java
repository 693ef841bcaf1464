package net.cymero.wordcow.rating;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that open this app's page in a store, built on StoreLinks.
 */
final class StoreIntents {
	private static final String GOOGLE_PLAY = "com.android.vending";

	/**
	 * Opens in the Play Store app when it is installed, else in whatever handles the web link.
	 */
	static Intent googlePlayIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, StoreLinks.googlePlayUri(context.getPackageName()));
		if (StoreLinks.isPackageInstalled(context, GOOGLE_PLAY)) {
			intent.setPackage(GOOGLE_PLAY);
		}
		return intent;
	}

	static Intent amazonIntent(Context context) {
		return new Intent(Intent.ACTION_VIEW, StoreLinks.amazonStoreUri(context.getPackageName()));
	}
}
