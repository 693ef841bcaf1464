package net.cymero.wordcow.acts;

import android.text.format.DateFormat;

import java.util.Date;

import net.cymero.wordcow.R;

/**
 * The lock screen that ScreenReceiver opens when the screen turns on. It does the learn screen's
 * jobs on its own layout, which has no progress bar, main layout or help (ButterKnife binds it
 * through ScreenLockActivity_ViewBinding), and shows the current time and date.
 */
public class ScreenLockActivity extends LearnScreenActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_screen_lock);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Date now = new Date();
        timeTv.setText(DateFormat.getTimeFormat(this).format(now));
        dateTv.setText(DateFormat.getLongDateFormat(this).format(now));
    }
}
