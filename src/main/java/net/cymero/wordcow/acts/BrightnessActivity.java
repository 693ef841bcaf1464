/*
 * Shows a screen for setting how strongly a dark cover dims the wallpaper, previewed behind the
 * current vocabulary word with its meanings and example sentences. onCreate binds the views and
 * then sets up, in order, the example list, the seekbar listener and greenDAO access. It then
 * restores the saved brightness and the saved word index for the current category, loads that
 * category's words and renders one word through showWord. The seekbar listener and
 * updateCoverAlpha both turn a brightness in the range 0 to 1 into a cover alpha between 0.5 and
 * 0.9, and the listener also writes the brightness back to AppPreferences. onResume reloads the
 * wallpaper and reapplies the alpha, while onPause and onDestroy release any players and dismiss
 * the snackbar and loading dialog.
 */
package net.cymero.wordcow.acts;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidadvance.topsnackbar.TSnackbar;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.appbar.AppBarLayout;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.ExampleAdapter;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.db.DaoSession;
import net.cymero.wordcow.db.Word;
import net.cymero.wordcow.db.WordDao;
import net.cymero.wordcow.dialog.MessageDialog;
import net.cymero.wordcow.entity.ExampleSentence;
import net.cymero.wordcow.flags.AutoPlayEvent;
import net.cymero.wordcow.g.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrightnessActivity extends AppCompatActivity {

    Context context;
    TSnackbar snackbar;
    @BindView(R.id.wallpaper_iv)
    ImageView wallpaperIv;
    @BindView(R.id.wallpaper_cover_iv)
    ImageView wallpaperCoverIv;
    @BindView(R.id.brightness_dark_tv)
    AppCompatTextView brightnessDarkTv;
    @BindView(R.id.brightness_seekbar)
    AppCompatSeekBar brightnessSeekbar;
    @BindView(R.id.brightness_bright_tv)
    AppCompatTextView brightnessBrightTv;
    @BindView(R.id.brightness_rlyt)
    RelativeLayout brightnessRlyt;
    @BindView(R.id.word_key_tv)
    AppCompatTextView wordKeyTv;
    @BindView(R.id.word_info_rlyt)
    RelativeLayout wordInfoRlyt;
    @BindView(R.id.report_iv)
    ImageView reportIv;
    @BindView(R.id.report_rlyt)
    RelativeLayout reportRlyt;
    @BindView(R.id.copy_iv)
    ImageView copyIv;
    @BindView(R.id.copy_rlyt)
    RelativeLayout copyRlyt;
    @BindView(R.id.hide_or_show_iv)
    ImageView hideOrShowIv;
    @BindView(R.id.hide_or_show_rlyt)
    RelativeLayout hideOrShowRlyt;
    @BindView(R.id.favorite_iv)
    ImageView favoriteIv;
    @BindView(R.id.favorite_rlyt)
    RelativeLayout favoriteRlyt;
    @BindView(R.id.function_rlyt)
    RelativeLayout functionRlyt;
    @BindView(R.id.phonetic_tv)
    TextView phoneticTv;
    @BindView(R.id.speaker_iv)
    ImageView speakerIv;
    @BindView(R.id.phonetic_rlyt)
    RelativeLayout phoneticRlyt;
    @BindView(R.id.example_recyclerview)
    RecyclerView exampleRecyclerview;
    @BindView(R.id.main_rlyt)
    RelativeLayout mainRlyt;
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    View headerView;
    /**
     * Every word of the current category, loaded once in onCreate; showWord reads one entry by
     * index.
     */
    List<Word> words;
    //recycler
    ExampleAdapter exampleAdapter;
    LinearLayoutManager layoutManager;
    /**
     * One list shared with every ExampleAdapter built here: showWord clears and refills it in
     * place rather than replacing it.
     */
    List<ExampleSentence> exampleSentences = new ArrayList<>();
    MessageDialog loadingDialog;
    //realm
    Realm realm = null;
    /**
     * Position in words, restored in onCreate from the index saved for the current category
     * string.
     */
    private int wordIndex = 0;
    private SimpleExoPlayer player;
    private SimpleExoPlayer secondaryPlayer;
    private WordDao wordDao;
    private QueryBuilder<Word> wordQueryBuilder;
    /**
     * Key of the word on screen, passed to the adapter as its keyword.
     */
    private String currentWordKey = "";
    /**
     * When true, showWord prints one "_ " per letter instead of the word key; read from the
     * hide-word-key preference in onCreate.
     */
    private boolean maskWordKey = false;

    /**
     * Sets all four margins only when the view's layout params support margins; with any other
     * params it does nothing. requestLayout is needed because editing the params in place does not
     * by itself trigger a new layout pass.
     */
    public static void setViewMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Maps the stored category id to the category string used both as the greenDAO Category filter
     * and as the key for the saved word index. Any id not listed in the switch falls back to
     * "toeic", so an unknown id loads that category's words.
     */
    private String getCategory() {
        int categoryId = AppPreferences.getInstance().getCurrentCategoryId();
        String category = "toeic";
        switch (categoryId) {
            case 2002:
                category = "toefl";
                break;
            case 2003:
                category = "general_scholastic_ability_test";
                break;
            case 2004:
                category = "advanced_subjects_test";
                break;
            case 2005:
                category = "high_school";
                break;
            case 2006:
                category = "junior_high_school";
                break;
            case 2007:
                category = "ielts";
                break;
            case 2008:
                category = "gept_1";
                break;
            case 2009:
                category = "gept_2";
                break;
            case 2010:
                category = "gept_3";
                break;
            case 2011:
                category = "hf_ut_test";
                break;
            default:
                break;
        }
        return category;
    }

    /**
     * The index must lie within list, since list.get throws otherwise. Fills the word key,
     * phonetic, a freshly inflated meaning header and the example sentences, then swaps in a new
     * adapter.
     */
    private void showWord(List<Word> list, int index) {

        Word currentWord = list.get(index);

        Logger.d(currentWord.getWord_key());

        currentWordKey = currentWord.getWord_key();

        if (maskWordKey) {
            // A new char array holds only NUL characters, so replacing each with "_ " gives one
            // blank per letter: "cow" becomes "_ _ _ ".
            String stringWithCharZero = new String(new char[currentWord.getWord_key().length()]).replace("\0", "_ ");
            wordKeyTv.setText(stringWithCharZero);
        } else {
            wordKeyTv.setText(currentWord.getWord_key());
        }

        wordKeyTv.setTextColor(getResources().getColor(R.color.colorHeightLight));

        //phonetic
        phoneticTv.setText("/ " + currentWord.getPhonetic() + " /");

        // A view can have only one parent, so the previous header is detached before a new one is
        // inflated and added to the adapter.
        if (headerView != null) {
            ViewGroup parent = (ViewGroup) headerView.getParent();
            if (parent != null) {
                parent.removeView(headerView);
            }
        }
        try {
            // Passing the recycler's parent supplies layout params for the header without
            // attaching it, since the adapter adds it below.
            headerView = getLayoutInflater().inflate(R.layout.header_meaing, (ViewGroup) exampleRecyclerview.getParent(), false);
        } catch (InflateException e) {
        }

        //hide meaning textview
        ((TextView) headerView.findViewById(R.id.def_1_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_2_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_3_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_4_tv)).setVisibility(View.GONE);
        //show meaning
        try {
            // parts is a JSON array of objects, each with a "part" label and a "means" array. For
            // part "n." with means ["cow","cattle"], the loop builds "n.  cow，cattle": two spaces
            // before the first meaning and a full-width comma between later ones.
            JSONArray partsArray = new JSONArray(currentWord.getParts());
            for (int i = 0; i < partsArray.length(); i++) {
                JSONObject partObject = partsArray.getJSONObject(i);
                String partStr = partObject.getString("part");
                JSONArray meansArray = partObject.getJSONArray("means");
                String meanShowStr = partStr + " ";
                for (int j = 0; j < meansArray.length(); j++) {
                    if (j < meansArray.length()) {
                        if (j == 0) {
                            meanShowStr += " " + meansArray.getString(j);
                        } else {
                            meanShowStr += "，" + meansArray.getString(j);
                        }
                    }
                }
                // The header has only four meaning slots; parts after the fourth are parsed but
                // never shown, and slots with no part stay hidden.
                if (i == 0) {
                    ((TextView) headerView.findViewById(R.id.def_1_tv)).setText(meanShowStr);
                    ((TextView) headerView.findViewById(R.id.def_1_tv)).setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ((TextView) headerView.findViewById(R.id.def_2_tv)).setText(meanShowStr);
                    ((TextView) headerView.findViewById(R.id.def_2_tv)).setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    ((TextView) headerView.findViewById(R.id.def_3_tv)).setText(meanShowStr);
                    ((TextView) headerView.findViewById(R.id.def_3_tv)).setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    ((TextView) headerView.findViewById(R.id.def_4_tv)).setText(meanShowStr);
                    ((TextView) headerView.findViewById(R.id.def_4_tv)).setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON stops parsing at that point, so slots filled before the error stay
            // visible and the rest stay hidden.
            e.printStackTrace();
        }

        try {
            // Cleared first so sentences of the previous word do not carry over; on a JSON error
            // the sentences parsed before it are kept.
            exampleSentences.clear();
            JSONArray sentencesArray = new JSONArray(currentWord.getSentences());
            for (int k = 0; k < sentencesArray.length(); k++) {
                JSONObject sentObject = sentencesArray.getJSONObject(k);
                //text format
                String tran_sent = sentObject.getString("tranSent");
                // Each sentence object must carry both "tranSent" and "orgSent"; getString throws
                // JSONException when either is missing.
                String org_sent = sentObject.getString("orgSent");
                ExampleSentence list_word_sent = new ExampleSentence();
                list_word_sent.setTranSent(tran_sent);
                list_word_sent.setOrgSent(org_sent);
                exampleSentences.add(list_word_sent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        exampleRecyclerview.removeAllViewsInLayout();
        // The header is removed from the old adapter before a new adapter is built on the same
        // exampleSentences list with the new keyword.
        exampleAdapter.removeAllHeaderView();
        exampleAdapter = new ExampleAdapter(R.layout.item_example_setence, exampleSentences, currentWordKey);
        exampleAdapter.setAnimationEnable(true);
        exampleAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        exampleAdapter.addHeaderView(headerView);
        // The new adapter takes its show-text setting from the show-examples preference each time
        // a word is shown.
        exampleAdapter.setShowText(AppPreferences.getInstance().isShowExamples());
        exampleAdapter.setKeyword(currentWordKey);
        exampleRecyclerview.setAdapter(exampleAdapter);
        exampleAdapter.notifyDataSetChanged();
        // Returns the list to the top so the new header is in view.
        exampleRecyclerview.scrollToPosition(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupBrightnessSeekbar() {
        brightnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Progress is read as tenths of brightness: progress 5 gives brightness 0.5 and
                // cover alpha 0.5 + 0.5 / 2 = 0.75; progress 10 gives brightness 1 and alpha 1.0,
                // clamped to 0.9.
                float wallpaperBrightness = 0;
                // Negative progress is treated as 0, which leaves the alpha at its 0.5 floor.
                if (progress <= 0) {
                    progress = 0;
                    wallpaperBrightness = 0;
                } else {
                    wallpaperBrightness = progress;
                }

                if (wallpaperBrightness > 0) {
                    wallpaperBrightness /= 10;
                } else {
                    wallpaperBrightness = 0;
                }

                // Progress above 10 is capped at full brightness 1, so the stored value never
                // leaves the range 0 to 1.
                if (wallpaperBrightness > 1) {
                    wallpaperBrightness = 1;
                }

                float alphaValue = 0.5f;
                if (wallpaperBrightness > 0) {
                    alphaValue += wallpaperBrightness / 2;
                }
                // Alpha is held between 0.5 and 0.9, so the cover always dims the wallpaper partly
                // but never fully.
                if (alphaValue > 0.90) {
                    alphaValue = 0.90f;
                }
                if (alphaValue < 0.5) {
                    alphaValue = 0.5f;
                }
                wallpaperCoverIv.setAlpha(alphaValue);

                // Saved on every change, including the programmatic setProgress in onCreate, so
                // updateCoverAlpha and later launches read the same value.
                AppPreferences.getInstance().setWallpaperBrightness(wallpaperBrightness);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Opens a Realm instance that onDestroy closes. If the session has no WordDao, the database is
     * copied and greenDAO is reinitialised, then the DAO is read again from the application's
     * daoSession field, because the local daoSession still refers to the old session. Any
     * exception is only printed, and wordDao and wordQueryBuilder are then left unset.
     */
    private void initDatabase() {
        // Obtain a Realm instance
        realm = Realm.getDefaultInstance();

        DaoSession daoSession = ((MainApp) getApplication()).daoSession;

        try {
            if (daoSession.getWordDao() != null) {
                wordDao = daoSession.getWordDao();
                wordQueryBuilder = wordDao.queryBuilder();
            } else {
                MainApp.getInstance().copyDB();
                MainApp.getInstance().reInitGreenDaoDB();
                wordDao = ((MainApp) getApplication()).daoSession.getWordDao();
                wordQueryBuilder = wordDao.queryBuilder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerView() {

        // This first header is a placeholder; showWord detaches it and inflates a new one for each
        // word.
        headerView = getLayoutInflater().inflate(R.layout.header_meaing, (ViewGroup) exampleRecyclerview.getParent(), false);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(BrightnessActivity.this, LinearLayoutManager.VERTICAL, false);
        exampleRecyclerview.setLayoutManager(verticalLayoutManager);
        //disable scroll
        exampleRecyclerview.setNestedScrollingEnabled(false);

        // Starts with the still-empty sentence list and an empty keyword; showWord replaces this
        // adapter once a word is loaded.
        exampleAdapter = new ExampleAdapter(R.layout.item_example_setence, exampleSentences, "");
        exampleAdapter.addHeaderView(headerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // This second layout manager replaces the one set just above and is the one stored in the
        // layoutManager field.
        exampleRecyclerview.setLayoutManager(layoutManager);
        exampleRecyclerview.setNestedScrollingEnabled(false);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        exampleRecyclerview.setHasFixedSize(true);

        // set the adapter object to the Recyclerview
        exampleRecyclerview.setAdapter(exampleAdapter);
    }

    /**
     * Picks the hide icon while the example list is visible and the show icon otherwise, so the
     * icon names the action a tap would take.
     */
    private void updateHideOrShowIcon() {
        if (exampleRecyclerview.getVisibility() == View.VISIBLE) {
            hideOrShowIv.setImageResource(R.drawable.hide_word_info);
        } else {
            hideOrShowIv.setImageResource(R.drawable.show_word_info);
        }
    }

    /**
     * Each player is stopped, released and then set to null, so the repeated calls from onPause
     * and onDestroy do nothing the second time.
     */
    private void releasePlayers() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (secondaryPlayer != null) {
            secondaryPlayer.stop();
            secondaryPlayer.release();
            secondaryPlayer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Preferences are initialised before any AppPreferences.getInstance call below.
        AppPreferences.init2(MainApp.getInstance());
        // Only on KitKat is the status bar left translucent; from Lollipop on the flag is cleared
        // again and the window draws a black status bar itself. The content is laid out underneath
        // the status bar, which is why the app bar is pushed down below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        setContentView(R.layout.activity_brightness);
        // ButterKnife.bind must follow setContentView, because it fills the @BindView fields from
        // the inflated layout through BrightnessActivity_ViewBinding.
        ButterKnife.bind(this);


        int statusHeaderHeight = getStatusBarHeight();
        // Offsets the app bar by the status bar height so the toolbar is not drawn under the
        // status bar.
        setViewMargins(appbarLayout, 0, statusHeaderHeight, 0, 0);

        toolbarTitleTv.setText(getResources().getString(R.string.setting_my_wallpaper_brightness_title));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_material);
            // Tints the stock back arrow white.
            upArrow.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        updateHideOrShowIcon();

        // Order matters: the adapter must exist before showWord uses it, the seekbar listener must
        // be set before setProgress so the restored value also sets the cover alpha, and the DAO
        // must exist before the word query.
        setupRecyclerView();
        setupBrightnessSeekbar();
        initDatabase();

        float wallpaperBrightness = AppPreferences.getInstance().getWallpaperBrightness();

        if (wallpaperBrightness > 0) {
            // Converts the stored brightness back to seekbar tenths, truncating: 0.5 becomes 5 and
            // 0.55 also becomes 5.
            brightnessSeekbar.setProgress((int) (wallpaperBrightness * 10));
        } else {
            brightnessSeekbar.setProgress(0);
        }

        maskWordKey = AppPreferences.getInstance().isHideWordkeyMode();
        boolean showExamples = AppPreferences.getInstance().isShowExamples();
        boolean autoPlay = AppPreferences.getInstance().isAutoPlay();

        //restore current state
        wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory(getCategory());//current word index

        // Loads every word whose Category equals the current category string, then shows the one
        // at the restored index.
        words = wordQueryBuilder.where(WordDao.Properties.Category.eq(getCategory())).list();
        int wordListSize = words.size();
        showWord(words, wordIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in initDatabase.
        realm.close();

        releasePlayers();

        Logger.d("ServiceTest ScreenLockActivity onDestroy");
        // Dismissal errors are swallowed, and the finally block clears the field whatever happens,
        // so later code sees null.
        try {
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
        } catch (IllegalArgumentException iae) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            snackbar = null;
        }

        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (IllegalArgumentException iae) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            loadingDialog = null;
        }
    }

    /**
     * Called on the main thread for AutoPlayEvent posts, but only while registered between onStart
     * and onStop; the flag is read into a local and nothing else changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AutoPlayEvent event) {
        boolean isFunctionEnabled = event.enabled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the superclass and reported as handled; any other key skips
        // the superclass handling and is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does the same player, snackbar and dialog cleanup as onDestroy but leaves the Realm instance
     * open.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Logger.d("ServiceTest ScreenLockActivity onPause");

        releasePlayers();

        try {
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
        } catch (IllegalArgumentException iae) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            snackbar = null;
        }

        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (IllegalArgumentException iae) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            loadingDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a changed wallpaper choice or a new random pick
        // shows at once, and the alpha again matches the stored brightness.
        loadWallpaper();
        updateCoverAlpha();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when no such
     * resource exists, which leaves the app bar without an offset.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Uses the same mapping as the seekbar listener but starts from the stored value: 0.4 gives
     * alpha 0.5 + 0.2 = 0.7, and a value above 1 is capped at 1, giving alpha 0.9.
     */
    void updateCoverAlpha() {
        float wallpaperBrightness = AppPreferences.getInstance().getWallpaperBrightness();
        if (wallpaperBrightness > 1) {
            wallpaperBrightness = 1;
        }

        float alphaValue = 0.5f;
        if (wallpaperBrightness > 0) {
            alphaValue += wallpaperBrightness / 2;
        }
        if (alphaValue > 0.90) {
            alphaValue = 0.90f;
        }
        if (alphaValue < 0.5) {
            alphaValue = 0.5f;
        }
        wallpaperCoverIv.setAlpha(alphaValue);
    }

    private void loadWallpaper() {

        boolean randomWallpaper = AppPreferences.getInstance().isRandomWallpaper();
        if (randomWallpaper) {
            // In random mode, each load picks one name uniformly from the wallpaper_array
            // resource, so the wallpaper can change on every resume.
            String[] wallpaperArray = getResources().getStringArray(R.array.wallpaper_array);
            Random random = new Random();
            int index = random.nextInt(wallpaperArray.length);
            String picName = wallpaperArray[index];

            Glide.with(BrightnessActivity.this)
                    .load(getDrawableId(picName))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(wallpaperIv);
        } else {
            // Otherwise the saved wallpaper name is loaded; names are resolved to drawable ids
            // through getDrawableId.
            String picName = AppPreferences.getInstance().getCurrentWallpaper();
            Glide.with(BrightnessActivity.this)
                    .load(getDrawableId(picName))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(wallpaperIv);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with unregistration in onStop, so onEvent runs only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resolves a drawable name in this package to its resource id, which is 0 when no drawable has
     * that name.
     */
    public int getDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }
}
