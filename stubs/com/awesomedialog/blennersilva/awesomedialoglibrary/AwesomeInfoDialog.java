// Stand-in for AwesomeDialog's AwesomeInfoDialog (com.github.blennerSilva:AwesomeDialog, not
// served): positive and negative buttons; each runs its closure and closes the dialog.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeInfoDialog extends AwesomeDialogBuilder<AwesomeInfoDialog> {

    private String positiveText;
    private int positiveTextColor;
    private int positiveBackgroundColor;
    private Closure positiveClick;
    private String negativeText;
    private int negativeTextColor;
    private int negativeBackgroundColor;
    private Closure negativeClick;

    public AwesomeInfoDialog(Context context) {
        super(context);
    }

    public AwesomeInfoDialog setPositiveButtonText(String text) {
        positiveText = text;
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonTextColor(int color) {
        positiveTextColor = color;
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonbackgroundColor(int color) {
        positiveBackgroundColor = color;
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonClick(Closure click) {
        positiveClick = click;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonText(String text) {
        negativeText = text;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonTextColor(int color) {
        negativeTextColor = color;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonbackgroundColor(int color) {
        negativeBackgroundColor = color;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonClick(Closure click) {
        negativeClick = click;
        return this;
    }

    @Override
    public Dialog show() {
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, run(positiveClick));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, run(negativeClick));
        }
        AlertDialog dialog = (AlertDialog) super.show();
        if (positiveText != null) {
            paint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveTextColor, positiveBackgroundColor);
        }
        if (negativeText != null) {
            paint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeTextColor, negativeBackgroundColor);
        }
        return dialog;
    }
}
