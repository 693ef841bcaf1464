// Stand-in for Toasty (com.github.GrenderG:Toasty, not served): a plain text Toast. Since API 30
// the system draws text toasts, so the icon and tint are not shown.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    private Toasty() {
    }

    public static Toast custom(Context context, CharSequence message, int icon, int tintColor,
            int duration, boolean withIcon, boolean shouldTint) {
        return Toast.makeText(context, message, duration);
    }
}
