/*
 * Fills one row per Wallpaper. Glide loads a thumbnail from the drawable resource named by
 * item.name, the same name is shown as the caption, and a checkbox reflects item.selected.
 */
package net.cymero.wordcow.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.entity.Wallpaper;

public class WallpaperListAdapter extends BaseQuickAdapter<Wallpaper, BaseViewHolder> {
    Context context;

    public WallpaperListAdapter(Context context, int layoutResId, List<Wallpaper> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Wallpaper item) {

        // The image is decoded at a fixed 144 by 202 pixel size, and DiskCacheStrategy.ALL lets
        // Glide keep both the source and the resized result on disk.
        Glide.with(context)
                .load(getResourceId(context, item.name))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().override(144, 202))
                .into((ImageView) helper.getView(R.id.wp_iv));
        ((TextView) helper.getView(R.id.wp_tv)).setText(item.name);
        ((AppCompatCheckBox) helper.getView(R.id.is_selected_cb)).setChecked(item.selected);
    }

    /**
     * Resolves a drawable by name in the app's own package. Resources.getIdentifier returns 0 when
     * no such drawable exists.
     */
    public int getResourceId(Context context, String resName){
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }
}
