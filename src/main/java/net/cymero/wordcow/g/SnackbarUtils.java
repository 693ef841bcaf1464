/*
 * Builds a top-of-screen TSnackbar with the given colours. When the platform status bar height can
 * be found, it stretches the bar to cover the status bar plus 60 dp and pins the text to the
 * bottom edge. dpToPx and getDensity supply the dp-to-pixel conversion for that height. The
 * snackbar is returned without being shown, so the caller must call show().
 */
package net.cymero.wordcow.g;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;

import net.cymero.wordcow.R;

public class SnackbarUtils {
    public static float dpToPx(float dp, Context context) {
        // Multiplies by the screen density; for example, 60 dp at density 2.5 gives 150 px.
        return dp * getDensity(context);
    }
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
    public static TSnackbar showSnackbar(Context context, View parentView, String msg, int duration, int textColor, int backgroundColor) {
        final TSnackbar snackbar = TSnackbar.make(parentView, msg, duration);
        // setActionTextColor is called on the snackbar with the text color as given.
        snackbar.setActionTextColor(textColor);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(backgroundColor);

        // Finds the message view by the snackbar_text id and allows up to 10 lines of message.
        final TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(textColor);
        textView.setMaxLines(10);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int statusBarHeight = 0;
        // context is cast to Activity here and above, so passing any other kind of Context throws
        // ClassCastException.
        int resourceId = ((Activity)context).getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the status bar dimen is missing, the height stays 0 and the resizing below is
        // skipped, leaving the library's default layout.
        if (resourceId > 0) {
            statusBarHeight = ((Activity)context).getResources().getDimensionPixelSize(resourceId);
        }
        if (resourceId > 0) {
            // The casts assume the snackbar view sits in a FrameLayout and the text in a
            // LinearLayout; any other parent would throw ClassCastException.
            FrameLayout.LayoutParams vgParams = (FrameLayout.LayoutParams)snackbarView.getLayoutParams();

            int actionBarHeight = (int)dpToPx(60, context);
            // For example, a 72 px status bar at density 3 gives 72 + 180 = 252 px.
            int tvSnackbarHeight = statusBarHeight+actionBarHeight;

            // force snackbar to be lower than status bar
            snackbarView.setMinimumHeight(tvSnackbarHeight);
            vgParams.height = tvSnackbarHeight;
            vgParams.setMargins(0, 0, 0, 0);
            snackbarView.setLayoutParams(vgParams);

            // and push text to the lower part of snackbar
            textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
            LinearLayout.LayoutParams vtvParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
            vtvParams.gravity = Gravity.BOTTOM;
            textView.setLayoutParams(vtvParams);
        }

        return snackbar;
    }
}
