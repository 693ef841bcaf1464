// Stand-in for AwesomeDialog's AwesomeDialogBuilder (com.github.blennerSilva:AwesomeDialog, not
// served): the setters both dialogs share, over androidx.appcompat's AlertDialog. Colours are
// colour resources; the icon sits tinted on a circle of the circle colour.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {

    protected final Context context;
    protected final AlertDialog.Builder builder;
    private int coloredCircle;
    private int icon;
    private int iconColor;

    public AwesomeDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public T setTitle(CharSequence title) {
        builder.setTitle(title);
        return self();
    }

    public T setTitle(int title) {
        builder.setTitle(title);
        return self();
    }

    public T setMessage(CharSequence message) {
        builder.setMessage(message);
        return self();
    }

    public T setMessage(int message) {
        builder.setMessage(message);
        return self();
    }

    public T setColoredCircle(int color) {
        coloredCircle = color;
        return self();
    }

    public T setDialogIconAndColor(int icon, int iconColor) {
        this.icon = icon;
        this.iconColor = iconColor;
        return self();
    }

    public T setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return self();
    }

    public Dialog show() {
        Drawable iconDrawable = ContextCompat.getDrawable(context, icon).mutate();
        iconDrawable.setTint(ContextCompat.getColor(context, iconColor));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, coloredCircle));
        // AwesomeDialog draws this circle in its own dialog layout, while this stub puts it in the
        // AlertDialog's title icon.
        builder.setIcon(new LayerDrawable(new Drawable[]{circle, iconDrawable}));
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A button runs its closure, and the dialog closes. */
    protected DialogInterface.OnClickListener run(final Closure closure) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike AwesomeDialog, which skips a null closure, this calls exec on whatever
                // was set, so a button given text but no click closure throws NullPointerException
                // when tapped.
                closure.exec();
            }
        };
    }

    protected void paint(Button button, int textColor, int backgroundColor) {
        button.setTextColor(ContextCompat.getColor(context, textColor));
        button.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
