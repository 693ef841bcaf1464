/*
 * Binds one spelling-test card per word record. It sizes the card, writes the word's first
 * definition line into the hint view and resets the answer input. It then attaches a
 * WordSpellingEditorActionListener that grades the typed word. The adapter holds state shared by
 * every card's listener: lastAnswerTime for the two-second answer gate, and the host callback that
 * receives results. The activity passed in must implement TestHostCallback, and the listeners also
 * cast it to WordSpellingTestActivity.
 */
package net.cymero.wordcow.adapter;

import android.app.Activity;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.realm.RealmObject;

import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.host.TestHostCallback;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordSpellingTestAdapter extends BaseQuickAdapter<RealmObject, BaseViewHolder> {
    Activity activity;
    /**
     * The same object as activity, viewed as the result callback.
     */
    TestHostCallback host;
    /**
     * 1, 2 or 3 selects FavoriteWord, ConfusionWord or RememberedWord; any other value leaves word
     * empty and the hint blank.
     */
    int mode = 1;
    int cardWidth = 0;
    /**
     * Elapsed-realtime of the last graded answer on any card, shared by all listeners for the
     * two-second gate.
     */
    long lastAnswerTime = 0;

    /**
     * A single filter for every card that accepts only ASCII letters, underscore, hyphen, period,
     * apostrophe and space.
     */
    NumberKeyListener letterKeyListener = new NumberKeyListener() {
        @Override
        public int getInputType() {
            //text class, visible-password variation without suggestions, so the keyboard does not autocorrect the answer
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        }
        @Override
        protected char[] getAcceptedChars() {
            return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_-.' ".toCharArray();
        }
    };

    public WordSpellingTestAdapter(int layoutResId, List data, int mode, int cardWidth, Activity activity) {
        super(layoutResId, data);
        this.mode = mode;
        this.cardWidth = cardWidth;
        this.activity = activity;
        // Throws ClassCastException at construction if the activity lacks TestHostCallback.
        this.host = (TestHostCallback) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RealmObject item) {
        // Frozen into the listener at bind time and later reported to the host.
        int position = helper.getAdapterPosition();
        if (cardWidth != 0) {
            // Width is 90% of cardWidth, so 800 px gives 720 px, with a 300 px minimum height;
            // skipped when cardWidth is 0.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) (cardWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout)helper.getView(R.id.card_rlyt)).setLayoutParams(p);
            ((RelativeLayout)helper.getView(R.id.card_rlyt)).setMinimumHeight(300);
            ((RelativeLayout)helper.getView(R.id.card_rlyt)).invalidate();
        }


        String word = "";
        // A recycled card keeps no earlier word's hint when this one has no definition parts.
        helper.setText(R.id.test_hint_tv, "");
        try {
            JSONArray a = new JSONArray();
            if (mode == 1) {
                FavoriteWord data = (FavoriteWord) item;
                a = new JSONArray(((FavoriteWord) data).getParts());
                word = data.getWord_key();
            } else if (mode == 2) {
                ConfusionWord data = (ConfusionWord) item;
                a = new JSONArray(((ConfusionWord) data).getParts());
                word = data.getWord_key();
            } else if (mode == 3) {
                RememberedWord data = (RememberedWord) item;
                a = new JSONArray(((RememberedWord) data).getParts());
                word = data.getWord_key();
            }

            String def = "";
            for (int k = 0; k < a.length(); k++) {
                JSONObject obj = a.getJSONObject(k);
                String part = obj.getString("part");
                JSONArray means = obj.getJSONArray("means");
                String line = part + " ";
                // Keeps at most two meanings: part "adj." with means ["big","large","huge"] gives
                // "adj.  big，large".
                for (int j = 0; j < means.length(); j++) {
                    if (j < 2) {
                        //use only 2 definitions
                        if (j < means.length()) {
                            if (j == 0)
                                line += " " + means.getString(j);
                            else {
                                line += "，" + means.getString(j);
                            }
                        }
                    }
                }
                def = def + line + "\n";

                // The view is set only when k is 0, so the hint shows the first part's line alone.
                if (k == 0)
                    ((AppCompatTextView)helper.getView(R.id.test_hint_tv))
                            .setText(def);
            }
        } catch (JSONException e) {
            // word is read only after its parts parse, so a parse failure leaves it empty for the
            // listener below.
            e.printStackTrace();
        }

        AppCompatEditText input = ((AppCompatEditText)helper.getView(R.id.spelling_etv));
        input.setTextColor(
                ContextCompat.getColor(activity, R.color.white));
        //enable input field for new answer
        input.setEnabled(true);
        //clear correct answer field
        AppCompatTextView correctView = ((AppCompatTextView) helper.getView(R.id.spelling_correct_tv));
        correctView.setText("");
        // The key listener also sets the input type, the no-suggestion text keyboard, on every
        // rebind.
        input.setKeyListener(letterKeyListener);

        // Each bind attaches a fresh listener, replacing the one from the view's previous word so
        // a recycled input grades this record.
        input.setOnEditorActionListener(new WordSpellingEditorActionListener(this, word, input, correctView, position));
    }
}
