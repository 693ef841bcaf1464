/*
 * Shows a list of stored words of one kind, chosen by type: 1 is FavoriteWord, 2 is ConfusionWord
 * and 3 is RememberedWord. Each row gets the word key as its text and as the speaker icon's tag.
 * When the word-definition preference is on, the row also shows a definition block built from the
 * word's JSON parts string. sortBy reorders the adapter's data with the comparator for the current
 * type and sort order, then redraws every row. Rows are cast by type, so the list must hold only
 * instances of the class that type selects.
 */
package net.cymero.wordcow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.realm.RealmObject;

import java.util.Collections;
import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.comparators.ConfusionWordByDateAsc;
import net.cymero.wordcow.comparators.ConfusionWordByDateDesc;
import net.cymero.wordcow.comparators.ConfusionWordByKey;
import net.cymero.wordcow.comparators.FavoriteWordByDateAsc;
import net.cymero.wordcow.comparators.FavoriteWordByDateDesc;
import net.cymero.wordcow.comparators.FavoriteWordByKey;
import net.cymero.wordcow.comparators.RememberedWordByDateAsc;
import net.cymero.wordcow.comparators.RememberedWordByDateDesc;
import net.cymero.wordcow.comparators.RememberedWordByKey;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordListAdapter extends BaseQuickAdapter<RealmObject, BaseViewHolder> implements DraggableModule {
    int type = 1;
    List words;
    /**
     * data is kept both by the base adapter and in words. type must match the element class, or
     * convert fails with a ClassCastException.
     */
    public WordListAdapter(int layoutResId, List data, int type) {
        super(layoutResId, data);
        this.type = type;
        this.words = data;

        // Preferences are initialised only when the application instance exists, yet convert later
        // reads AppPreferences.getInstance() regardless.
        if (MainApp.getInstance() != null) {
            AppPreferences.init2(MainApp.getInstance());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RealmObject item) {
        try {
            JSONArray parts = new JSONArray();
            // Any type other than 1 to 3 leaves the key views untouched and parts empty, which
            // gives an empty definition.
            if(type == 1){
                ((TextView)helper.getView(R.id.word_key_tv)).setText(((FavoriteWord)item).getWord_key());
                ((ImageView)helper.getView(R.id.speaker_iv)).setTag(((FavoriteWord)item).getWord_key());
                parts = new JSONArray((((FavoriteWord)item).getParts()));
            }else if(type == 2){
                ((TextView)helper.getView(R.id.word_key_tv)).setText(((ConfusionWord)item).getWord_key());
                ((ImageView)helper.getView(R.id.speaker_iv)).setTag(((ConfusionWord)item).getWord_key());
                parts = new JSONArray((((ConfusionWord)item).getParts()));

            }else if(type == 3){
                ((TextView)helper.getView(R.id.word_key_tv)).setText(((RememberedWord)item).getWord_key());
                ((ImageView)helper.getView(R.id.speaker_iv)).setTag(((RememberedWord)item).getWord_key());
                parts = new JSONArray((((RememberedWord)item).getParts()));
            }

            // parts is read as an array of objects, each with a "part" string and a "means" string
            // array. For [{"part":"n.","means":["cow","cattle"]}] the loop builds "n. ", then
            // appends " cow" and "，cattle", giving "n.  cow，cattle" plus a newline. Each part
            // produces one such line.
            if(AppPreferences.getInstance().isWordListShowWordDef()){
                String part_meaning_ps = "";
                for(int i=0; i<parts.length(); i++){
                    String parts1="";
                    JSONObject part_means = parts.getJSONObject(i);
                    String part_name = part_means.getString("part");

                    parts1+=part_name+" ";

                    JSONArray means = part_means.getJSONArray("means");
                    for(int j=0; j<means.length();j++){
                        if(j < means.length()){
                            // The first meaning follows a space, and later ones are joined with a
                            // full-width comma.
                            if(j == 0)
                                parts1 += " " + means.getString(j);
                            else
                                parts1 += "，" + means.getString(j);
                        }
                    }

                    part_meaning_ps += parts1+"\n";
                }
                ((TextView)helper.getView(R.id.word_def_tv)).setText(part_meaning_ps);
                ((TextView)helper.getView(R.id.word_def_tv)).setVisibility(View.VISIBLE);
            }else{

                ((TextView)helper.getView(R.id.word_def_tv)).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A malformed parts string, or a missing "part" or "means" key, lands here. The row
            // keeps the word key set above, and the definition view is not updated.
            e.printStackTrace();
        }
    }

    /**
     * sort_by 1, 2 and 3 pick the DateAsc, DateDesc and Key comparator for the current type. Any
     * other sort_by, or a type outside 1 to 3, leaves the order unchanged.
     */
    public void sortBy(int sort_by){
        if(sort_by == 1){
            if(type == 1)
                Collections.sort(getData(), new FavoriteWordByDateAsc());
            else if(type ==2)
                Collections.sort(getData(), new ConfusionWordByDateAsc());
            else if(type ==3)
                Collections.sort(getData(), new RememberedWordByDateAsc());
        }else if(sort_by == 2){
            if(type == 1)
                Collections.sort(getData(), new FavoriteWordByDateDesc());
            else if(type ==2)
                Collections.sort(getData(), new ConfusionWordByDateDesc());
            else if(type ==3)
                Collections.sort(getData(), new RememberedWordByDateDesc());
        }else if(sort_by == 3){
            if(type == 1)
                Collections.sort(getData(), new FavoriteWordByKey());
            else if(type ==2)
                Collections.sort(getData(), new ConfusionWordByKey());
            else if(type ==3)
                Collections.sort(getData(), new RememberedWordByKey());
        }
        // The sort works in place on getData(), so a full refresh is needed for visible rows to
        // show the new order.
        notifyDataSetChanged();
    }
}
