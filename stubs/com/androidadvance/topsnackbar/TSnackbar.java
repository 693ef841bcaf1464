// Stand-in for TSnackbar (com.androidadvance:topsnackbar, not served): a top bar handed on to
// Material's Snackbar. Its view is Material's snackbar layout (a FrameLayout in the content frame,
// its text the TextView snackbar_text inside a LinearLayout), moved to the top of the screen.
package com.androidadvance.topsnackbar;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

public final class TSnackbar {

    private final Snackbar snackbar;

    private TSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        ((FrameLayout.LayoutParams) snackbar.getView().getLayoutParams()).gravity = Gravity.TOP;
        return new TSnackbar(snackbar);
    }

    public TSnackbar setActionTextColor(int color) {
        snackbar.setActionTextColor(color);
        return this;
    }

    public View getView() {
        return snackbar.getView();
    }

    public boolean isShown() {
        return snackbar.isShown();
    }

    public void dismiss() {
        snackbar.dismiss();
    }

    public void show() {
        snackbar.show();
    }
}
