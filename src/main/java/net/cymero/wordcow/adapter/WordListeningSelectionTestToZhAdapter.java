/*
 * Binds each row, a list of word records, into a card with three fixed slots, each showing a word
 * and a definition line built from the record's parts JSON. mode, fixed at construction, picks the
 * record type the row holds: 1 favorite, 2 confusion, 3 remembered. width, when non-zero, sizes
 * the card. Each parts array holds objects with a part label and a means array.
 */
package net.cymero.wordcow.adapter;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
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

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordListeningSelectionTestToZhAdapter extends BaseQuickAdapter<List<RealmObject>, BaseViewHolder> {
    private long itemId = 0;
    int mode;
    Activity activity;
    /**
     * data is a raw list whose entries are themselves lists of word records; mode and width are
     * set once here and used on every bind.
     */
    public WordListeningSelectionTestToZhAdapter(int layoutResId, @Nullable List data,int mode, int width, Activity activity) {
        super(layoutResId, data);
        this.mode = mode;
        this.width = width;
        this.activity=activity;

    }
    int width;
    @Override
    protected void convert(@NotNull BaseViewHolder helper, List  words) {
        helper.getAdapterPosition();
        // A zero width keeps the card's layout size; otherwise the card gets 90% of it, e.g. 1080
        // becomes 972 after the int cast, with its height wrapping content.
        if (width != 0) {
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int) (width * 0.9), RelativeLayout.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout) helper.getView(R.id.card_rlyt)).setLayoutParams(layout);
            ((RelativeLayout) helper.getView(R.id.card_rlyt)).invalidate();
        }
        // Only the first three records of a row reach the three slots; later ones are still parsed
        // but nothing is written for them.
        for(int i=0;i<words.size();i++) {
            try {
                JSONArray parts_array = new JSONArray();
                String word_key = "";
                // mode must match the class of the records in the row, since the cast would
                // otherwise throw and only JSONException is caught below; any other mode leaves
                // the parts empty and the word blank.
                if (mode == 1) {
                    FavoriteWord record = (FavoriteWord) words.get(i);
                    parts_array = new JSONArray(record.getParts());
                    word_key = record.getWord_key();
                } else if (mode == 2) {
                    ConfusionWord record = (ConfusionWord) words.get(i);
                    parts_array = new JSONArray(record.getParts());
                    word_key = record.getWord_key();
                } else if (mode == 3) {
                    RememberedWord record = (RememberedWord) words.get(i);
                    parts_array = new JSONArray(record.getParts());
                    word_key = record.getWord_key();
                }

                if (i == 0) {
                    ((AppCompatTextView) helper.getView(R.id.selection_word_1_tv)).setText(word_key);
                } else if (i == 1) {
                    ((AppCompatTextView) helper.getView(R.id.selection_word_2_tv)).setText(word_key);
                } else if (i == 2) {
                    ((AppCompatTextView) helper.getView(R.id.selection_word_3_tv)).setText(word_key);
                }
                String full_m = "";
                for (int a = 0; a < parts_array.length(); a++) {
                    JSONObject part = parts_array.getJSONObject(a);
                    String part_s = part.getString("part");
                    JSONArray means = part.getJSONArray("means");
                    // For a part "n." with meanings ["a", "b", "c"], m becomes "n.  a，b": the part
                    // label, two spaces, then at most two meanings joined by a full-width comma.
                    String m = part_s + " ";
                    for (int b = 0; b < means.length(); b++) {

                        if (b < means.length() && b < 2) {
                            if (b == 0) {//只顯示前兩個解釋
                                m = m + " " + means.getString(b);
                            } else {//只顯示前兩個解釋
                                m = m + "，" + means.getString(b);
                            }
                        }


                    }
                    full_m = full_m + m + "\n";
                    // Only the line for the first part is ever written to a slot, since the set
                    // calls sit behind a==0; later parts extend full_m but are not displayed.
                    if (i == 0) {
                        if(a==0) {
                            ((AppCompatTextView) helper.getView(R.id.selection_word_def_1_tv)).setText(full_m);
                        }
                    } else if (i == 1) {
                        if(a==0) {
                            ((AppCompatTextView) helper.getView(R.id.selection_word_def_2_tv)).setText(full_m);
                        }
                    } else if (i == 2) {
                        if(a==0) {
                            ((AppCompatTextView) helper.getView(R.id.selection_word_def_3_tv)).setText(full_m);
                        }
                    }
                }
                ((AppCompatTextView) helper.getView(R.id.selection_word_1_tv)).setTextColor(ContextCompat.getColor(activity, R.color.white));
                ((AppCompatTextView) helper.getView(R.id.selection_word_2_tv)).setTextColor(ContextCompat.getColor(activity, R.color.white));
                ((AppCompatTextView) helper.getView(R.id.selection_word_3_tv)).setTextColor(ContextCompat.getColor(activity, R.color.white));

                ((AppCompatTextView) helper.getView(R.id.selection_word_def_1_tv)).setTextColor(ContextCompat.getColor(activity, R.color.white));
                ((AppCompatTextView) helper.getView(R.id.selection_word_def_2_tv)).setTextColor(ContextCompat.getColor(activity, R.color.white));
                ((AppCompatTextView) helper.getView(R.id.selection_word_def_3_tv)).setTextColor(ContextCompat.getColor(activity, R.color.white));

            } catch (JSONException e) {
                // A malformed parts string ends that word's handling, including the color resets
                // that follow, while the loop goes on with the next record.
                e.printStackTrace();
            }
        }




    }
}
