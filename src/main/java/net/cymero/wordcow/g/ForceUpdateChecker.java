/*
 * Compares this app's version code with a minimum read from Firebase Remote Config. When the
 * remote flag demands an update and the app is older, it hands the store URL and message to a
 * callback. A Builder collects the Context and callback; buildAndCheck runs the check at once,
 * while build leaves it to a later checkForceUpdate call. The check uses the values the Remote
 * Config instance already holds; no fetch is started here.
 */
package net.cymero.wordcow.g;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ForceUpdateChecker {

    private static final String TAG = "c";
    private Context context;
    private UpdateCallback callback;

    public interface UpdateCallback {
        void onForceUpdate(String fUrl, String fInfo);
    }

    public ForceUpdateChecker(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private int getVersionCode(Context context) {
        int v = 0;
        try {
            // If the package lookup fails, this returns 0, so the check then treats the app as
            // older than any positive required version.
            v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return v;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        private UpdateCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(UpdateCallback callback) {
            this.callback = callback;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, callback);
        }

        // builds the checker and runs the check right away
        public ForceUpdateChecker buildAndCheck() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.checkForceUpdate();
            return forceUpdateChecker;
        }
    }

    public void checkForceUpdate() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean("force_update_required")) {

            String requiredVersion = remoteConfig.getString("force_update_version_code");
            int appVersion = getVersionCode(context);
            String forceUpdateStoreUrl = remoteConfig.getString("force_update_store_url");
            String forceUpdateInfo = remoteConfig.getString("force_update_info");

            // Integer.valueOf throws NumberFormatException if the remote string is not a number.
            // For example, an app at 12 against "15" fires the callback, while against "12" it
            // does not.
            if (appVersion < Integer.valueOf(requiredVersion)) {
                // Without a callback an outdated app is detected but nothing is reported.
                if (callback != null) {
                    callback.onForceUpdate(forceUpdateStoreUrl, forceUpdateInfo);
                }
            }
        }
    }
}
