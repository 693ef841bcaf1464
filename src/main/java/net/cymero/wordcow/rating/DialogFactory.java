/*
 * Creates the AppCompat AlertDialog.Builder that RateDialogBuilder starts from, themed with
 * CustomLollipopDialogStyle.
 */
package net.cymero.wordcow.rating;

import android.annotation.SuppressLint;
import android.content.Context;

import net.cymero.wordcow.R;

final class DialogFactory {

	@SuppressLint("NewApi")
	static androidx.appcompat.app.AlertDialog.Builder createBuilder(Context context) {
		return new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomLollipopDialogStyle);
	}
}
