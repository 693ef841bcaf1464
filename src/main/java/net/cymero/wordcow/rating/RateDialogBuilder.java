/*
 * Turns a RateDialogConfig into an AlertDialog, taking texts and visibility flags from the config.
 * Each button's click handler writes to RatePrefs, which RateDialog reads later to decide whether
 * to prompt again. The positive button opens the configured store and turns prompting off, the
 * neutral one restarts the reminder wait, and the negative one turns prompting off; each then
 * forwards the clicked button to the listener.
 */
package net.cymero.wordcow.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

final class RateDialogBuilder {

	/**
	 * Creates and configures a dialog.
	 */
	static Dialog buildDialog(final Context context, final RateDialogConfig dialogConfig) {
		// The listener is resolved once, when the dialog is built, and the config holds it only
		// weakly, so it can be null here; every click handler checks for that.
		final RateListener listener = dialogConfig.getListener();

		androidx.appcompat.app.AlertDialog.Builder builder = DialogFactory.createBuilder(context);

		builder.setMessage(dialogConfig.getMessage(context));

		if (dialogConfig.isShowTitle()) {
			builder.setTitle(dialogConfig.getTitle(context));
		}

		builder.setCancelable(dialogConfig.isCancelable());

		View customView = dialogConfig.getCustomView();
		if (customView != null) {
			builder.setView(customView);
		}

		//positive button
		builder.setPositiveButton(dialogConfig.getPositiveText(context), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent;
				if( dialogConfig.getStore()==StoreType.GOOGLEPLAY){
					intent = StoreIntents.googlePlayIntent(context);
				}else{
					intent = StoreIntents.amazonIntent(context);
				}
				// The store activity is started before the preference is written, so if
				// startActivity throws, prompting stays on.
				context.startActivity(intent);
				RatePrefs.setAgreeShowDialog(context, false);
				if (listener != null) {
					listener.onButtonClick(which);
				}
			}
		});

		//neutral button, dismiss for next preset time
		if (dialogConfig.isShowNeutralButton()) {
			builder.setNeutralButton(dialogConfig.getNeutralText(context), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Records the remind time, so RateDialog's remind check fails until remindDays
					// have passed since this click.
					RatePrefs.setRemindTime(context);
					if (listener != null) {
						listener.onButtonClick(which);
					}
				}
			});
		}

		//negtive button, do not remind anymore
		if (dialogConfig.isShowNegativeButton()) {
			builder.setNegativeButton(dialogConfig.getNegativeText(context), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					RatePrefs.setAgreeShowDialog(context, false);
					if (listener != null) {
						listener.onButtonClick(which);
					}
				}
			});
		}

		return builder.create();
	}
}
