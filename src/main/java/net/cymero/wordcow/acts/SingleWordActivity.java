/*
 * Shows one dictionary word that arrives in the launching Intent: its phonetic, up to four
 * part-of-speech definitions and a list of example sentences. The user can copy the word, report
 * it by email, play word or sentence audio, and toggle the word in three Realm-backed lists
 * (remembered, confusion, favorite). onCreate binds the views, opens Realm and the greenDAO
 * session, sizes the status bar area, loads the banner ad, sets the list icons from Realm and then
 * attaches the listeners. onResume renders the word through showWord, which rebuilds the example
 * adapter each time. Both audio paths build a fresh ExoPlayer over one disk-cached data source
 * factory and call releasePlayers first, so at most one player exists at a time. The Realm
 * instance, adapter, layout manager and snackbar are fields shared by the click handlers, player
 * callbacks and the animation updater, and onDestroy closes Realm and releases the players.
 */
package net.cymero.wordcow.acts;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidadvance.topsnackbar.TSnackbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.orhanobut.logger.Logger;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.DailyWordExampleAdapter;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.db.DaoSession;
import net.cymero.wordcow.db.Word;
import net.cymero.wordcow.db.WordDao;
import net.cymero.wordcow.dialog.DialogType;
import net.cymero.wordcow.dialog.MessageDialog;
import net.cymero.wordcow.animation.AnimationType;
import net.cymero.wordcow.callback.PickListener;
import net.cymero.wordcow.entity.ExampleSentence;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.ParcebleWord;
import net.cymero.wordcow.realmdb.RememberedWord;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.g.CoinGate;
import net.cymero.wordcow.g.SnackbarUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class SingleWordActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Player for the headword audio. playWordAudio creates it and releasePlayers stops it,
     * releases it and sets it to null, so it is null whenever no word clip has started since the
     * last release.
     */
    private SimpleExoPlayer player;
    /**
     * Player for example sentences. playSentenceAudio calls releasePlayers before creating it, and
     * playWordAudio does the same, so at most one of player and sentencePlayer is non-null at any
     * moment.
     */
    private SimpleExoPlayer sentencePlayer;
    @BindView(R.id.ad_view_bottom) AdView adViewBottom;
    @BindView(R.id.ad_view_bottom_rlyt) RelativeLayout adViewBottomRlyt;
    @BindView(R.id.wallpaper_rlyt) RelativeLayout wallpaperRlyt;
    @BindView(R.id.fake_toolbar_rlyt) RelativeLayout fakeToolbarRlyt;
    @BindView(R.id.dailyword_rlyt) RelativeLayout dailywordRlyt;
    @BindView(R.id.word_info_rlyt) RelativeLayout wordInfoRlyt;
    @BindView(R.id.function_rlyt) RelativeLayout functionRlyt;
    @BindView(R.id.fake_status_bar) RelativeLayout fakeStatusBar;
    @BindView(R.id.appbar_layout) AppBarLayout appbarLayout;
    @BindView(R.id.toolbar_title_tv) TextView toolbarTitleTv;
    @BindView(R.id.fullmain_rlyt) RelativeLayout fullMainRlyt;
    @BindView(R.id.progressbar) ProgressBar progressbar;
    Context context;
    /**
     * The one snackbar currently shown. Every message path dismisses a visible one and drops the
     * reference before assigning a new one, so messages replace each other instead of stacking.
     */
    TSnackbar snackbar;
    private Handler mHandler = new Handler();
    WordDao wordDao;
    @BindView(R.id.example_recyclerview) RecyclerView exampleRecyclerview;
    DailyWordExampleAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Backing list handed to each adapter. showWord clears and refills this same instance, so the
     * adapter constructed with it sees the sentences of the word being rendered.
     */
    List<ExampleSentence> exampleSentences = new ArrayList<ExampleSentence>();
    /**
     * Header holding the definition rows, inflated by showWord and added to the adapter as a
     * header view. It is why the data index of a sentence differs from its RecyclerView position
     * by headerCount.
     */
    View headerView;

    //---数据库
    Word word;
    /**
     * Key used by the remember and confusion Realm queries. onCreate copies it from the word
     * before setupListeners runs, so every lookup those handlers make matches on the displayed
     * word.
     */
    String wordKey = "";
    /**
     * Realm instance opened on the UI thread in initDatabase and closed in onDestroy. Every list
     * read and write in this activity goes through it, so it must be open before any refresh, add
     * or remove method runs.
     */
    Realm realm = null;
    // 音频播放
    @BindView(R.id.speaker_iv) ImageView speakerIv;
    @BindView(R.id.word_key_tv) AppCompatTextView wordKeyTv;
    @BindView(R.id.phonetic_tv) TextView phoneticTv;
    @BindView(R.id.phonetic_rlyt) RelativeLayout phoneticRlyt;
    @BindView(R.id.copy_iv) ImageView copyIv;
    @BindView(R.id.copy_rlyt) RelativeLayout copyRlyt;
    @BindView(R.id.add_remember_iv) ImageView addRememberIv;
    @BindView(R.id.add_remember_rlyt) RelativeLayout addRememberRlyt;
    @BindView(R.id.add_confusion_iv) ImageView addConfusionIv;
    @BindView(R.id.add_confusion_rlyt) RelativeLayout addConfusionRlyt;
    @BindView(R.id.favorite_iv) ImageView favoriteIv;
    @BindView(R.id.favorite_rlyt) RelativeLayout favoriteRlyt;
    @BindView(R.id.exit_iv) ImageView exitIv;
    @BindView(R.id.exit_rlyt) RelativeLayout exitRlyt;
    @BindView(R.id.report_rlyt) RelativeLayout reportRlyt;
    @BindView(R.id.hide_or_show_rlyt) RelativeLayout hideOrShowRlyt;
    @BindView(R.id.report_iv) ImageView reportIv;
    @BindView(R.id.hide_or_show_iv) ImageView hideOrShowIv;
    MessageDialog reportDialog;
    /**
     * elapsedRealtime in milliseconds of the last remember or confusion action. Both buttons share
     * this value: for example, a remember tap at 5000 ms causes a confusion tap at 5800 ms (800 <
     * 1200) to be ignored.
     */
    private long lastWordActionTime = 0;
    /**
     * Shared by the speaker icon and the phonetic row. A tap on either one blocks taps on both for
     * the next 1200 ms, so two quick taps do not start two players back to back.
     */
    private long lastAudioClickTime = 0;
    /**
     * Time of the last accepted report tap. The report button ignores taps that come within 1100
     * ms of it.
     */
    private long lastReportClickTime = 0;
    /**
     * Data index of the example sentence whose audio was last requested. The item click sets it
     * before playback starts, so the sentence player's state callbacks animate the matching row.
     */
    int currentSentenceIndex = 0;
    int previousIndex;
    /**
     * Number of adapter header views, re-read from the adapter in updateSentenceSpeakerAnimation.
     * Data index i sits at layout position i + headerCount; with one header, sentence 2 is row 3.
     */
    int headerCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat only the translucent status flag applies. On Lollipop and newer the next block
        // clears that flag, lays the content out under the status bar and paints the bar opaque
        // black, which is why adjustStatusBarLayout later pushes the app bar down by the status
        // bar height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_single_word);
        context = this;
        // Preferences must be initialized here, before loadBottomAd and the sentence player read
        // values from them.
        AppPreferences.init2(MainApp.getInstance());
        // Binding must come before any access to the @BindView fields. Every one of them is null
        // until this call, so toolbar setup, adjustStatusBarLayout and the listeners depend on
        // this ordering.
        ButterKnife.bind(this);
        toolbarTitleTv.setText("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The back arrow is tinted white with SRC_ATOP, so it keeps its shape and takes the
            // white colour in place of its default tint.
            Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        // Realm has to be open before the refresh icon calls below, because they query it.
        initDatabase();
        adjustStatusBarLayout();
        loadBottomAd();
        // The word arrives as a Parceler-wrapped extra under the key "word". It is turned into the
        // greenDAO Word that every handler and showWord read.
        ParcebleWord parcebleWord = Parcels.unwrap(getIntent().getParcelableExtra("word"));
        word = new Word(parcebleWord);
        if (word != null) {
            // The icons show list membership at launch. After that, the add and remove methods
            // change them directly instead of querying Realm again.
            refreshFavoriteIcon(word.getWord_key());
            refreshConfusionIcon(word.getWord_key());
            refreshRememberedIcon(word.getWord_key());
            wordKey = word.getWord_key();
        }
        // Creates the layout manager that updateSentenceSpeakerAnimation uses to find rows.
        // showWord later replaces only the adapter and keeps this layout manager.
        setupExampleList();
        // Listeners are attached last, so word, wordKey and realm are already set before any tap
        // can reach a handler.
        setupListeners();
    }

    //----所有按钮的点击事件----
    private void setupListeners() {
        // Both the exit icon and the row around it close the screen, so a tap anywhere on the row
        // works.
        exitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        exitRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //----记得按钮
        addRememberRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce for quick repeat taps. A tap within 1200 ms of the last remember or
                // confusion action returns without touching Realm.
                if (SystemClock.elapsedRealtime() - lastWordActionTime < 1200) {
                    return;
                }
                lastWordActionTime = SystemClock.elapsedRealtime();
                // Membership is read from Realm at tap time rather than from the icon, so the
                // toggle always follows the stored state.
                RealmQuery<RememberedWord> query = realm.where(RememberedWord.class);
                query.equalTo("word_key", wordKey);
                RememberedWord oldWord = query.findFirst();
                if (oldWord != null) {
                    removeFromRememberedList();
                } else {
                    addToRememberedList();
                }
            }
        });
        //----易错词按钮
        addConfusionRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastWordActionTime < 1200) {
                    return;
                }
                lastWordActionTime = SystemClock.elapsedRealtime();
                RealmQuery<ConfusionWord> query = realm.where(ConfusionWord.class);
                query.equalTo("word_key", wordKey);
                ConfusionWord oldWord = query.findFirst();
                // Same toggle as for remembered. Adding here also removes the word from the
                // remembered list, because addToConfusionList ends by calling
                // removeFromRememberedList.
                if (oldWord != null) {
                    removeFromConfusionList();
                } else {
                    addToConfusionList();
                }
            }
        });
        //----收藏按钮
        favoriteRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggle has no time window: each tap queries favorite membership and flips
                // it.
                RealmQuery<FavoriteWord> query = realm.where(FavoriteWord.class);
                query.equalTo("word_key", wordKey);
                FavoriteWord oldWord = query.findFirst();
                if (oldWord != null) {
                    removeFromFavoriteList();
                } else {
                    addToFavoriteList();
                }
            }
        });
        //--------长按复制
        copyRlyt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Any snackbar still shown is dismissed first so the new message replaces it. An
                // IllegalArgumentException from dismiss is swallowed silently, and the reference
                // is cleared in either case.
                if (!SingleWordActivity.this.isFinishing()) {
                    if (snackbar != null && snackbar.isShown()) {
                        try {
                            snackbar.dismiss();
                        } catch (IllegalArgumentException e) {
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        snackbar = null;
                    }
                }
                // The snackbar is created even while the activity is finishing, but it is shown
                // only while the activity is still alive.
                snackbar = SnackbarUtils.showSnackbar(context, findViewById(android.R.id.content), getResources().getString(R.string.copy_text_all_done), -1, -1, ContextCompat.getColor(context, R.color.colorDarModeGrey));
                if (!SingleWordActivity.this.isFinishing()) {
                    snackbar.show();
                }
                // Builds an HTML card: the key, the phonetic, one line per part of speech, then
                // each sentence pair. All parts are separated by <br> tags.
                String wordName = word.getWord_key();
                // The empty default keeps a null phonetic from being concatenated into the card as
                // the text "null".
                String pronouncePhonetic = "";
                String definition = "";
                String sentence = "";
                if (word.getPhonetic() != null) {
                    pronouncePhonetic = word.getPhonetic();
                }
                // 词性与释义
                try {
                    // Example: for parts [{"part":"n.","means":["a","b"]}] the line becomes "n. "
                    // + " a" + "，b", which is "n.  a，b". Meanings after the first are joined with
                    // a full-width comma. A malformed entry stops the loop, but the lines already
                    // built are kept.
                    JSONArray partsArray = new JSONArray(word.getParts());
                    for (int i = 0; i < partsArray.length(); i++) {
                        JSONObject partObject = partsArray.getJSONObject(i);
                        String part = partObject.getString("part");
                        JSONArray means = partObject.getJSONArray("means");
                        String partMeaning = part + " ";
                        for (int x = 0; x < means.length(); x++) {
                            if (x < means.length()) {
                                if (x == 0) {
                                    partMeaning = partMeaning + " " + means.getString(x);
                                } else {
                                    partMeaning = partMeaning + "，" + means.getString(x);
                                }
                            }
                        }
                        definition = definition + partMeaning + "<br>";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 例句
                try {
                    // Each sentence adds its translation, then its original, then a blank line. A
                    // JSON error keeps the sentences read so far and leaves the rest out.
                    JSONArray sentencesArray = new JSONArray(word.getSentences());
                    for (int i = 0; i < sentencesArray.length(); i++) {
                        JSONObject sentenceObject = sentencesArray.getJSONObject(i);
                        String transentence = sentenceObject.getString("tranSent");
                        String orgsentence = sentenceObject.getString("orgSent");
                        sentence = sentence + transentence + "<br>" + orgsentence + "<br><br>";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //----组合成最终内容
                String wordCard = wordName + "<br><br>" + pronouncePhonetic + "<br><br>" + definition + "<br>" + sentence;
                // Html.fromHtml turns the <br> tags into line breaks, so the clipboard receives
                // formatted plain text rather than markup.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy_word", Html.fromHtml(wordCard));
                clipboard.setPrimaryClip(clip);
                // Returning true consumes the long press, so the short-tap listener below does not
                // also run and overwrite the clipboard with the bare word.
                return true;
            }
        });
        copyRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A short tap copies only the headword, as currently shown in the word view.
                String wordOnly = (String) wordKeyTv.getText();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy_word", wordOnly);
                clipboard.setPrimaryClip(clip);
                if (!SingleWordActivity.this.isFinishing()) {
                    if (snackbar != null && snackbar.isShown()) {
                        try {
                            snackbar.dismiss();
                        } catch (IllegalArgumentException e) {
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        snackbar = null;
                    }
                }
                snackbar = SnackbarUtils.showSnackbar(context, findViewById(android.R.id.content), getResources().getString(R.string.copy_text_done), -1, -1, ContextCompat.getColor(context, R.color.colorDarModeGrey));
                if (!SingleWordActivity.this.isFinishing()) {
                    snackbar.show();
                }
            }
        });
        //----隐藏或显示数据
        hideOrShowRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE keeps the list's space in the layout, so the surrounding controls do
                // not shift. The icon is switched to show the action the next tap will perform.
                if (exampleRecyclerview.getVisibility() == View.VISIBLE) {
                    exampleRecyclerview.setVisibility(View.INVISIBLE);
                    hideOrShowIv.setImageResource(R.drawable.show_word_info);
                } else {
                    exampleRecyclerview.setVisibility(View.VISIBLE);
                    hideOrShowIv.setImageResource(R.drawable.hide_word_info);
                }
            }
        });
        //-----报错
        reportRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce with an 1100 ms window, so a double tap does not build two report
                // dialogs.
                if (SystemClock.elapsedRealtime() - lastReportClickTime < 1100) {
                    return;
                }
                lastReportClickTime = SystemClock.elapsedRealtime();
                if (!SingleWordActivity.this.isFinishing()) {
                    // A report dialog still on screen is dismissed before a new one is built, so
                    // at most one is open.
                    if (reportDialog != null && reportDialog.isShowing()) {
                        try {
                            reportDialog.dismiss();
                        } catch (IllegalArgumentException e) {
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                reportDialog = new MessageDialog(context);
                reportDialog.setHeaderColor(R.color.colorSwipeButton);
                reportDialog.setTitleText(getResources().getString(R.string.report_title));
                reportDialog.setDialogType(DialogType.SINGLECHOICE);
                reportDialog.setDismissible(true);
                reportDialog.setNegativeText(context.getResources().getString(R.string.button_cancel));
                reportDialog.setPositiveText(context.getResources().getString(R.string.button_confirm));
                reportDialog.setAnimationType(AnimationType.DEFAULT);
                // The choices come from report_items. The picked item's text is quoted in 『』 at
                // the top of the mail body, followed by the word id and the same card content that
                // the copy action builds.
                reportDialog.setItems(R.array.report_items, new PickListener() {
                    @Override
                    public void onPick(MessageDialog dialog, int which, String text) {
                        // 发送邮件
                        String wordId = word.getId().toString();
                        String wordName = word.getWord_key();
                        String pronouncePhonetic = word.getPhonetic();
                        String definition = "";
                        String sentence = "";
                        // 词性与释义
                        try {
                            // Same part-of-speech formatting as the copy card: part, two spaces,
                            // then the meanings joined with full-width commas, one <br> per part.
                            JSONArray partsArray = new JSONArray(word.getParts());
                            for (int i = 0; i < partsArray.length(); i++) {
                                JSONObject partObject = partsArray.getJSONObject(i);
                                String part = partObject.getString("part");
                                JSONArray means = partObject.getJSONArray("means");
                                String partMeaning = part + " ";
                                for (int x = 0; x < means.length(); x++) {
                                    if (x < means.length()) {
                                        if (x == 0) {
                                            partMeaning = partMeaning + " " + means.getString(x);
                                        } else {
                                            partMeaning = partMeaning + "，" + means.getString(x);
                                        }
                                    }
                                }
                                definition = definition + partMeaning + "<br>";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 例句
                        try {
                            JSONArray sentencesArray = new JSONArray(word.getSentences());
                            for (int i = 0; i < sentencesArray.length(); i++) {
                                JSONObject sentenceObject = sentencesArray.getJSONObject(i);
                                String transentence = sentenceObject.getString("tranSent");
                                String orgsentence = sentenceObject.getString("orgSent");
                                sentence = sentence + transentence + "<br>" + orgsentence + "<br><br>";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The subject is the report title followed by the headword, and the HTML
                        // body goes through Html.fromHtml, so the mail app receives styled text.
                        String subject = context.getResources().getString(R.string.report_title);
                        String body = context.getResources().getString(R.string.report_body) + "『" + text + "』<br><br>id:" + wordId + " <br>" + wordName + "<br>" + pronouncePhonetic + "<br><br>" + definition + "<br>" + sentence + "<br><br>";
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setAction(Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"report@feedback.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject + " " + wordName);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
                        emailIntent.setType("text/html");
                        // The chooser lets the user pick the mail app. If no activity can handle
                        // the intent, the exception is caught and the pick has no visible effect.
                        try {
                            startActivity(Intent.createChooser(emailIntent, "Send Email Using: "));
                        } catch (ActivityNotFoundException ex) {

                        }
                    }
                });
                if (!SingleWordActivity.this.isFinishing()) {
                    reportDialog.show();
                }
            }
        });
        // 播放音频
        speakerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastAudioClickTime < 1200) {
                    return;
                }
                lastAudioClickTime = SystemClock.elapsedRealtime();
                try {
                    // URLEncoder encodes spaces as "+", which the replace turns into "%20"; for
                    // example "ice cream" becomes "ice%20cream". A literal plus sign is already
                    // encoded as "%2B", so the replace leaves it alone.
                    String urlString = URLEncoder.encode(word.getWord_key(), "utf-8").replace("+", "%20");
                    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                    String audioUrl;
                    // Remote Config chooses the source. When the flag is on, the URL is the
                    // configured base, the encoded key and ".mp3"; otherwise a fixed dictionary
                    // voice endpoint is queried with the key as a parameter.
                    if (remoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                        String baseUrl = remoteConfig.getString("word_audio_from_cymero_url");
                        audioUrl = baseUrl + urlString + ".mp3";
                    } else {
                        audioUrl = "https://dict.youdao.com/dictvoice?type=2&audio=" + urlString;
                    }
                    playWordAudio(audioUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        phoneticRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phonetic row repeats the speaker logic exactly and shares its debounce
                // timestamp, so both controls behave as one button.
                if (SystemClock.elapsedRealtime() - lastAudioClickTime < 1200) {
                    return;
                }
                lastAudioClickTime = SystemClock.elapsedRealtime();
                try {
                    String urlString = URLEncoder.encode(word.getWord_key(), "utf-8").replace("+", "%20");
                    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                    String audioUrl;
                    if (remoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                        String baseUrl = remoteConfig.getString("word_audio_from_cymero_url");
                        audioUrl = baseUrl + urlString + ".mp3";
                    } else {
                        audioUrl = "https://dict.youdao.com/dictvoice?type=2&audio=" + urlString;
                    }
                    playWordAudio(audioUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the icon and shows the message first. It then inserts a ConfusionWord copy of the
     * word's id, key, category, parts, phonetic and sentences, stamped with the current time,
     * unless a row with this key already exists. Finally it clears the remembered mark to keep the
     * two lists exclusive.
     */
    private void addToConfusionList() {
        addConfusionIv.setImageResource(R.drawable.ic_add_confusion_done);
        String content = context.getResources().getString(R.string.add_word_to_confusion_list);
        if (!SingleWordActivity.this.isFinishing()) {
            if (snackbar != null && snackbar.isShown()) {
                try {
                    snackbar.dismiss();
                } catch (IllegalArgumentException e) {
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                snackbar = null;
            }
        }
        snackbar = SnackbarUtils.showSnackbar(context, findViewById(android.R.id.content), content, -1, -1, ContextCompat.getColor(context, R.color.colorDarModeGrey));
        if (!SingleWordActivity.this.isFinishing()) {
            snackbar.show();
        }
        // Checks again for an existing row, so calling this while the word is already listed
        // creates no duplicate.
        RealmQuery<ConfusionWord> query = realm.where(ConfusionWord.class);
        query.equalTo("word_key", wordKey);
        ConfusionWord oldWord = query.findFirst();
        if (oldWord == null) {
            Calendar calendar = Calendar.getInstance();
            long adddate = calendar.getTimeInMillis();
            Word dictWord = word;
            // The object is created and filled between begin and commit, because Realm allows
            // writes to managed objects only inside a write transaction.
            realm.beginTransaction();
            ConfusionWord word1 = realm.createObject(ConfusionWord.class);
            word1.setId(dictWord.getId());
            word1.setWord_key(wordKey);
            word1.setCategory(dictWord.getCategory());
            word1.setParts(dictWord.getParts());
            word1.setPhonetic(dictWord.getPhonetic());
            word1.setSentences(dictWord.getSentences());
            word1.setAddDate(adddate);
            realm.commitTransaction();
        }
        // 易错词与已记得互斥
        removeFromRememberedList();
    }

    /**
     * Follows the same steps as the other add methods, but matches on word.getWord_key() and
     * leaves the remembered and confusion lists untouched.
     */
    private void addToFavoriteList() {
        favoriteIv.setImageResource(R.drawable.ic_favorite_star_on);
        String content = context.getResources().getString(R.string.add_word_to_favorite_list);
        if (!SingleWordActivity.this.isFinishing()) {
            if (snackbar != null && snackbar.isShown()) {
                try {
                    snackbar.dismiss();
                } catch (IllegalArgumentException e) {
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                snackbar = null;
            }
        }
        snackbar = SnackbarUtils.showSnackbar(context, findViewById(android.R.id.content), content, -1, -1, ContextCompat.getColor(context, R.color.colorDarModeGrey));
        if (!SingleWordActivity.this.isFinishing()) {
            snackbar.show();
        }
        RealmQuery<FavoriteWord> query = realm.where(FavoriteWord.class);
        query.equalTo("word_key", word.getWord_key());
        FavoriteWord oldWord = query.findFirst();
        if (oldWord == null) {
            Calendar calendar = Calendar.getInstance();
            long adddate = calendar.getTimeInMillis();
            Word dictWord = word;
            realm.beginTransaction();
            FavoriteWord word1 = realm.createObject(FavoriteWord.class);
            word1.setId(dictWord.getId());
            word1.setWord_key(dictWord.getWord_key());
            word1.setCategory(dictWord.getCategory());
            word1.setParts(dictWord.getParts());
            word1.setPhonetic(dictWord.getPhonetic());
            word1.setSentences(dictWord.getSentences());
            word1.setAddDate(adddate);
            realm.commitTransaction();
        }
    }

    /**
     * Mirror of addToConfusionList for the remembered list: icon, message, insert if absent with
     * the current time as add date, then removal from the confusion list so a word is never in
     * both.
     */
    private void addToRememberedList() {
        addRememberIv.setImageResource(R.drawable.ic_add_remembered_done);
        String content = context.getResources().getString(R.string.add_word_to_remembered_list);
        if (!SingleWordActivity.this.isFinishing()) {
            if (snackbar != null && snackbar.isShown()) {
                try {
                    snackbar.dismiss();
                } catch (IllegalArgumentException e) {
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                snackbar = null;
            }
        }
        snackbar = SnackbarUtils.showSnackbar(context, findViewById(android.R.id.content), content, -1, -1, ContextCompat.getColor(context, R.color.colorDarModeGrey));
        if (!SingleWordActivity.this.isFinishing()) {
            snackbar.show();
        }
        RealmQuery<RememberedWord> query = realm.where(RememberedWord.class);
        query.equalTo("word_key", wordKey);
        RememberedWord oldWord = query.findFirst();
        if (oldWord == null) {
            Calendar calendar = Calendar.getInstance();
            long adddate = calendar.getTimeInMillis();
            Word dictWord = word;
            realm.beginTransaction();
            RememberedWord word1 = realm.createObject(RememberedWord.class);
            word1.setId(dictWord.getId());
            word1.setWord_key(wordKey);
            word1.setCategory(dictWord.getCategory());
            word1.setParts(dictWord.getParts());
            word1.setPhonetic(dictWord.getPhonetic());
            word1.setSentences(dictWord.getSentences());
            word1.setAddDate(adddate);
            realm.commitTransaction();
        }
        // 已记得与易错词互斥
        removeFromConfusionList();
    }

    /**
     * The banner is shown only when preferences enable the bottom ad and CoinGate reports that the
     * user lacks enough coins. In every other case the view is hidden and no request is made.
     */
    private void loadBottomAd() {
        if (AppPreferences.getInstance().isBottomAdEnabled() && !CoinGate.hasEnoughCoins(MainApp.getInstance())) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // The listed ids are registered as test devices in the global MobileAds request
            // configuration before the request is built and sent.
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("EEDAA8C2091E4E33AF028BDF5C03C813");
            testDeviceIds.add("BE5C5B4AB4260519D17D14A5AF58DCF1");
            testDeviceIds.add("F3B98D03B0A3EA3C7F4229C7606DAB7B");
            testDeviceIds.add("1466C462D978DADF566600BFE91AFD0F");
            RequestConfiguration.Builder configuration = new RequestConfiguration.Builder();
            configuration.setTestDeviceIds(testDeviceIds);
            RequestConfiguration requestConfiguration = configuration.build();
            // Set the request configuration.
            MobileAds.setRequestConfiguration(requestConfiguration);
            AdRequest adviewRequest = new AdRequest.Builder()
                    .build();
            // The view is made visible before the load, so the banner area is reserved while the
            // ad arrives.
            adViewBottom.setVisibility(View.VISIBLE);
            adViewBottom.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad destroys the view and hides it, so it stays hidden for the
                    // rest of this screen's life. The null check guards callbacks that arrive
                    // late.
                    if (adViewBottom != null) {
                        adViewBottom.destroy();
                        adViewBottom.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            adViewBottom.loadAd(adviewRequest);
        } else {
            adViewBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the default Realm for this thread and fetches the word DAO from the application's
     * greenDAO session.
     */
    private void initDatabase() {
        realm = Realm.getDefaultInstance();
        DaoSession daoSession = ((MainApp) getApplication()).daoSession;
        try {
            // If the session has no word DAO, the database is copied again and greenDAO is
            // re-initialized. The session is then read again from the application, because the old
            // reference belongs to the previous setup. Any exception is only printed, which can
            // leave wordDao null.
            if (daoSession.getWordDao() != null) {
                wordDao = daoSession.getWordDao();
                wordDao.queryBuilder();
            } else {
                // 重新复制数据库并初始化
                MainApp.getInstance().copyDB();
                MainApp.getInstance().reInitGreenDaoDB();
                daoSession = ((MainApp) getApplication()).daoSession;
                wordDao = daoSession.getWordDao();
                wordDao.queryBuilder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs an empty adapter so the list has a layout manager from the start. Nested scrolling
     * is off so the list moves with the page, and the fixed-size flag tells RecyclerView that
     * content changes do not resize it.
     */
    private void setupExampleList() {
        adapter = new DailyWordExampleAdapter(R.layout.item_example_setence, exampleSentences, "");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        exampleRecyclerview.setLayoutManager(layoutManager);
        exampleRecyclerview.setNestedScrollingEnabled(false);
        exampleRecyclerview.setHasFixedSize(true);
        exampleRecyclerview.setAdapter(adapter);
    }

    private void adjustStatusBarLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int statusBarHeight = -1;
        // Looks up the platform's status_bar_height dimension by name. If the resource is not
        // found, the height stays -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Logger.d("statusBar height: " + statusBarHeight);
        if (appbarLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) appbarLayout.getLayoutParams();
            // Because the window lays content out under the status bar, the app bar gets a top
            // margin equal to the bar height so the toolbar sits below it.
            p.setMargins(0, statusBarHeight, 0, 0);
            appbarLayout.requestLayout();
        }
        // The placeholder view gets the same height, filling the area behind the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fakeStatusBar.getLayoutParams();
        params.height = statusBarHeight;
        fakeStatusBar.setLayoutParams(params);
        fakeStatusBar.invalidate();
        fakeStatusBar.requestLayout();
        // Syncs the toggle icon with the list's initial visibility, so the first tap of the
        // hide/show button matches what it shows.
        if (exampleRecyclerview.getVisibility() == View.VISIBLE) {
            hideOrShowIv.setImageResource(R.drawable.hide_word_info);
        } else {
            hideOrShowIv.setImageResource(R.drawable.show_word_info);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_single_word, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Realm is closed here, and objects read through it become invalid afterward.
        // releasePlayers then frees whichever player is still alive.
        super.onDestroy();
        realm.close();
        releasePlayers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity. The help item opens a tip dialog, but only while the
        // activity is not finishing. Both cases still return the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_help) {
            MessageDialog tipDialog = new MessageDialog(context);
            if (!SingleWordActivity.this.isFinishing()) {
                tipDialog.setHeaderColor(R.color.colorControlSwitchActivated);
                tipDialog.setTitleText(context.getResources().getString(R.string.single_word_page_help_tip_title));
                tipDialog.setPositiveText(context.getResources().getString(R.string.single_word_page_help_tip_positive_bt));
                tipDialog.setNegativeText(context.getResources().getString(R.string.single_word_page_help_tip_negative_bt));
                tipDialog.setMessage(R.string.single_word_page_help_tip_msg);
                tipDialog.setDismissible(false);
                tipDialog.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rendering runs on every resume, so coming back from another screen rebuilds the header
        // and the example adapter from the same word.
        if (word != null) {
            if (word.getWord_key() != null) {
                showWord(word);
            }
        }
    }

    /**
     * Tears down any existing players, then builds a new ExoPlayer from default renderers, track
     * selector and load control. The URL plays through the disk-cached source, and the listener
     * drives the speaker icon's animation.
     */
    private void playWordAudio(String speakURL) {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultTrackSelector trackSelectionFactory = new DefaultTrackSelector();
        DefaultLoadControl loadControl = new DefaultLoadControl();
        releasePlayers();
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelectionFactory, loadControl);
        // 300 * 1024 * 1024 = 314,572,800 bytes is the cap for the whole cache, and 10 * 1024 *
        // 1024 = 10,485,760 bytes is the largest single cache file.
        CacheDataSourceFactory cacheFactory = new CacheDataSourceFactory(context, 300 * 1024 * 1024, 10 * 1024 * 1024);
        ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(cacheFactory);
        Uri soundUri = Uri.parse(speakURL);
        ExtractorMediaSource audioSource = mediaSourceFactory.createMediaSource(soundUri);
        new EventLogger(trackSelectionFactory);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger.d("onPlayerStateChanged " + playWhenReady);
                Logger.d("onPlayerStateChanged " + playbackState);
                if (speakerIv != null) {
                    // While play is requested and the player is buffering, the icon switches to
                    // the looping speaker_run animation. When playback ends or goes idle, the
                    // animation stops and returns to its first frame.
                    if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
                        speakerIv.setBackgroundResource(R.drawable.speaker_run);
                        AnimationDrawable mDrawable = (AnimationDrawable) speakerIv.getBackground();
                        mDrawable.setOneShot(false);
                        mDrawable.start();
                    }
                    if (playWhenReady && (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED)) {
                        AnimationDrawable mDrawable = (AnimationDrawable) speakerIv.getBackground();
                        mDrawable.stop();
                        mDrawable.selectDrawable(3);
                        mDrawable.selectDrawable(0);
                    }
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onLoadingChanged(boolean loadingIsInProgress) {
                Logger.d("onLoadingChanged " + loadingIsInProgress);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            // Only HTTP source failures get a response. With a connection available the error is
            // left silent; with none, a no-network snackbar replaces any message already shown.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Logger.d("onPlayerError " + error.toString());
                if (error instanceof ExoPlaybackException) {
                    ExoPlaybackException exoError = error;
                    if (exoError.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                        Logger.d("onPlayerError HttpDataSourceException");
                        if (isNetworkAvailable()) {
                            // 说明是无法打开外链音频文件的错误
                        } else {
                            // 说明是因为网络问题的错误
                            if (!SingleWordActivity.this.isFinishing()) {
                                if (snackbar != null && snackbar.isShown()) {
                                    try {
                                        snackbar.dismiss();
                                    } catch (IllegalArgumentException e) {
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    snackbar = null;
                                }
                            }
                            snackbar = SnackbarUtils.showSnackbar(context, findViewById(android.R.id.content), getResources().getString(R.string.play_audio_error_no_network), -1, -1, ContextCompat.getColor(context, R.color.colorDarModeGrey));
                            if (!SingleWordActivity.this.isFinishing()) {
                                snackbar.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onSeekProcessed() {
                Logger.d("onSeekProcessed");
            }
        });
        // Preparing the source and then setting playWhenReady to true starts playback as soon as
        // enough audio has buffered.
        if (player.getPlayWhenReady()) {
            player.stop();
            player.prepare(audioSource);
            player.setPlayWhenReady(true);
        } else {
            player.prepare(audioSource);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Same setup as playWordAudio, but stored in sentencePlayer with a user-chosen speed. Its
     * state changes go to updateSentenceSpeakerAnimation, which animates a list row instead of the
     * header speaker.
     */
    private void playSentenceAudio(String speakURL) {
        Logger.d("playSentenceAudio " + speakURL);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultTrackSelector trackSelectionFactory = new DefaultTrackSelector();
        DefaultLoadControl loadControl = new DefaultLoadControl();
        releasePlayers();
        sentencePlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelectionFactory, loadControl);
        // Playback speed comes from preferences on API 23 and above, with pitch fixed at 1. On
        // older versions the default parameters are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            float speed = AppPreferences.getInstance().getSentenceSpeed();
            PlaybackParameters param = new PlaybackParameters(speed, 1);
            sentencePlayer.setPlaybackParameters(param);
        }
        CacheDataSourceFactory cacheFactory = new CacheDataSourceFactory(context, 300 * 1024 * 1024, 10 * 1024 * 1024);
        ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(cacheFactory);
        Uri soundUri = Uri.parse(speakURL);
        ExtractorMediaSource audioSource = mediaSourceFactory.createMediaSource(soundUri);
        sentencePlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger.d("onPlayerStateChanged " + playWhenReady);
                Logger.d("onPlayerStateChanged " + playbackState);
                //---播放状态判断
                updateSentenceSpeakerAnimation(playWhenReady, playbackState);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onLoadingChanged(boolean loadingIsInProgress) {
                Logger.d("onLoadingChanged " + loadingIsInProgress);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Logger.d("onPlayerError " + error.toString());
                if (error instanceof ExoPlaybackException) {
                    ExoPlaybackException exoError = error;
                    if (exoError.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                        Logger.d("onPlayerError HttpDataSourceException");
                        if (isNetworkAvailable()) {
                            // 说明是无法打开外链音频文件的错误
                        } else {
                            // 说明是因为网络问题的错误
                            if (!SingleWordActivity.this.isFinishing()) {
                                if (snackbar != null && snackbar.isShown()) {
                                    try {
                                        snackbar.dismiss();
                                    } catch (IllegalArgumentException e) {
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    snackbar = null;
                                }
                            }
                            snackbar = SnackbarUtils.showSnackbar(context, findViewById(android.R.id.content), getResources().getString(R.string.play_audio_error_no_network), -1, -1, ContextCompat.getColor(context, R.color.colorDarModeGrey));
                            if (!SingleWordActivity.this.isFinishing()) {
                                snackbar.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onSeekProcessed() {
                Logger.d("onSeekProcessed");
            }
        });
        if (sentencePlayer.getPlayWhenReady()) {
            sentencePlayer.stop();
            sentencePlayer.prepare(audioSource);
            sentencePlayer.setPlayWhenReady(true);
        } else {
            sentencePlayer.prepare(audioSource);
            sentencePlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Each player is stopped and then released. Setting the fields to null lets later calls and
     * onDestroy skip players that are already released.
     */
    private void releasePlayers() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (sentencePlayer != null) {
            sentencePlayer.stop();
            sentencePlayer.release();
            sentencePlayer = null;
        }
    }

    /**
     * Resets the icon even when no row exists, so the method also works as the mutual-exclusion
     * cleanup called from addToRememberedList. executeTransaction commits the delete, or cancels
     * it if an exception is thrown.
     */
    private void removeFromConfusionList() {
        addConfusionIv.setImageResource(R.drawable.ic_add_confusion);
        RealmQuery<ConfusionWord> query = realm.where(ConfusionWord.class);
        query.equalTo("word_key", wordKey);
        // Declared final so the anonymous transaction body can reference it.
        final ConfusionWord confusionWord = query.findFirst();
        if (confusionWord != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    confusionWord.deleteFromRealm();
                }
            });
        }
    }

    /**
     * Matches on word.getWord_key(), the same value as wordKey, and deletes the favorite row
     * inside a transaction if there is one.
     */
    private void removeFromFavoriteList() {
        favoriteIv.setImageResource(R.drawable.ic_favorite_star_off);
        RealmQuery<FavoriteWord> query = realm.where(FavoriteWord.class);
        query.equalTo("word_key", word.getWord_key());
        final FavoriteWord favoriteWord = query.findFirst();
        if (favoriteWord != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    favoriteWord.deleteFromRealm();
                }
            });
        }
    }

    /**
     * Same steps as removeFromConfusionList, but for the remembered list. It also serves as the
     * exclusion cleanup at the end of addToConfusionList.
     */
    private void removeFromRememberedList() {
        addRememberIv.setImageResource(R.drawable.ic_add_remembered);
        RealmQuery<RememberedWord> query = realm.where(RememberedWord.class);
        query.equalTo("word_key", wordKey);
        final RememberedWord rememberedWord = query.findFirst();
        if (rememberedWord != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    rememberedWord.deleteFromRealm();
                }
            });
        }
    }

    /**
     * The parameter is the key string. It shadows the word field, so inside this method word is
     * not the Word object.
     */
    private void refreshConfusionIcon(String word) {
        RealmQuery<ConfusionWord> query = realm.where(ConfusionWord.class);
        query.equalTo("word_key", word);
        ConfusionWord oldWord = query.findFirst();
        if (oldWord != null) {
            addConfusionIv.setImageResource(R.drawable.ic_add_confusion_done);
        } else {
            addConfusionIv.setImageResource(R.drawable.ic_add_confusion);
        }
    }

    private void refreshFavoriteIcon(String word) {
        RealmQuery<FavoriteWord> query = realm.where(FavoriteWord.class);
        query.equalTo("word_key", word);
        FavoriteWord oldWord = query.findFirst();
        if (oldWord != null) {
            favoriteIv.setImageResource(R.drawable.ic_favorite_star_on);
        } else {
            favoriteIv.setImageResource(R.drawable.ic_favorite_star_off);
        }
    }

    private void refreshRememberedIcon(String word) {
        RealmQuery<RememberedWord> query = realm.where(RememberedWord.class);
        query.equalTo("word_key", word);
        RememberedWord oldWord = query.findFirst();
        if (oldWord != null) {
            addRememberIv.setImageResource(R.drawable.ic_add_remembered_done);
        } else {
            addRememberIv.setImageResource(R.drawable.ic_add_remembered);
        }
    }

    /**
     * Runs on every sentencePlayer state change. It animates the speaker icon on the row at
     * currentSentenceIndex and stops the icons on all other rows, mapping each data index to a
     * layout position by adding the header count.
     */
    private void updateSentenceSpeakerAnimation(boolean playWhenReady, int playbackState) {
        List<ExampleSentence> sentencePlayerList = new ArrayList<>();
        // Works on a copy of the adapter data, so the loops are unaffected if the adapter's list
        // changes during the pass.
        sentencePlayerList.addAll(adapter.getData());
        if (sentencePlayerList.size() > 0) {
            if (currentSentenceIndex < sentencePlayerList.size()) {
                headerCount = adapter.getHeaderLayoutCount();
                // 列表项位置要加上头部数量
                View view = layoutManager.findViewByPosition(currentSentenceIndex + headerCount);
                if (view != null) {
                    ImageView speakerIv = view.findViewById(R.id.sentence_speaker_iv);
                    if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
                        speakerIv.setBackgroundResource(R.drawable.speaker_run);
                        AnimationDrawable mDrawable = (AnimationDrawable) speakerIv.getBackground();
                        if (mDrawable != null) {
                            mDrawable.setOneShot(false);
                            mDrawable.start();
                        }
                        //隐藏其他动画
                        for (int i = 0; i < sentencePlayerList.size(); i++) {
                            if (i == currentSentenceIndex) {
                                continue;  //跳出本层循环，进行下层循环，这里没用continue就会自己调自己
                            }
                            View imageView = layoutManager.findViewByPosition(i + headerCount);
                            if (imageView != null) {
                                ImageView previousSpeakerIv = imageView.findViewById(R.id.sentence_speaker_iv);
                                if (previousSpeakerIv != null && previousSpeakerIv.getBackground() != null) {
                                    if (previousSpeakerIv.getBackground() instanceof AnimationDrawable) {
                                        AnimationDrawable previousDrawable = (AnimationDrawable) previousSpeakerIv.getBackground();
                                        if (previousDrawable != null) {
                                            previousDrawable.stop();
                                            previousDrawable.selectDrawable(0);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                // On idle or ended, whatever playWhenReady is, the current row and every other
                // visible row are stopped and reset to their first frame.
                if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                    // 停止这一条的
                    View currentView = layoutManager.findViewByPosition(currentSentenceIndex + headerCount);
                    if (currentView != null) {
                        ImageView currentSpeakerIv = currentView.findViewById(R.id.sentence_speaker_iv);
                        if (currentSpeakerIv != null && currentSpeakerIv.getBackground() != null) {
                            if (currentSpeakerIv.getBackground() instanceof AnimationDrawable) {
                                AnimationDrawable currentDrawable = (AnimationDrawable) currentSpeakerIv.getBackground();
                                if (currentDrawable != null) {
                                    currentDrawable.stop();
                                    currentDrawable.selectDrawable(0);
                                }
                            }
                        }
                    }
                    // 将其他的全部停止
                    for (int i = 0; i < sentencePlayerList.size(); i++) {
                        if (i == currentSentenceIndex) {
                            continue;  //跳出本层循环，进行下层循环，这里没用continue就会自己调自己
                        }
                        View imageView = layoutManager.findViewByPosition(i + headerCount);
                        if (imageView != null) {
                            ImageView previousSpeakerIv = imageView.findViewById(R.id.sentence_speaker_iv);
                            if (previousSpeakerIv != null && previousSpeakerIv.getBackground() != null) {
                                if (previousSpeakerIv.getBackground() instanceof AnimationDrawable) {
                                    AnimationDrawable previousDrawable = (AnimationDrawable) previousSpeakerIv.getBackground();
                                    if (previousDrawable != null) {
                                        previousDrawable.stop();
                                        previousDrawable.selectDrawable(0);
                                    }
                                    // Logs which background type each row holds. A row that never
                                    // played still has its non-animated background.
                                    Logger.d("AnimationDrawable i: " + i);
                                } else if (previousSpeakerIv.getBackground() instanceof BitmapDrawable) {
                                    Logger.d("BitmapDrawable i: " + i);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the word, the phonetic wrapped in slashes and a fresh definition header, rebuilds the
     * sentence list from the word's JSON, and installs a new adapter whose item clicks play
     * sentence audio.
     */
    private void showWord(Word word) {
        Logger.d(word.getWord_key());
        wordKeyTv.setText(word.getWord_key());
        wordKeyTv.setTextColor(getResources().getColor(R.color.colorHeightLight));
        phoneticTv.setText("/ " + word.getPhonetic() + " /");
        // The header is inflated against the list's parent to get correct layout params but is not
        // attached; the adapter attaches it with addHeaderView.
        headerView = getLayoutInflater().inflate(R.layout.header_meaing, (ViewGroup) exampleRecyclerview.getParent(), false);
        ((TextView) headerView.findViewById(R.id.def_1_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_2_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_3_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_4_tv)).setVisibility(View.GONE);
        //---读取释义和词性
        try {
            // Only the first four parts fill def_1 to def_4. Entries from index 4 on are formatted
            // but not shown, and definition rows beyond the number of parts stay GONE.
            JSONArray partsArray = new JSONArray(word.getParts());
            for (int i = 0; i < partsArray.length(); i++) {
                JSONObject partObject = partsArray.getJSONObject(i);
                String part = partObject.getString("part");
                JSONArray means = partObject.getJSONArray("means");
                String partMeaning = part + " ";
                for (int x = 0; x < means.length(); x++) {
                    if (x < means.length()) {
                        if (x == 0) {
                            partMeaning = partMeaning + " " + means.getString(x);
                        } else {
                            partMeaning = partMeaning + "，" + means.getString(x);
                        }
                    }
                }
                if (i == 0) {
                    ((TextView) headerView.findViewById(R.id.def_1_tv)).setText(partMeaning);
                    ((TextView) headerView.findViewById(R.id.def_1_tv)).setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ((TextView) headerView.findViewById(R.id.def_2_tv)).setText(partMeaning);
                    ((TextView) headerView.findViewById(R.id.def_2_tv)).setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    ((TextView) headerView.findViewById(R.id.def_3_tv)).setText(partMeaning);
                    ((TextView) headerView.findViewById(R.id.def_3_tv)).setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    ((TextView) headerView.findViewById(R.id.def_4_tv)).setText(partMeaning);
                    ((TextView) headerView.findViewById(R.id.def_4_tv)).setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //----读取例句和翻译
        try {
            // Clearing first keeps repeated resumes from appending a second copy of the same
            // sentences.
            exampleSentences.clear();
            JSONArray sentencesArray = new JSONArray(word.getSentences());
            for (int i = 0; i < sentencesArray.length(); i++) {
                JSONObject sentenceObject = sentencesArray.getJSONObject(i);
                String transentence = sentenceObject.getString("tranSent");
                String orgsentence = sentenceObject.getString("orgSent");
                ExampleSentence exampleSentence = new ExampleSentence();
                exampleSentence.setTranSent(transentence);
                exampleSentence.setOrgSent(orgsentence);
                exampleSentences.add(exampleSentence);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The old rows are removed before the new adapter is set.
        exampleRecyclerview.removeAllViewsInLayout();
        // The new adapter is given the word key as its keyword, an alpha fade-in animation and the
        // definition header.
        adapter = new DailyWordExampleAdapter(R.layout.item_example_setence, exampleSentences, word.getWord_key());
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        adapter.addHeaderView(headerView);
        adapter.setShowText(true);
        adapter.setKeyword(word.getWord_key());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The code uses position as an index into the data list, and the bounds check
                // skips any position past its end.
                if (position < baseQuickAdapter.getData().size()) {
                    ExampleSentence sentence = (ExampleSentence) baseQuickAdapter.getData().get(position);
                    String text = sentence.getOrgSent();
                    // The index is updated before playback, so the player callbacks find and
                    // animate the row that was clicked.
                    previousIndex = currentSentenceIndex;
                    currentSentenceIndex = position;
                    // 播放音频，先去掉标记符号
                    text = text.replaceAll("<b>", "");
                    text = text.replaceAll("</b>", "");
                    text = text.replaceAll("「", "");
                    text = text.replaceAll("」", "");
                    text = text.replaceAll("『", "");
                    text = text.replaceAll("』", "");
                    try {
                        String finalKey = URLEncoder.encode(text, "utf-8").replace("+", "%20");
                        String finalUrl = "https://dict.youdao.com/dictvoice?type=2&audio=" + finalKey;
                        playSentenceAudio(finalUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        exampleRecyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        exampleRecyclerview.scrollToPosition(0);
    }

    /**
     * True only when an active network exists and reports itself connected. The player error
     * handlers use it to tell a dead link apart from a missing connection.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = mConnectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // 带本地磁盘缓存的音频数据源工厂
    private class CacheDataSourceFactory implements DataSource.Factory {

        /**
         * Context used for the user agent and for the app cache directory.
         */
        private final Context context;
        /**
         * Total cache cap in bytes, passed to the LRU evictor.
         */
        private final long maxCacheBytes;
        /**
         * Largest single cache file in bytes, passed to the CacheDataSink.
         */
        private final long maxFileBytes;
        private final DefaultDataSourceFactory upstreamFactory;

        /**
         * The upstream factory is built once per instance. DefaultDataSourceFactory serves local
         * URIs itself and hands http(s) to a DefaultHttpDataSourceFactory with an app-name user
         * agent. Both share one bandwidth meter.
         */
        CacheDataSourceFactory(Context context, long maxCacheBytes, long maxFileBytes) {
            this.context = context;
            this.maxCacheBytes = maxCacheBytes;
            this.maxFileBytes = maxFileBytes;
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            this.upstreamFactory = new DefaultDataSourceFactory(context, bandwidthMeter,
                    new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        }

        /**
         * Called by the media source for each data source it needs. It builds an LRU evictor
         * capped at maxCacheBytes and gets a SimpleCache from MainApp for the word_media folder
         * under the app cache directory.
         */
        @Override
        public DataSource createDataSource() {
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheBytes);
            File cacheDirectory = new File(context.getCacheDir(), "word_media");
            SimpleCache simpleCache = MainApp.getWordMediaCache(cacheDirectory, evictor);
            // The sink writes downloaded bytes into the cache, splitting them into files of at
            // most maxFileBytes.
            CacheDataSink cacheWriteDataSinkFactory =
                    new CacheDataSink(simpleCache, maxFileBytes);
            // Cached spans are read through FileDataSource; misses go to the upstream source and
            // are written through the sink. FLAG_BLOCK_ON_CACHE waits while another source holds
            // the span lock, and FLAG_IGNORE_CACHE_ON_ERROR reads from upstream after a cache
            // error. The null listener means no cache event callbacks.
            return new CacheDataSource(
                    simpleCache,
                    upstreamFactory.createDataSource(),
                    new FileDataSource(),
                    cacheWriteDataSinkFactory,
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                    null);
        }
    }
}
