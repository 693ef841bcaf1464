package net.cymero.wordcow.rating;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The rate prompt's stored state, in its own preferences file: install date, launch count, the
 * time of the last "later" and whether the user still agrees to be asked.
 */
final class RatePrefs {
	private static final String PREF_FILE_NAME = "net.cymero.wordcow.rating";
	private static final String KEY_INSTALL_DATE = "rate.install.date";
	private static final String KEY_LAUNCH_TIMES = "rate.launch.times";
	private static final String KEY_REMIND_TIME = "rate.remind.time";
	private static final String KEY_AGREE_SHOW_DIALOG = "rate.agree.show.dialog";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * No install date is stored until the first launch is recorded.
	 */
	static boolean isFirstLaunch(Context context) {
		return getInstallDate(context) == 0L;
	}

	static long getInstallDate(Context context) {
		return getPreferences(context).getLong(KEY_INSTALL_DATE, 0L);
	}

	static void setInstallDate(Context context) {
		getPreferences(context).edit().putLong(KEY_INSTALL_DATE, new Date().getTime()).apply();
	}

	static int getLaunchTimes(Context context) {
		return getPreferences(context).getInt(KEY_LAUNCH_TIMES, 0);
	}

	static void setLaunchTimes(Context context, int launchTimes) {
		getPreferences(context).edit().putInt(KEY_LAUNCH_TIMES, launchTimes).apply();
	}

	static long getRemindTime(Context context) {
		return getPreferences(context).getLong(KEY_REMIND_TIME, 0L);
	}

	static void setRemindTime(Context context) {
		getPreferences(context).edit().putLong(KEY_REMIND_TIME, new Date().getTime()).apply();
	}

	static boolean isAgreeShowDialog(Context context) {
		return getPreferences(context).getBoolean(KEY_AGREE_SHOW_DIALOG, true);
	}

	static void setAgreeShowDialog(Context context, boolean agree) {
		getPreferences(context).edit().putBoolean(KEY_AGREE_SHOW_DIALOG, agree).apply();
	}
}
