/*
 * Lists the wallpaper names from a string array in a three-column grid and marks the one equal to
 * the stored current wallpaper. A bottom banner ad loads only when ads are enabled and the user
 * lacks enough coins. A tap stores the tapped name as the current wallpaper and turns random
 * wallpaper off. The click handler then moves the selected flag to the tapped entry on the list
 * the adapter was built with, and asks the adapter to redraw.
 */
package net.cymero.wordcow.acts;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.WallpaperListAdapter;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.entity.Wallpaper;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.g.CoinGate;

/**
 * The wallpapers of R.array.wallpaper_array, opened from the settings' wallpaper row. The chosen
 * one becomes the current wallpaper, and random wallpapers are turned off.
 */
public class SelectWallpaperActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_title_tv) TextView toolbarTitleTv;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appbar_layout) AppBarLayout appbarLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.adViewBottom) AdView adViewBottom;
    @BindView(R.id.adViewBottom_rlyt) RelativeLayout adViewBottomRlyt;
    List<Wallpaper> wallpapers = new ArrayList<>();
    WallpaperListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wallpaper);
        // Prepares AppPreferences before the getInstance calls below read the ad flag and the
        // current wallpaper.
        AppPreferences.init2(MainApp.getInstance());
        // Fills the @BindView fields from the layout just set, so it must follow setContentView
        // and precede any use of those fields.
        ButterKnife.bind(this);
        toolbarTitleTv.setText(getResources().getString(R.string.select_wallpaper_title));
        // The toolbar's own title is blanked because toolbarTitleTv already shows the screen's
        // title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (AppPreferences.getInstance().isBottomAdEnabled() && !CoinGate.hasEnoughCoins(MainApp.getInstance())) {
            adViewBottom.loadAd(new AdRequest.Builder().build());
        } else {
            // GONE rather than INVISIBLE, so the unused ad takes no space under the grid.
            adViewBottom.setVisibility(View.GONE);
        }

        // If no name equals the stored wallpaper, no cell starts selected.
        for (String name : getResources().getStringArray(R.array.wallpaper_array)) {
            wallpapers.add(new Wallpaper(name, name.equals(AppPreferences.getInstance().getCurrentWallpaper())));
        }
        adapter = new WallpaperListAdapter(this, R.layout.item_wallpaper, wallpapers);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The position indexes wallpapers directly, so the adapter's rows must stay in the
                // same order as this list.
                AppPreferences.getInstance().setCurrentWallpaper(wallpapers.get(position).name);
                AppPreferences.getInstance().setRandomWallpaper(false);
                for (Wallpaper wallpaper : wallpapers) {
                    // This compares objects, not names, so only the tapped entry ends up selected
                    // even if the array repeats a name.
                    wallpaper.selected = wallpaper == wallpapers.get(position);
                }
                // A full redraw is needed because two cells change: the one that loses the mark
                // and the one that gains it.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After finish, SettingActivity.onResume shows the new wallpaper name and the random
        // switch turned off.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
