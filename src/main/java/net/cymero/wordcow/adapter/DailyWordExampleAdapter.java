/*
 * Binds ExampleSentence items into list rows that show an HTML-rendered original sentence and its
 * translation. It then highlights every case-insensitive occurrence of the adapter's keyword in
 * the original text. Both text views are shown or hidden together according to the shared showText
 * flag, and setKeyword replaces the keyword for later binds.
 */
package net.cymero.wordcow.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.entity.ExampleSentence;

public class DailyWordExampleAdapter extends BaseQuickAdapter<ExampleSentence, BaseViewHolder> {

    /**
     * keyword belongs to each adapter. showText is static, so every instance shares it; setting it
     * on one adapter changes how all of them bind.
     */
    String keyword = "";
    public static boolean showText = true;
    public DailyWordExampleAdapter(int layoutResId, List<ExampleSentence> data, String keyword) {
        super(layoutResId, data);
        this.keyword = keyword;
    }

    /**
     * Finds matches in a lowercased copy of the displayed text and marks each with a fixed opaque
     * color span and a bold span on a SpannableString built from the current text, so styling from
     * Html.fromHtml is kept. For text "Run, run!" and keyword "run", matches at 0 and 5 give spans
     * 0–3 and 5–8, and the search from offset 6 returns -1 and ends the loop.
     */
    private void highlightKeyword(TextView tv, String param) {
        String text = tv.getText().toString();
        String lowercaseText = text.toLowerCase();
        String lowercaseQuery = param.toLowerCase();
        int indexOfKeyword = lowercaseText.indexOf(lowercaseQuery, 0);
        Spannable wordToSpan = new SpannableString(tv.getText());
        for (
                int ofs = 0; ofs < lowercaseText.length() && indexOfKeyword != -1; ofs = indexOfKeyword + 1) {
            // The next search starts one past the previous match, so overlapping matches are also
            // marked, for example "aa" in "aaa" at 0 and 1.
            indexOfKeyword = lowercaseText.indexOf(param.toLowerCase(), ofs);
            if (indexOfKeyword == -1)
                break;
            else {
                wordToSpan.setSpan(new ForegroundColorSpan(0xfff3c25e), indexOfKeyword, indexOfKeyword + param.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), indexOfKeyword, indexOfKeyword + param.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The view is only reset when at least one match exists. With no match, the text
                // stays as convert set it.
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
                tv.invalidate();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ExampleSentence item) {
        // The English text is parsed as HTML, so tags in getOrgSent() become styling before the keyword
        // spans are added over it.
        helper.setText(R.id.text_en, Html.fromHtml(item.getOrgSent()));
        helper.setText(R.id.text_cn, item.getTranSent());
        // Both branches set visibility explicitly because recycled rows otherwise keep whatever
        // state a previous item left.
        if(showText){
            ((TextView) helper.getView(R.id.text_en)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.text_cn)).setVisibility(View.VISIBLE);
        }else{
            ((TextView) helper.getView(R.id.text_en)).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.text_cn)).setVisibility(View.GONE);
        }
        // Runs after setText, so the spans are built on this item's sentence rather than on a
        // recycled row's old text.
        highlightKeyword(((TextView) helper.getView(R.id.text_en)), keyword);
    }

    public void setKeyword(String param){
        this.keyword = param;
    }

    public void setShowText(boolean b){
        // Changing the flag does not rebind rows already on screen; they pick it up on their next
        // convert.
        this.showText = b;
    }
}
