/*
 * Connects the views of WordListeningSelectionTestToZhActivity to its fields. The constructor
 * looks each view up by ID under source, checks its type and stores it in the target's field.
 * unbind later nulls those same fields, so the activity no longer holds its views.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.white.progressview.HorizontalProgressView;

import net.cymero.wordcow.R;

public class WordListeningSelectionTestToZhActivity_ViewBinding implements Unbinder {
    private WordListeningSelectionTestToZhActivity target;

    /**
     * findRequiredViewAsType fails with an error naming the quoted field if the ID is absent from
     * source or the view is of another type, so the layout must contain all nine IDs with matching
     * classes.
     */
    public WordListeningSelectionTestToZhActivity_ViewBinding(WordListeningSelectionTestToZhActivity target, View source) {
        this.target = target;

        target.toolbarToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_toolbar_iv, "field 'toolbarToolbarIv'", ImageView.class);
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The mainRlyt field is filled from spelling_test_main_rlyt, so the field name and the ID
        // differ here.
        target.mainRlyt = Utils.findRequiredViewAsType(source, R.id.spelling_test_main_rlyt, "field 'mainRlyt'", RelativeLayout.class);
        target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", AdView.class);
        target.adViewBottomRlyt = Utils.findRequiredViewAsType(source, R.id.adViewBottom_rlyt, "field 'adViewBottomRlyt'", RelativeLayout.class);
        target.testHorizontalProgress = Utils.findRequiredViewAsType(source, R.id.test_horizontal_progress, "field 'testHorizontalProgress'", HorizontalProgressView.class);
    }

    @Override
    public void unbind() {
        WordListeningSelectionTestToZhActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call; the
        // check reads a local copy before nulling the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarToolbarIv = null;
        target.toolbarTitleTv = null;
        target.toolbar = null;
        target.appbarLayout = null;
        target.recyclerView = null;
        target.mainRlyt = null;
        target.adViewBottom = null;
        target.adViewBottomRlyt = null;
        target.testHorizontalProgress = null;
    }
}
