/*
 * Renders ExampleSentence rows with an HTML-parsed original sentence, its translation and a
 * sentence speaker icon. Every case-insensitive occurrence of the keyword in the original is then
 * colored and bolded. All three views follow the shared showText flag together. The keyword comes
 * from the three-argument constructor or from setKeyword and affects rows bound afterwards.
 */
package net.cymero.wordcow.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.entity.ExampleSentence;

public class ExampleAdapter extends BaseQuickAdapter<ExampleSentence, BaseViewHolder> {

    /**
     * Each adapter's own keyword; the two-argument constructor leaves it empty until setKeyword.
     */
    String keyword = "";
    public static boolean showText = true;
    public ExampleAdapter(int layoutResId, List<ExampleSentence> data) {
        super(layoutResId, data);
    }

    /**
     * Matching is done on a lowercased copy of the text, while spans go onto a SpannableString of
     * the existing styled text, so HTML styling survives. For "Cow cows" and "cow", spans cover
     * 0–3 and 4–7, and the search from 5 finds nothing and stops.
     */
    private void highlightKeyword(TextView tv, String param) {
        String text = tv.getText().toString();
        String lowercaseText = text.toLowerCase();
        String lowercaseQuery = param.toLowerCase();
        int indexOfKeyword = lowercaseText.indexOf(lowercaseQuery, 0);
        Spannable wordToSpan = new SpannableString(tv.getText());
        for (
                int ofs = 0; ofs < lowercaseText.length() && indexOfKeyword != -1; ofs = indexOfKeyword + 1) {
            // Each search resumes one character after the last match start, so overlapping
            // occurrences are all highlighted.
            indexOfKeyword = lowercaseText.indexOf(param.toLowerCase(), ofs);
            if (indexOfKeyword == -1)
                break;
            else {
                wordToSpan.setSpan(new ForegroundColorSpan(0xfff3c25e), indexOfKeyword, indexOfKeyword + param.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), indexOfKeyword, indexOfKeyword + param.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The text is replaced only when a match is found; otherwise the view keeps the
                // plain HTML result.
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
                tv.invalidate();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ExampleSentence item) {
        // getOrgSent() is read as HTML, so its markup turns into styling before the highlight spans are
        // applied.
        helper.setText(R.id.text_en, Html.fromHtml(item.getOrgSent()));
        helper.setText(R.id.text_cn, item.getTranSent());
        // Visibility is set in both branches so a recycled row does not carry over a hidden or
        // shown state from another item.
        if(showText){
            ((TextView) helper.getView(R.id.text_en)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.text_cn)).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.sentence_speaker_iv)).setVisibility(View.VISIBLE);
        }else{
            ((TextView) helper.getView(R.id.text_en)).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.text_cn)).setVisibility(View.GONE);
            ((ImageView) helper.getView(R.id.sentence_speaker_iv)).setVisibility(View.GONE);
        }
        // The highlight must follow setText, because it reads the view's current text to build the
        // spans.
        highlightKeyword(((TextView) helper.getView(R.id.text_en)), keyword);
    }

    public void setKeyword(String param){
        this.keyword = param;
    }

    public void setShowText(boolean b){
        // Only rows bound after this call see the new value, since visible rows are not refreshed
        // here.
        this.showText = b;
    }

    /**
     * This constructor sets the keyword of this adapter only.
     */
    public ExampleAdapter(int layoutResId, List<ExampleSentence> data, String keyword) {
        super(layoutResId, data);
        this.keyword = keyword;
    }
}
