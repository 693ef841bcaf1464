// Stand-in for HorizontalProgressView (com.white:progressview, not served): a plain horizontal
// ProgressBar.
package com.white.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HorizontalProgressView extends ProgressBar {

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
