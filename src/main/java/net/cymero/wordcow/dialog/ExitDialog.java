/*
 * Builds the confirmation dialog shown before leaving an activity. create fills a MessageDialog
 * with a header colour, title, message and two buttons, then returns it unshown for the caller to
 * show. Cancel has only text, so the base dialog dismisses on it; confirm dismisses and then
 * finishes the given activity.
 */
package net.cymero.wordcow.dialog;

import android.app.Activity;

import net.cymero.wordcow.R;
import net.cymero.wordcow.callback.SelectListener;

/**
 * Asks before leaving: confirm finishes the activity, cancel keeps it.
 */
public class ExitDialog extends MessageDialog {

    /**
     * Private, so instances come only from create.
     */
    private ExitDialog(Activity activity) {
        super(activity);
    }

    public static ExitDialog create(final Activity activity) {
        ExitDialog dialog = new ExitDialog(activity);
        dialog.setHeaderColor(R.color.colorSwipeButton);
        dialog.setTitleText(activity.getString(R.string.exit_dialog_title));
        dialog.setMessage(R.string.exit_dialog_message);
        dialog.setNegativeText(activity.getString(R.string.button_cancel));
        dialog.setPositiveButton(activity.getString(R.string.button_confirm), new SelectListener() {
            @Override
            public void onSelect(MessageDialog dialog) {
                // A button set with a listener does not dismiss on its own, so this listener
                // dismisses the dialog before finishing the activity.
                dialog.dismiss();
                activity.finish();
            }
        });
        return dialog;
    }
}
