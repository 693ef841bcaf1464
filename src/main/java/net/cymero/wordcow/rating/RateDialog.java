package net.cymero.wordcow.rating;

import android.app.Activity;
import android.content.Context;

import java.util.Date;

/**
 * Singleton that decides from stored launch count, install date and remind time whether to prompt.
 * The thresholds set here live only in memory and are not persisted.
 */
public final class RateDialog {
	private final Context context;
	private final RateDialogConfig dialogConfig = new RateDialogConfig();
	private int daysUntilPrompt = 10;
	private int launchesUntilPrompt = 10;
	private int remindDays=1;
	private boolean forceShow = false;

	private RateDialog(Context context) {
		this.context = context;
	}

	/**
	 * True once at least rangeInDays days have passed since fromTime, in epoch millis. For
	 * example, 10 days is 864,000,000 ms. The long factors keep the product from overflowing int.
	 */
	private static boolean isDaysElapsed(long fromTime, int rangeInDays) {
		long curTime = (new Date()).getTime();
		long range=rangeInDays*24L*60L*60L*1000L;   //millsecond
		if(curTime-fromTime>=range){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * The install date is recorded by incrementLaunchCount on the launch that RatePrefs reports as
	 * the first.
	 */
	private boolean isInstallTimeReached() {
		return isDaysElapsed(RatePrefs.getInstallDate(context), daysUntilPrompt);
	}

	private boolean isLaunchCountReached() {
		int launchCount = RatePrefs.getLaunchTimes(context);
		return launchCount >= launchesUntilPrompt;
	}

	/**
	 * The remind time is written when the neutral button is pressed, so the prompt waits
	 * remindDays after that.
	 */
	private boolean isRemindTimeReached() {
		return isDaysElapsed(RatePrefs.getRemindTime(context), remindDays);
	}

	/**
	 * @return Instance of this class.
	 */
	public static RateDialog getInstance(Context context) {
		// Only the first caller's context is kept; later calls ignore their argument.
		if (instance == null) {
			synchronized (RateDialog.class) {
				if (instance == null) {
					instance = new RateDialog(context);
				}
			}
		}
		return instance;
	}

	private static RateDialog instance;

	/**
	 * Increments the launch counter which is used to determine, when the dialog is going to be shown.
	 * Call this method in the correct place for your app.
	 */
	public void incrementLaunchCount() {
		// Stamps the install date before the first launch is counted.
		if(RatePrefs.isFirstLaunch(context)){
			RatePrefs.setInstallDate(context);
		}
		RatePrefs.setLaunchTimes(context, RatePrefs.getLaunchTimes(context) + 1);
	}

	/**
	 * Flag for forcing the dialog to show. This only has an effect on any subjacent calls to
	 * {@link #showRateDialogIfNeeded(Activity)}.
	 */
	public RateDialog setForceShow(boolean forceShow) {
		this.forceShow = forceShow;
		return this;
	}

	/**
	 * Set number of days which must have passed until the dialog is shown. The default is 10 days.
	 */
	public RateDialog setDaysUntilPrompt(int daysUntilPrompt) {
		this.daysUntilPrompt = daysUntilPrompt;
		return this;
	}

	/**
	 * Set number of launches which must have been passed until the dialog is shown. The default is 10 launches.
	 */
	public RateDialog setLaunchesUntilPrompt(int launchesUntilPrompt) {
		this.launchesUntilPrompt = launchesUntilPrompt;
		return this;
	}

	/**
	 * Set whether Back or a touch outside may close the dialog. By default, it may not.
	 */
	public RateDialog setCancelable(boolean cancelable) {
		dialogConfig.setCancelable(cancelable);
		return this;
	}

	public RateDialog setListener(RateListener listener) {
		dialogConfig.setListener(listener);
		return this;
	}

	/**
	 * Set number of days to remind user next time.
	 */
	public RateDialog setRemindDays(int remindDays) {
		this.remindDays = remindDays;
		return this;
	}

	/**
	 * Set whether the optional neutral button should be shown. By default, this button is shown.
	 */
	public RateDialog setShowNeutralButton(boolean showNeutralButton) {
		dialogConfig.setShowNeutralButton(showNeutralButton);
		return this;
	}

	/**
	 * Checks if the dialog should be shown.
	 */
	public boolean shouldShowRateDialog() {
		// All four must hold. The positive and negative buttons clear the agree flag, which ends
		// prompting regardless of the counters.
		return RatePrefs.isAgreeShowDialog(context)
			&& isLaunchCountReached()
				&& isInstallTimeReached()
				&& isRemindTimeReached();
	}

	/**
	 * Shows the dialog when required conditions were fulfilled.
	 *
	 * @return true when the conditions for showing the dialog were met.
	 */
	public static boolean showRateDialogIfNeeded(Activity activity) {
		// Reads the shared instance, so getInstance must have been called first. forceShow
		// bypasses every stored condition.
		boolean isShown = instance.forceShow || instance.shouldShowRateDialog();
		if (isShown) {
			instance.showDialog(activity);
		}
		return isShown;
	}

	/**
	 * Creates and shows the dialog.
	 */
	public void showDialog(Activity activity) {
		// A finishing activity cannot host the dialog, so in that case nothing is shown and no
		// error is raised.
		if (!activity.isFinishing()) {
			RateDialogBuilder.buildDialog(activity, dialogConfig).show();
		}
	}

}
