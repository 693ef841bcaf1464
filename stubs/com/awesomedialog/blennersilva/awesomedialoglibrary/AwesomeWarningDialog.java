// Stand-in for AwesomeDialog's AwesomeWarningDialog (com.github.blennerSilva:AwesomeDialog, not
// served): one button, which runs its closure and closes the dialog.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeWarningDialog extends AwesomeDialogBuilder<AwesomeWarningDialog> {

    private String buttonText;
    private int buttonTextColor;
    private int buttonBackgroundColor;
    private Closure warningClick;

    public AwesomeWarningDialog(Context context) {
        super(context);
    }

    public AwesomeWarningDialog setButtonText(String text) {
        buttonText = text;
        return this;
    }

    public AwesomeWarningDialog setButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }

    public AwesomeWarningDialog setButtonBackgroundColor(int color) {
        buttonBackgroundColor = color;
        return this;
    }

    public AwesomeWarningDialog setWarningButtonClick(Closure click) {
        warningClick = click;
        return this;
    }

    @Override
    public Dialog show() {
        builder.setPositiveButton(buttonText, run(warningClick));
        AlertDialog dialog = (AlertDialog) super.show();
        paint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), buttonTextColor, buttonBackgroundColor);
        return dialog;
    }
}
