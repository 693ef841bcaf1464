/*
 * Builds store URIs for a package name, and checks whether a package is installed by scanning the
 * PackageManager's list of installed applications.
 */
package net.cymero.wordcow.rating;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

final class StoreLinks {

    static Uri amazonStoreUri(String packageName) {
        // A null package name yields a null Uri rather than a link that ends in "null".
        if (packageName == null) {
            return null;
        }
        // Uses the amzn scheme instead of a web link, so the Uri opens only where some app handles
        // that scheme.
        Uri marketUri = Uri.parse("amzn://apps/android?p=" + packageName);
        return marketUri;
    }

    static Uri googlePlayUri(String packageName) {
        if (packageName == null) {
            return null;
        }
        String link = "https://play.google.com/store/apps/details?id=" + packageName;

        Uri marketUri = Uri.parse(link);
        return marketUri;
    }

    static boolean isPackageInstalled(final Context context, final String packageName) {
        final PackageManager pm = context.getPackageManager();
        final List<ApplicationInfo> installedPackages = pm.getInstalledApplications(0);

         // Linear scan with an exact string match; a null packageName matches nothing, so the
         // method returns false.
         for (ApplicationInfo info : installedPackages) {
             if (info.packageName.equals(packageName)) {
                 return true;
             }
          }

         return false;
    }

}
