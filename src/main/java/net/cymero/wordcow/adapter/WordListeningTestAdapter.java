/*
 * Binds one listening-test card per word record. It sizes the card, fills a hidden hint with the
 * word's first definition line and resets the answer input. It then attaches a
 * WordListeningEditorActionListener that grades the typed word. The adapter owns state that every
 * card's listener shares: lastAnswerTime for the two-second answer gate, and the host callback
 * that receives results. The activity passed in must implement TestHostCallback, and the listeners
 * also cast it to WordListeningTestActivity.
 */
package net.cymero.wordcow.adapter;

import android.app.Activity;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class WordListeningTestAdapter extends BaseQuickAdapter<RealmObject, BaseViewHolder> {
    Activity activity;
    /**
     * The same object as activity, seen through the result callback interface.
     */
    TestHostCallback host;
    int mode = 1;
    int cardWidth = 0;
    /**
     * Elapsed-realtime of the last graded answer; the listeners write and read it to ignore
     * actions for two seconds afterwards.
     */
    long lastAnswerTime = 0;

    /**
     * One filter shared by all cards. Only ASCII letters, underscore, hyphen, period, apostrophe
     * and space can be entered; other characters are dropped as they are typed.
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

    public WordListeningTestAdapter(int layoutResId, List data, int mode, int cardWidth, Activity activity) {
        super(layoutResId, data);
        this.mode = mode;
        this.cardWidth = cardWidth;
        this.activity = activity;
        // Throws ClassCastException at construction if the activity does not implement
        // TestHostCallback.
        this.host = (TestHostCallback) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RealmObject item) {
        // Captured at bind time and fixed in the listener, which reports it to the host.
        int position = helper.getAdapterPosition();
        if (cardWidth != 0) {
            // Width is 90% of cardWidth and the minimum height is 300 px; skipped entirely when
            // cardWidth is 0.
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
            // Mode 1, 2 or 3 picks the record class. With any other mode, word stays empty and no
            // hint is written.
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
                // The same two-meaning rule applies here: means ["a","b","c"] under part "v."
                // yields "v.  a，b".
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

                // Only the first part's line reaches the hint, because the view is set when k is 0
                // and never again.
                if (k == 0)
                    ((TextView)helper.getView(R.id.test_hint_tv))
                            .setText(def);
            }
        } catch (JSONException e) {
            // word is assigned only after its parts parse, so a parse failure leaves it empty for
            // the listener below.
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
        // Setting a key listener also applies its input type, giving the no-suggestion text
        // keyboard on every rebind.
        input.setKeyListener(letterKeyListener);

        //set visibility of hint and speaker
        AppCompatTextView hintView = ((AppCompatTextView)helper.getView(R.id.test_hint_tv));
        // The hint stays hidden until a correct answer reveals it, and the speaker is shown by
        // default.
        hintView.setVisibility(View.INVISIBLE);

        ImageView speakerView = ((ImageView)helper.getView(R.id.listening_speaker_iv));
        speakerView.setVisibility(View.VISIBLE);

        // A new listener on each bind replaces the one left from the view's previous word, so a
        // recycled input always grades against this record.
        input.setOnEditorActionListener(new WordListeningEditorActionListener(this, word, input, correctView,
                speakerView, hintView, position));
    }

}
