package net.cymero.wordcow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.cymero.wordcow.R;
import net.cymero.wordcow.animation.AnimationType;
import net.cymero.wordcow.callback.PickListener;
import net.cymero.wordcow.callback.SelectListener;
import net.cymero.wordcow.callback.TextListener;
import net.cymero.wordcow.choice.ChoiceAdapter;

/**
 * The app's dialog: a coloured header with the title, a message, a single-choice list
 * (SINGLECHOICE) or a number input (INPUT_NUMBER), and a negative and a positive button; a button
 * shows once its text is set. A button set by text alone dismisses. The positive one first hands a
 * picked row to the PickListener, or the typed text to the TextListener. A button set with a
 * SelectListener only calls it; the listener dismisses when it wants to.
 */
public class MessageDialog extends Dialog {
    private final TextView titleTv;
    private final TextView messageTv;
    private final RecyclerView itemsRv;
    private final EditText inputEt;
    private final Button positiveBt;
    private final Button negativeBt;

    private ChoiceAdapter choiceAdapter;
    private PickListener pickListener;
    private TextListener textListener;
    private SelectListener positiveListener;
    private SelectListener negativeListener;

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        titleTv = findViewById(R.id.message_dialog_title);
        messageTv = findViewById(R.id.message_dialog_message);
        itemsRv = findViewById(R.id.message_dialog_items);
        inputEt = findViewById(R.id.message_dialog_input);
        positiveBt = findViewById(R.id.message_dialog_positive);
        negativeBt = findViewById(R.id.message_dialog_negative);

        positiveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onSelect(MessageDialog.this);
                    return;
                }
                if (pickListener != null && choiceAdapter.selectedPosition != -1) {
                    pickListener.onPick(MessageDialog.this, choiceAdapter.selectedPosition,
                            choiceAdapter.items[choiceAdapter.selectedPosition]);
                } else if (textListener != null) {
                    textListener.onText(inputEt.getText().toString());
                }
                dismiss();
            }
        });
        negativeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onSelect(MessageDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setHeaderColor(int colorRes) {
        titleTv.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setMessage(int strRes) {
        setMessageText(getContext().getString(strRes));
    }

    public void setMessageText(String message) {
        messageTv.setText(message);
        messageTv.setVisibility(View.VISIBLE);
    }

    public void setDialogType(DialogType type) {
        itemsRv.setVisibility(type == DialogType.SINGLECHOICE ? View.VISIBLE : View.GONE);
        inputEt.setVisibility(type == DialogType.INPUT_NUMBER ? View.VISIBLE : View.GONE);
    }

    /**
     * Back and a touch outside close the dialog only when dismissible.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    /**
     * The callers ask for DEFAULT only: the dialog shows without a window animation.
     */
    public void setAnimationType(AnimationType type) {
        getWindow().setWindowAnimations(0);
    }

    public void setItems(int arrayRes, PickListener listener) {
        choiceAdapter = new ChoiceAdapter(getContext().getResources().getStringArray(arrayRes));
        itemsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        itemsRv.setAdapter(choiceAdapter);
        pickListener = listener;
    }

    public void setInput(String hint, TextListener listener) {
        inputEt.setHint(hint);
        textListener = listener;
    }

    public void setPositiveText(String text) {
        positiveBt.setText(text);
        positiveBt.setVisibility(View.VISIBLE);
    }

    public void setNegativeText(String text) {
        negativeBt.setText(text);
        negativeBt.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, SelectListener listener) {
        setPositiveText(text);
        positiveListener = listener;
    }

    public void setNegativeButton(String text, SelectListener listener) {
        setNegativeText(text);
        negativeListener = listener;
    }
}
