/*
 * Holds the settings that RateDialog collects through its setters and that RateDialogBuilder reads
 * to build the dialog. Each text getter returns the explicit string when one is set and otherwise
 * loads the matching string resource from the given Context.
 */
package net.cymero.wordcow.rating;

import android.content.Context;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import net.cymero.wordcow.R;

final class RateDialogConfig {
	private View customView;
	/**
	 * Kept in a WeakReference, so this config, which RateDialog keeps for the life of its single
	 * instance, does not by itself keep the listener from being collected.
	 */
	private Reference<RateListener> listener;
	private boolean showNeutralButton = true;
	private boolean showNegativeButton = true;
	private boolean showTitle = true;
	/**
	 * Defaults to false, so Back and outside touches leave the dialog open until
	 * setCancelable(true) is called.
	 */
	private boolean cancelable = false;
	private StoreType store=StoreType.GOOGLEPLAY;
	private int titleResId = R.string.rate_dialog_title;
	private int messageResId = R.string.rate_dialog_message;
	private int positiveResId = R.string.rate_dialog_ok;
	private int neutralResId = R.string.rate_dialog_cancel;
	private int negativeResId = R.string.rate_dialog_no;

	private String titleText = null;
	private String messageText = null;
	private String positiveText = null;
	private String neutralText = null;
	private String negativeText = null;

	public boolean isCancelable() {
		return cancelable;
	}

	public RateListener getListener() {
		// Returns null both before any setListener call and after the referenced listener has been
		// collected.
		return listener != null ? listener.get() : null;
	}

	public String getMessage(Context context) {
		if (messageText == null) {
			return context.getString(messageResId);
		}
		return messageText;
	}

	public String getNegativeText(Context context) {
		if (negativeText == null) {
			return context.getString(negativeResId);
		}
		return negativeText;
	}

	public String getNeutralText(Context context) {
		if (neutralText == null) {
			return context.getString(neutralResId);
		}
		return neutralText;
	}

	public String getPositiveText(Context context) {
		if (positiveText == null) {
			return context.getString(positiveResId);
		}
		return positiveText;
	}

	public StoreType getStore() {
		return store;
	}

	public String getTitle(Context context) {
		if (titleText == null) {
			return context.getString(titleResId);
		}
		return titleText;
	}

	public View getCustomView() {
		return customView;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setListener(RateListener listener) {
		// Each call replaces the previous reference; passing null stores a reference whose get()
		// returns null.
		this.listener = new WeakReference<RateListener>(listener);
	}

	public void setShowNeutralButton(boolean showNeutralButton) {
		this.showNeutralButton = showNeutralButton;
	}

	public boolean isShowNegativeButton() {
		return showNegativeButton;
	}

	public boolean isShowNeutralButton() {
		return showNeutralButton;
	}

	public boolean isShowTitle() {
		return showTitle;
	}
}
