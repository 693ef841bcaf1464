/*
 * Binds multiple-choice cards in which each list item is a group of word records. For each of the
 * first three records, it writes the word into one of three option slots and writes the first
 * part-of-speech line of that word's definitions under it. The mode chosen at construction decides
 * which stored word class every record is cast to. When cardWidth is non-zero, it resizes each
 * card. Definitions come from each record's parts JSON, an array of objects that each hold a
 * "part" string and a "means" array.
 */
package net.cymero.wordcow.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.realm.RealmObject;

import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordListeningSelectionTestAdapter extends BaseQuickAdapter<List<RealmObject>, BaseViewHolder> {
    Activity activity;
    /**
     * 1, 2 or 3 selects FavoriteWord, ConfusionWord or RememberedWord records. Any other value
     * writes an empty word into the slots and leaves the definition views untouched.
     */
    int mode = 1;
    /**
     * Card width in pixels; 0 keeps the layout's own card size.
     */
    int cardWidth = 0;
    public WordListeningSelectionTestAdapter(int layoutResId, List data, int mode, int cardWidth, Activity activity) {
        super(layoutResId, data);
        this.mode = mode;
        this.cardWidth = cardWidth;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<RealmObject> item) {
        helper.getAdapterPosition();
        if (cardWidth != 0) {
            // Cards take 90% of cardWidth, so 1000 px gives 900 px, and their height follows their
            // content.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) (cardWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout)helper.getView(R.id.card_rlyt)).setLayoutParams(p);
            ((RelativeLayout)helper.getView(R.id.card_rlyt)).invalidate();
        }

        // Records past the third are still parsed, but no slot is written for them.
        for (int i = 0; i < item.size(); i++) {
            try {
                JSONArray a = new JSONArray();
                String word = "";
                // A record whose class does not match mode throws ClassCastException here, which
                // the JSONException catch below does not handle.
                if (mode == 1) {
                    FavoriteWord data = (FavoriteWord) item.get(i);
                    a = new JSONArray(((FavoriteWord) data).getParts());
                    word = data.getWord_key();
                } else if (mode == 2) {
                    ConfusionWord data = (ConfusionWord) item.get(i);
                    a = new JSONArray(((ConfusionWord) data).getParts());
                    word = data.getWord_key();
                } else if (mode == 3) {
                    RememberedWord data = (RememberedWord) item.get(i);
                    a = new JSONArray(((RememberedWord) data).getParts());
                    word = data.getWord_key();
                }

                if (i == 0) {
                    ((AppCompatTextView) helper.getView(R.id.selection_word_1_tv))
                            .setText(word);
                } else if (i == 1) {
                    ((AppCompatTextView) helper.getView(R.id.selection_word_2_tv))
                            .setText(word);
                } else if (i == 2) {
                    ((AppCompatTextView) helper.getView(R.id.selection_word_3_tv))
                            .setText(word);
                }

                String def = "";
                for (int k = 0; k < a.length(); k++) {
                    JSONObject obj = a.getJSONObject(k);
                    String part = obj.getString("part");
                    JSONArray means = obj.getJSONArray("means");
                    String line = part + " ";
                    // Keeps only the first two meanings. With part "n." and means
                    // ["apple","fruit","pome"], the line is "n.  apple，fruit": the first meaning
                    // follows an extra space, the second a full-width comma.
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
                    // Each part adds one newline-ended line to def.
                    def = def + line + "\n";

                    // The definition view is written only when k is 0, so it shows just the first
                    // part's line; later parts extend def but are never displayed.
                    if ((i == 0) && (k == 0)) {
                        ((AppCompatTextView) helper.getView(R.id.selection_word_def_1_tv))
                                .setText(def);
                    } else if ((i == 1) && (k == 0)) {
                        ((AppCompatTextView) helper.getView(R.id.selection_word_def_2_tv))
                                .setText(def);
                    } else if ((i == 2) && (k == 0)) {
                        ((AppCompatTextView) helper.getView(R.id.selection_word_def_3_tv))
                                .setText(def);
                    }
                }

                ((AppCompatTextView)helper.getView(R.id.selection_word_1_tv))
                        .setTextColor(ContextCompat.getColor(activity, R.color.white));
                ((AppCompatTextView)helper.getView(R.id.selection_word_2_tv))
                        .setTextColor(ContextCompat.getColor(activity, R.color.white));
                ((AppCompatTextView)helper.getView(R.id.selection_word_3_tv))
                        .setTextColor(ContextCompat.getColor(activity, R.color.white));
            } catch (JSONException e) {
                // A malformed parts array skips the rest of that record, including the white
                // recolouring above, and the loop moves on to the next record.
                e.printStackTrace();
            }
        }


    }
}
