/*
 * Shows one vocabulary word at a time over the lock screen. The screen has the word, its phonetic,
 * up to four meaning lines in a list header, and example sentences below; pronunciation audio
 * streams through a disk cache. onCreate binds the views, builds the list and wires every click
 * handler. It then opens Realm, which holds the favorite, confusion and remembered lists, and the
 * greenDAO word table, and renders the saved word of the current category. Each navigation handler
 * moves the shared wordIndex, saves it per category on a background thread, refreshes the three
 * list icons and calls showWord, which rebuilds the adapter and may autoplay the word. EventBus
 * events, delivered between onStart and onStop, change autoplay, the example text display and the
 * category.
 */
package net.cymero.wordcow.acts;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidadvance.topsnackbar.TSnackbar;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ncorti.slidetoact.SlideToActView;

import com.orhanobut.logger.Logger;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.ExampleAdapter;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.db.DaoSession;
import net.cymero.wordcow.db.Word;
import net.cymero.wordcow.db.WordDao;
import net.cymero.wordcow.dialog.DialogType;
import net.cymero.wordcow.dialog.MessageDialog;
import net.cymero.wordcow.animation.AnimationType;
import net.cymero.wordcow.callback.PickListener;
import net.cymero.wordcow.callback.TextListener;
import net.cymero.wordcow.entity.ExampleSentence;
import net.cymero.wordcow.flags.CategoryChangedEvent;
import net.cymero.wordcow.flags.ShowExamplesEvent;
import net.cymero.wordcow.flags.AutoPlayEvent;
import net.cymero.wordcow.fragment.SettingControlDialogFragment;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.g.CoinGate;
import net.cymero.wordcow.g.SnackbarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnScreenActivity extends AppCompatActivity {
    /**
     * Header that holds the four meaning lines; showWord and refreshWord inflate a fresh one for
     * every word and detach the old one first.
     */
    View headerView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.main_rlyt)
    RelativeLayout mainRlyt;
    @BindView(R.id.slideToActiveView)
    SlideToActView slideToActiveView;
    @BindView(R.id.screen_lock_setting_bt)
    ImageButton screenLockSettingBt;
    @BindView(R.id.screen_lock_setting_rlyt)
    RelativeLayout screenLockSettingRlyt;
    @BindView(R.id.screen_lock_help_rlyt)
    RelativeLayout screenLockHelpRlyt;
    @BindView(R.id.screen_lock_home_rlyt)
    RelativeLayout screenLockHomeRlyt;
    @BindView(R.id.screen_lock_help_rlyt_bt)
    ImageButton screenLockHelpRlytBt;
    @BindView(R.id.screen_lock_home_bt)
    ImageButton screenLockHomeBt;

    /**
     * Player for the word pronunciation; null whenever releasePlayers has run and no word audio
     * was started since.
     */
    private SimpleExoPlayer wordPlayer;

    @BindView(R.id.word_info_rlyt)
    RelativeLayout wordInfoRlyt;
    @BindView(R.id.date_tv)
    AppCompatTextView dateTv;
    @BindView(R.id.time_tv)
    AppCompatTextView timeTv;
    @BindView(R.id.time_info_rlyt)
    RelativeLayout timeInfoRlyt;
    @BindView(R.id.wall_paper_cover_iv)
    ImageView wallpaperCoverIv;
    @BindView(R.id.word_key_Tv)
    AppCompatTextView wordKeyTv;
    @BindView(R.id.phonetic_tv)
    TextView phoneticTv;

    /**
     * Replaced by a new instance on every showWord or refreshWord call, so listeners and flags set
     * on an older adapter are lost.
     */
    ExampleAdapter exampleAdapter;
    @BindView(R.id.example_recyclerview)
    RecyclerView exampleRecyclerview;

    @BindView(R.id.adView_bottom)
    AdView adViewBottom;
    @BindView(R.id.adView_bottom_rlyt)
    RelativeLayout adViewBottomRlyt;
    @BindView(R.id.wall_paper_iv)
    ImageView wallpaperIv;
    @BindView(R.id.screen_lock_home_rlyt_bt)
    ImageButton previousPageBt;
    @BindView(R.id.screen_lock_setting_rlyt_bt)
    ImageButton nextPageBt;
    @BindView(R.id.previous_page_rlyt)
    RelativeLayout previousPageRlyt;
    @BindView(R.id.next_page_rlyt)
    RelativeLayout nextPageRlyt;
    @BindView(R.id.word_index_tv)
    TextView wordIndexTv;
    @BindView(R.id.remember_iv)
    ImageView addRememberIv;
    @BindView(R.id.add_remember_rlyt)
    RelativeLayout addRememberRlyt;

    /**
     * Built from wordDao in initDatabase and rebuilt in the category event; stays null if both
     * greenDAO attempts fail.
     */
    private QueryBuilder<Word> queryBuilder;
    private WordDao wordDao;
    /**
     * Player for example sentences; at most one of this and wordPlayer exists, because each play
     * method calls releasePlayers before building its own.
     */
    private SimpleExoPlayer sentencePlayer;
    /**
     * Single list that is cleared and refilled for every word and handed to each new
     * ExampleAdapter, so the adapter's data is this same object.
     */
    List<ExampleSentence> exampleSentences;
    @BindView(R.id.function_rlyt)
    RelativeLayout functionRlyt;
    @BindView(R.id.confusion_iv)
    ImageView addConfusionIv;
    @BindView(R.id.favorite_iv)
    ImageView favoriteIv;

    /**
     * Size of words, shown as the denominator in the "n / total" index label.
     */
    int wordCount;

    /**
     * Words of the current category in query order; wordIndex indexes into it and every handler
     * reads words.get(wordIndex).
     */
    List<Word> words;
    @BindView(R.id.hide_or_show_iv)
    ImageView hideOrShowIv;
    @BindView(R.id.favorite_rlyt)
    RelativeLayout favoriteRlyt;
    @BindView(R.id.add_confusion_rlyt)
    RelativeLayout addConfusionRlyt;

    /**
     * Word key of the shown word; the Realm lookups for the three lists match on it through the
     * "word_key" field.
     */
    private String currentWordKey;
    /**
     * Whether showWord plays the word audio; loaded from preferences in onCreate and updated by
     * AutoPlayEvent.
     */
    private boolean autoPlay;
    /**
     * When true the word is drawn as underscores instead of letters; persisted with
     * setHideWordkeyMode.
     */
    private boolean wordKeyMasked;
    /**
     * Opened in initDatabase and closed in onDestroy; every list query and transaction in this
     * class runs on it from the main thread.
     */
    Realm realm = null;
    @BindView(R.id.hide_or_show_rlyt)
    RelativeLayout hideOrShowRlyt;
    /**
     * Debounce timestamp shared by next, remember and confusion clicks, so a tap on any of them
     * blocks the others for 1200 ms.
     */
    private long lastNavClickTime;
    /**
     * Debounce timestamp shared by the speaker icon and the phonetic row.
     */
    private long lastSpeakClickTime;
    /**
     * Debounce timestamp for the report button, with a 1100 ms window.
     */
    private long lastReportClickTime;
    @BindView(R.id.report_iv)
    ImageView reportIv;
    @BindView(R.id.report_rlyt)
    RelativeLayout reportRlyt;
    /**
     * Kept as a field so a dialog still showing can be dismissed before a new one opens and torn
     * down in onPause and onDestroy.
     */
    MessageDialog reportDialog;
    @BindView(R.id.copy_iv)
    ImageView copyIv;
    @BindView(R.id.copy_rlyt)
    RelativeLayout copyRlyt;
    /**
     * Debounce timestamp for the previous-page controls, separate from lastNavClickTime.
     */
    private long lastPreviousClickTime;
    int previousSentencePos;
    /**
     * Index in the sentence data of the sentence last clicked; updateSpeakerAnimation uses it to
     * find which row's speaker to animate.
     */
    int currentSentencePos;
    @BindView(R.id.speaker_iv)
    ImageView speakerIv;
    @BindView(R.id.phonetic_rlyt)
    RelativeLayout phoneticRlyt;
    /**
     * Number of header rows ahead of the sentences in the adapter; adapter position =
     * headerLayoutCount + sentence index.
     */
    int headerLayoutCount=1;
    /**
     * The manager actually attached in setupRecycler; updateSpeakerAnimation finds row views
     * through it, and later adapter swaps keep it.
     */
    LinearLayoutManager layoutManager;
    Context context;
    /**
     * Last known state of the example text switch, reapplied to the adapter when the category
     * changes.
     */
    private boolean showTranslation;
    /**
     * At most one snackbar is kept here; each show path dismisses the current one and nulls this
     * field before assigning the new one.
     */
    TSnackbar snackbar;

    /**
     * Sets defaults before onCreate runs; onCreate then overwrites wordIndex, autoPlay,
     * wordKeyMasked and showTranslation from preferences.
     */
    public LearnScreenActivity() {
        super();
        wordIndex = 0;
        currentWordKey = "";
        showTranslation = true;
        autoPlay = true;
        wordKeyMasked = false;
        lastNavClickTime = 0;
        lastPreviousClickTime = 0;
        lastSpeakClickTime = 0;
        lastReportClickTime = 0;
        wordCount = 0;
        currentSentencePos = 0;
        headerLayoutCount = 1;
        exampleSentences = new ArrayList<>();
    }


    /**
     * Clears all three phone-state flags and their three timestamps in AppPreferences each time
     * the screen is created.
     */
    private void resetPhoneState() {
        AppPreferences.getInstance().setPhoneStateRinging( false );
        AppPreferences.getInstance().setPhoneStateOffhook( false );
        AppPreferences.getInstance().setPhoneStateIdle( false );

        AppPreferences.getInstance().setPhoneStateRingingTime( 0L );
        AppPreferences.getInstance().setPhoneStateOffhookTime( 0L );
        AppPreferences.getInstance().setPhoneStateIdleTime( 0L );
    }


    /**
     * Creates the first adapter over the still-empty sentence list with a header, so later code
     * can call methods on exampleAdapter before any word is shown.
     */
    private void setupRecycler(){
         // Inflating with the parent but attachToRoot false gives the header the parent's layout
         // params without adding it to the view tree.
         headerView = getLayoutInflater().inflate(R.layout.header_meaing, (ViewGroup)exampleRecyclerview.getParent(), false);
        exampleRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        exampleRecyclerview.setNestedScrollingEnabled( false );

        exampleAdapter = new ExampleAdapter( R.layout.item_example_setence, exampleSentences,"");
        exampleAdapter.addHeaderView(headerView);
        // This second layout manager replaces the one set above and is the one stored in the field
        // for position lookups.
        layoutManager= new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        exampleRecyclerview.setLayoutManager(layoutManager);
        exampleRecyclerview.setNestedScrollingEnabled(false);
        // Item changes are not expected to change the list's own size.
        exampleRecyclerview.setHasFixedSize(true);
        exampleRecyclerview.setAdapter(exampleAdapter);
    }

    /**
     * Matches the toggle icon to the list's current visibility: a visible list offers "hide", a
     * hidden one offers "show".
     */
    private void updateHideShowIcon(){
        if(exampleRecyclerview.getVisibility()==View.VISIBLE){
            hideOrShowIv.setImageResource(R.drawable.hide_word_info);
        }else {
            hideOrShowIv.setImageResource(R.drawable.show_word_info);
        }
    }

    /**
     * Accepts an optional minus sign, digits, and an optional fraction with at least one digit:
     * "12", "-3" and "12.5" match; "12.", "1e5", " 12" and "" do not.
     */
    public static boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");
        //match a number with optional '-' and decimal.
    }

    /**
     * Data source factory that sends reads through the shared on-disk media cache before falling
     * back to HTTP; both play methods build one per playback.
     */
    private class CacheDataSourceFactory implements DataSource.Factory {
        private final Context context;
        private final DefaultDataSourceFactory upstreamFactory;
        /**
         * cacheSize limits the whole cache through the evictor; maxFileSize limits how much the
         * cache sink writes into one cache file.
         */
        private final long maxFileSize, cacheSize;

        CacheDataSourceFactory(Context context, long cacheSize, long maxFileSize) {
            super();
            this.context = context;
            this.cacheSize = cacheSize;
            this.maxFileSize = maxFileSize;
            // The user agent sent with HTTP requests is built from the app name string.
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // The default factory handles both file and network URIs, with the HTTP factory used
            // for http and https.
            upstreamFactory = new DefaultDataSourceFactory(context, bandwidthMeter,
                    new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        }

        /**
         * Each call reads through the one SimpleCache that the app keeps over the "word_media"
         * folder: SimpleCache allows only one instance per folder at a time.
         */
        @Override
        public DataSource createDataSource() {
            // The evictor drops least recently used entries once the cache holds more than
            // cacheSize bytes.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(cacheSize);
            SimpleCache simpleCache = MainApp.getWordMediaCache(new File(context.getCacheDir(), "word_media"), evictor);
            // Blocks on the cache and ignores the cache on error, so a failing cache
            // read falls back to the network instead of failing playback.
            return new CacheDataSource(simpleCache, upstreamFactory.createDataSource(),
                    new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
        }

    }

    /**
     * Replaces any player with a new word player, wires its state to the header speaker icon
     * animation, and plays url through the cache.
     */
    private void playWordAudio(String url) {
        // Media Source.

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector();
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // Releasing first stops any sentence or earlier word audio, so a new tap interrupts what
        // was playing.
        releasePlayers();
        this.wordPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);

        // 314572800 bytes is 300 × 1024 × 1024 (300 MiB) for the whole cache; 10485760 bytes is 10
        // MiB for a single cache file.
        CacheDataSourceFactory dataSourceFactory = new CacheDataSourceFactory(context, 314572800L,
                10485760L);
        // ExtractorMediaSource handles plain progressive files such as mp3 from a single URL.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));

        EventLogger eventLogger= new EventLogger(trackSelector  );
        // Set up listener for ExoPlayer messages


        this.wordPlayer.addListener( new Player.EventListener() {
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            // Drives the header speaker icon from player state; the view null check covers
            // callbacks that arrive after the layout is gone.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger.d("onPlayerStateChanged "+playWhenReady);
                Logger.d("onPlayerStateChanged "+playbackState);
                if (speakerIv != null) {
                    // While buffering with play requested, the background becomes the speaker_run
                    // animation and loops until stopped.
                    if (playWhenReady && playbackState == Player.STATE_BUFFERING ) {
                        speakerIv.setBackgroundResource( R.drawable.speaker_run );

                        AnimationDrawable animation = (AnimationDrawable) speakerIv.getBackground();
                        animation.setOneShot(false);
                        animation.start();
                    }

                    // Playback has ended or the player went idle, so the animation stops on frame
                    // 0, the resting speaker image.
                    if (playWhenReady &&
                            (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED)) {
                        AnimationDrawable animation = (AnimationDrawable) speakerIv.getBackground();
                        animation.stop();
                        animation.selectDrawable(3);
                        animation.selectDrawable(0);
                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int i) {

            }

            @Override
            public void onLoadingChanged(boolean b) {
                Logger.d("onLoadingChanged "+b);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            // Only HTTP failures while offline reach the user, as a snackbar; every other error is
            // only logged.
            @Override
            public void onPlayerError(ExoPlaybackException e) {
                Logger.d("onPlayerError "+e.toString());

                if(e instanceof ExoPlaybackException){}else{return;}
                // The cause is the data source error, so a failed download shows up here rather
                // than as a decoding error.
                if (e.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                    Logger.d("onPlayerError HttpDataSourceException" );
                    // With a network present the HTTP error is logged and not shown.
                    if (!isNetworkConnected()) {
                        // no network connection
                        if (!isFinishing()) {
                            // Any snackbar still showing is dismissed first so two never stack; an
                            // IllegalArgumentException from dismiss is ignored.
                            if (snackbar!=null && snackbar.isShown()){
                                try {
                                    snackbar.dismiss();
                                } catch (IllegalArgumentException ignore){
                                    // Do nothing.
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                snackbar =null;
                            }
                        }
                        // A snackbar is created even while finishing, but it is only shown when
                        // the activity is not finishing.
                        snackbar = SnackbarUtils.showSnackbar(context,  findViewById(android.R.id.content), getResources().getString(R.string.play_audio_error_no_network) , -1 , -1,  ContextCompat.getColor(context, R.color.colorDarModeGrey));
                        if (!isFinishing()) {
                            snackbar.show();
                        }
                    }

                }
            }

            @Override
            public void onSeekProcessed() {
                Logger.d("onSeekProcessed");
            }
        });

        // Prepare the player with the source.
        if (this.wordPlayer.getPlayWhenReady()) {
            // A player with play requested is stopped before it is prepared again with the new
            // source.
            this.wordPlayer.setPlayWhenReady( false );
            this.wordPlayer.stop( );
            this.wordPlayer.prepare( mediaSource );
            this.wordPlayer.setPlayWhenReady( true );
        } else {
            // In both branches playback starts once the source is prepared, because
            // play-when-ready is set to true.
            this.wordPlayer.prepare( mediaSource );
            this.wordPlayer.setPlayWhenReady( true );
        }
    }

    /**
     * Same flow as playWordAudio but for a sentence: the speed setting is applied, and the
     * sentence row's icon is animated instead of the header's.
     */
    private void playSentenceAudio(String url) {
        // Media Source.
        Logger.d("playSentenceAudio "+url);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector();
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // Releasing first also stops any word audio, so word and sentence sounds never overlap.
        releasePlayers();
        this.sentencePlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);

        // The playback-speed setting is only applied from API 23 (M) up; older devices play at
        // normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParameters tParam;
            // Speed comes from the sentence speed preference and pitch stays at 1, so only the
            // tempo changes; for example 0.75 plays at three quarters speed.
            tParam= new PlaybackParameters(AppPreferences.getInstance().getSentenceSpeed(), 1f);
            this.sentencePlayer.setPlaybackParameters(tParam);
        }

        CacheDataSourceFactory dataSourceFactory = new CacheDataSourceFactory(context, 314572800L,
                10485760L);
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));

        // Set up listener for ExoPlayer messages
        this.sentencePlayer.addListener( new Player.EventListener() {
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger.d("onPlayerStateChanged "+playWhenReady);
                Logger.d("onPlayerStateChanged "+playbackState);
                // Row animation is handled by updateSpeakerAnimation, which locates the clicked
                // sentence's row by position.
                updateSpeakerAnimation(playWhenReady, playbackState);
            }

            @Override
            public void onRepeatModeChanged(int i) {

            }

            @Override
            public void onLoadingChanged(boolean b) {
                Logger.d("onLoadingChanged "+b);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                Logger.d("onPlayerError "+e.toString());

                if(e instanceof ExoPlaybackException){}else{return;}
                if (e.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                    Logger.d("onPlayerError HttpDataSourceException" );
                    if (!isNetworkConnected()) {
                        // no network connection
                        if (!isFinishing()) {
                            if (snackbar!=null && snackbar.isShown()){
                                try {
                                    snackbar.dismiss();
                                } catch (IllegalArgumentException ignore){
                                    // Do nothing.
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                snackbar =null;
                            }
                        }
                        snackbar = SnackbarUtils.showSnackbar(context,  findViewById(android.R.id.content), getResources().getString(R.string.play_audio_error_no_network) , -1 , -1,  ContextCompat.getColor(context, R.color.colorDarModeGrey));
                        if (!isFinishing()) {
                            snackbar.show();
                        }
                    }

                }
            }

            @Override
            public void onSeekProcessed() {
                Logger.d("onSeekProcessed");
            }
        });
        // Prepare the player with the source.
        if (this.sentencePlayer.getPlayWhenReady()) {
            // Here the player is stopped and prepared without first clearing play-when-ready.
            this.sentencePlayer.stop( );
            this.sentencePlayer.prepare( mediaSource );
            this.sentencePlayer.setPlayWhenReady( true );
        } else {
            this.sentencePlayer.prepare( mediaSource );
            this.sentencePlayer.setPlayWhenReady( true );
        }
    }

    /**
     * Stops, releases and nulls both players, freeing their decoders and network use; it is safe
     * to call when either or both are already null.
     */
    private void releasePlayers() {
        if (this.wordPlayer != null) {
            wordPlayer.stop();
            this.wordPlayer.release();
            this.wordPlayer = null;
        }

        if (this.sentencePlayer != null) {
            sentencePlayer.stop();
            this.sentencePlayer.release();
            this.sentencePlayer = null;
        }
    }

    /**
     * Resets the confusion icon, then deletes the first ConfusionWord whose word_key equals
     * currentWordKey, if one exists.
     */
    private  void removeConfusionWord(){
        // The icon changes before the query, so it reads "not in list" even when nothing was found
        // to delete.
        addConfusionIv.setImageResource(R.drawable.ic_add_confusion);
        RealmQuery<ConfusionWord> confusionWordRealmQuery = realm.where( ConfusionWord.class);
        confusionWordRealmQuery.equalTo("word_key",currentWordKey);
        final ConfusionWord confusionWord;
        confusionWord = confusionWordRealmQuery.findFirst();
        if( confusionWord!= null){
            // A Realm object can only be deleted inside a write transaction; executeTransaction
            // commits it, or rolls it back if an exception is thrown.
            realm.executeTransaction(new Realm.Transaction(){
                @Override
                public void execute(Realm realm) {
                    confusionWord.deleteFromRealm();
                }
            });
        }
    }

    /**
     * Resets the star icon and deletes the matching FavoriteWord for currentWordKey, if one
     * exists.
     */
    private  void removeFavoriteWord(){
        favoriteIv.setImageResource(R.drawable.ic_favorite_star_off);
        RealmQuery<FavoriteWord> favoriteWordRealmQuery = realm.where( FavoriteWord.class);
        favoriteWordRealmQuery.equalTo("word_key",currentWordKey);
        final FavoriteWord favoriteWord;
        favoriteWord = favoriteWordRealmQuery.findFirst();
        if( favoriteWord!= null){
            realm.executeTransaction(new Realm.Transaction(){
                @Override
                public void execute(Realm realm) {
                    favoriteWord.deleteFromRealm();
                }
            });
        }
    }

    /**
     * Resets the remembered icon and deletes the matching RememberedWord for currentWordKey, if
     * one exists; addConfusionWord calls this.
     */
    private  void removeRememberedWord(){
        addRememberIv.setImageResource(R.drawable.ic_add_remembered);
        RealmQuery<RememberedWord> rememberedWordRealmQuery = realm.where(RememberedWord.class);
        rememberedWordRealmQuery.equalTo("word_key",currentWordKey);
        final RememberedWord rememberedWord;
        rememberedWord = rememberedWordRealmQuery.findFirst();
        if( rememberedWord!= null){
            realm.executeTransaction(new Realm.Transaction(){
                @Override
                public void execute(Realm realm) {
                    rememberedWord.deleteFromRealm();
                }
            });
        }
    }

    /**
     * Sets all four margins in pixels, but only when the view's layout params support margins;
     * other views are left unchanged.
     */
    public static void setViewMargins(View v, int l, int t, int r, int b) {

        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

            p.setMargins(l, t, r, b);

            v.requestLayout();

        }

    }

    /**
     * Shows the "done" confusion icon when a ConfusionWord with this key exists, otherwise the
     * plain one; it only reads, never writes.
     */
    private void updateConfusionIcon(String currentWordKey){
        RealmQuery<ConfusionWord> confusionWordRealmQuery = realm.where( ConfusionWord.class);
        confusionWordRealmQuery.equalTo("word_key",currentWordKey);
        ConfusionWord  confusionWord;
        confusionWord = (ConfusionWord)confusionWordRealmQuery.findFirst();
        if( confusionWord!= null){
            addConfusionIv.setImageResource(R.drawable.ic_add_confusion_done);
        }else {
            addConfusionIv.setImageResource(R.drawable.ic_add_confusion);
        }
    }
    private void updateFavoriteIcon(String currentWordKey){
        RealmQuery<FavoriteWord> favoriteWordRealmQuery = realm.where( FavoriteWord.class);
        favoriteWordRealmQuery.equalTo("word_key",currentWordKey);
        FavoriteWord  favoriteWord;
        favoriteWord = (FavoriteWord)favoriteWordRealmQuery.findFirst();
        if( favoriteWord!= null){
            favoriteIv.setImageResource(R.drawable.ic_favorite_star_on);
        }else {
            favoriteIv.setImageResource(R.drawable.ic_favorite_star_off);
        }
    }

    /**
     * Hides the previous control on the first word and the next control on the last, showing both
     * in between.
     */
    private void updatePageButtons(int wordIndex){
        if(wordIndex==0){
            previousPageRlyt.setVisibility(View.INVISIBLE);
            nextPageRlyt.setVisibility(View.VISIBLE);
        }else if(wordIndex==words.size()-1){
            previousPageRlyt.setVisibility(View.VISIBLE);
            nextPageRlyt.setVisibility(View.INVISIBLE);
        }else{
            previousPageRlyt.setVisibility(View.VISIBLE);
            nextPageRlyt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the "done" remembered icon when a RememberedWord with this key exists, otherwise the
     * plain one.
     */
    private void updateRememberIcon(String currentWordKey){
        RealmQuery<RememberedWord> rememberedWordRealmQuery = realm.where( RememberedWord.class);
        rememberedWordRealmQuery.equalTo("word_key",currentWordKey);
        RememberedWord  rememberedWord;
        rememberedWord = (RememberedWord)rememberedWordRealmQuery.findFirst();
        if( rememberedWord!= null){
            addRememberIv.setImageResource(R.drawable.ic_add_remembered_done);
        }else {
            addRememberIv.setImageResource(R.drawable.ic_add_remembered);
        }
    }

    /**
     * Animates the speaker icon in the clicked sentence row while it buffers, and resets it and
     * the other visible rows to frame 0 when playback ends or goes idle.
     */
    private void updateSpeakerAnimation(boolean playWhenReady, int playbackState) {
        List<ExampleSentence> exampleSentences = new ArrayList<>( );
        // Works on a copy of the adapter's current data, so only its size and positions are used
        // here.
        exampleSentences.addAll( exampleAdapter.getData( ) );

        if (exampleSentences.size( ) > 0 ){
            if (currentSentencePos < exampleSentences.size( )) {
                headerLayoutCount = exampleAdapter.getHeaderLayoutCount();
                // findViewByPosition returns null for rows scrolled off screen; with one header,
                // sentence 2 maps to adapter position 3.
                View viewItem = this.layoutManager.findViewByPosition(headerLayoutCount + currentSentencePos);
                if (viewItem != null) {

                    ImageView speakerIv = viewItem.findViewById( R.id.sentence_speaker_iv);

                    // The chosen row starts its looping animation, and any other visible row that
                    // still animates is stopped and reset.
                    if (playWhenReady && playbackState == Player.STATE_BUFFERING ) {
                        speakerIv.setBackgroundResource( R.drawable.speaker_run );

                        AnimationDrawable animation = (AnimationDrawable) speakerIv.getBackground( );
                        if (animation != null) {
                            animation.setOneShot(false);
                            animation.start();
                        }
                        // Rows with a non-animated background, such as a plain bitmap, are skipped
                        // by the instanceof check.
                        for(int i=0; i< exampleSentences.size( ); i++) {
                            if (i != currentSentencePos) {
                                View viewItem2 = this.layoutManager.findViewByPosition(headerLayoutCount + i);
                                if (viewItem2 != null) {

                                    ImageView speakerIv2 = viewItem2.findViewById( R.id.sentence_speaker_iv);
                                    if (speakerIv2 != null && speakerIv2.getBackground( ) != null && speakerIv2.getBackground( ) instanceof AnimationDrawable) {
                                        AnimationDrawable animation2 = (AnimationDrawable) speakerIv2.getBackground( );
                                        if (animation2 != null) {
                                            animation2.stop( );
                                            animation2.selectDrawable(0);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // This reset runs even if the chosen row's view was null above, so visible rows
                // still return to their resting frame.
                if (playbackState == Player.STATE_IDLE  || playbackState == Player.STATE_ENDED) {
                    View viewItem2 = this.layoutManager.findViewByPosition(currentSentencePos+headerLayoutCount);
                    if (viewItem2 != null) {
                        ImageView speakerIv2 = viewItem2.findViewById( R.id.sentence_speaker_iv);
                        if (speakerIv2 != null  && speakerIv2.getBackground( ) != null && speakerIv2.getBackground( ) instanceof AnimationDrawable) {
                            AnimationDrawable animation2 = (AnimationDrawable) speakerIv2.getBackground( );
                            if (animation2 != null) {
                                animation2.stop( );
                                animation2.selectDrawable(0);
                            }
                        }
                    }

                    // Sweeps every other visible row as well; the BitmapDrawable branch only logs,
                    // because those rows were never animated.
                    for(int d=0; d< exampleSentences.size( ); d++) {
                        if (d != currentSentencePos) {
                            View viewItem_c =this.layoutManager.findViewByPosition(headerLayoutCount+d);
                            if (viewItem_c != null) {

                                ImageView speakerIv2 = viewItem_c.findViewById( R.id.sentence_speaker_iv);
                                if (speakerIv2 != null && speakerIv2.getBackground( )!= null && speakerIv2.getBackground( ) instanceof AnimationDrawable) {
                                    AnimationDrawable animation2 = (AnimationDrawable) speakerIv2.getBackground( );
                                    if (animation2 != null) {
                                        animation2.stop( );
                                        animation2.selectDrawable(0);
                                    }
                                    Logger.d("AnimationDrawable i: " + d);
                                } else if (speakerIv2 != null && speakerIv2.getBackground( ) != null && speakerIv2.getBackground( ) instanceof BitmapDrawable) {
                                    // A row whose background is still the static speaker bitmap
                                    // needs no reset.
                                    Logger.d("BitmapDrawable i: " + d);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Picks the wallpaper by drawable resource name, either at random from the wallpaper array or
     * from the saved choice, and loads it with Glide, center-cropped.
     */
    private void loadWallpaper(){
        String wallpaperName;
        if(AppPreferences.getInstance().isRandomWallpaper()){
            String[] array;
            array = getResources().getStringArray( R.array.wallpaper_array );
            // create random object

            Random r =  new Random();
            // nextInt(length) gives an index from 0 to length − 1, so any array entry can be
            // picked, and a new pick is made on every resume.
            int result = r.nextInt(array.length);

            com.bumptech.glide.Glide.
                    with(LearnScreenActivity.this)
                    .load(getDrawableId(array[result]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(wallpaperIv);
        }else {
            // The saved name is resolved with getIdentifier in getDrawableId, which gives 0 when
            // no drawable has that name.
            wallpaperName = AppPreferences.getInstance().getCurrentWallpaper( );
            com.bumptech.glide.Glide.
                    with(LearnScreenActivity.this)
                    .load(getDrawableId(wallpaperName))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(wallpaperIv);
        }

    }
    /**
     * Renders words[index] into every view. It updates the page buttons and the word or mask text,
     * rebuilds the meaning header and sentence list from the word's JSON, swaps in a new adapter,
     * and plays the word if autoplay is on.
     */
    private void showWord(List<Word> words, int index){

        // set words
        updatePageButtons(index);

        // index is assumed to be within bounds; callers clamp it or take it from saved
        // preferences.
        Word word = words.get(index);
        Logger.d(word.getWord_key());
        currentWordKey = word.getWord_key();
        if(wordKeyMasked){
            // new char[n] holds n '\0' characters, so replacing each with "_ " gives one slot per
            // letter: "cat" becomes "_ _ _ ".
            String mask = new String(new char[word.getWord_key().length()]).replace( "\0", "_ " );
            wordKeyTv.setText(mask);
        }else{
            wordKeyTv.setText(word.getWord_key());
        }
        wordKeyTv.setTextColor(getResources().getColor(R.color.colorHeightLight));
        // The phonetic is wrapped in slashes; a null phonetic would show as "/ null /".
        phoneticTv.setText( "/ "+word.getPhonetic( ) +" /");
        // set parts of speech
        if(headerView !=null ) {
            // The previous header is removed from its current parent before it is replaced.
            ViewGroup parent = (ViewGroup) headerView.getParent();
            if(parent!=null){
                parent.removeView(headerView);
            }
        }
        try{
            // If inflation throws, headerView keeps the previous header and the steps below fill
            // that one instead.
            headerView = getLayoutInflater().inflate(R.layout.header_meaing, (ViewGroup)exampleRecyclerview.getParent(), false);
        }catch (InflateException ignore){
            // do nothing.
        }

        TextView def_1_tv,def_2_tv,def_3_tv,def_4_tv;
        def_1_tv = headerView.findViewById( R.id.def_1_tv );
        def_2_tv = headerView.findViewById( R.id.def_2_tv );
        def_3_tv = headerView.findViewById( R.id.def_3_tv );
        def_4_tv = headerView.findViewById( R.id.def_4_tv );

        // All four lines start hidden, so a word with fewer parts leaves the unused lines
        // collapsed.
        def_1_tv.setVisibility( View.GONE );
        def_2_tv.setVisibility( View.GONE );
        def_3_tv.setVisibility( View.GONE );
        def_4_tv.setVisibility( View.GONE );

        try {
            // parts is a JSON array of objects with "part" and "means"; on a JSON error the lines
            // filled so far stay and the rest remain hidden.
            JSONArray jsonParts = new JSONArray(word.getParts());
            // looping through All jsonParts
            for (int i = 0; i < jsonParts.length(); i++) {
                JSONObject c = jsonParts.getJSONObject(i);
                String part = c.getString("part");
                JSONArray jsonMeans = c.getJSONArray("means");
                String meanings = "";

                // part "n." with means ["a","b"] gives "n.  a，b": the space after the part plus
                // the space before the first meaning, and full-width commas between the rest.
                meanings+= part + " ";
                // looping through All jsonParts
                for (int j = 0; j < jsonMeans.length(); j++) {
                    if(j<jsonMeans.length()){
                        if(j==0){
                            meanings+=" "+jsonMeans.getString(j);
                        }else{
                            meanings+="，"+jsonMeans.getString(j);
                        }
                    }

                }
                // Only the first four parts are shown; a fifth or later part is parsed but not
                // displayed.
                if( i==0){
                    def_1_tv.setText(meanings);
                    def_1_tv.setVisibility( View.VISIBLE );
                }else if(i==1){
                    def_2_tv.setText(meanings);
                    def_2_tv.setVisibility( View.VISIBLE );
                }else if(i==2){
                    def_3_tv.setText(meanings);
                    def_3_tv.setVisibility( View.VISIBLE );
                }else if(i==3){
                    def_4_tv.setText(meanings);
                    def_4_tv.setVisibility( View.VISIBLE );
                }
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Clearing first means a JSON error leaves only the sentences parsed before it, never
            // those of the previous word.
            exampleSentences.clear();
            // sentences is a JSON array of objects with "tranSent" and "orgSent"; orgSent is the
            // text that gets spoken.
            JSONArray jsonParts = new JSONArray(word.getSentences());
            // looping through All jsonParts
            for (int i = 0; i < jsonParts.length(); i++) {
                JSONObject c = jsonParts.getJSONObject(i);
                String tranSent = c.getString("tranSent");

                String orgSent = c.getString("orgSent");
                ExampleSentence exampleSentence = new ExampleSentence( );
                exampleSentence.setTranSent( tranSent );
                exampleSentence.setOrgSent( orgSent );
                exampleSentences.add( exampleSentence );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops the old row views from the layout before the adapter is replaced.
        exampleRecyclerview.removeAllViewsInLayout();
        // Detaches the header from the old adapter so it is not held by two adapters at once.
        exampleAdapter.removeAllHeaderView();

        // The new adapter shares exampleSentences and gets currentWordKey as its keyword.
        exampleAdapter = new ExampleAdapter( R.layout.item_example_setence, exampleSentences,currentWordKey);
        exampleAdapter.setAnimationEnable( true );
        exampleAdapter.setAnimationWithDefault( BaseQuickAdapter.AnimationType.AlphaIn );
        exampleAdapter.addHeaderView(headerView);
        // Whether the example text is shown comes from preferences here, not from the
        // showTranslation field.
        exampleAdapter.setShowText(AppPreferences.getInstance().isShowExamples());
        exampleAdapter.setKeyword(currentWordKey);
        // Tapping a sentence speaks its original text through the dictionary voice endpoint.
        exampleAdapter.setOnItemClickListener( new OnItemClickListener( ) {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int count = adapter.getHeaderLayoutCount( );

                // position is used as an index into the sentence data, and anything at or past its
                // size is ignored.
                if( position < adapter.getData( ).size() ) {
                    ExampleSentence sentence = (ExampleSentence) adapter.getData( ).get( position);
                    String content = sentence.getOrgSent( );
                    // The tapped index is stored before playback so updateSpeakerAnimation targets
                    // this row.
                    previousSentencePos = currentSentencePos;
                    currentSentencePos = position;
                    // Play the example sentence sound
                    content = content.replaceAll( "<b>", "" ).replaceAll( "</b>", "" ).replaceAll( "「", "" )
                            .replaceAll( "」", "" )
                            .replaceAll( "『", "" ).replaceAll( "』", "" );

                    // The text has had <b> tags and corner brackets removed, so they are not read
                    // aloud or sent in the URL.
                    try {
                        // URLEncoder turns spaces into "+", which is then replaced by "%20": "take
                        // off" becomes "take%20off"; a literal "+" has already become "%2B", so it
                        // is unaffected.
                        String encodedQueryParamText = URLEncoder.encode( content, "utf-8" ).replace( "+", "%20" );
                        // type=2 is passed through unchanged and the encoded sentence becomes the
                        // audio parameter.
                        String url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encodedQueryParamText;
                        playSentenceAudio( url );

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace( );
                    }
                }
            }
        }  );
        // Setting the adapter rebinds the list with the new header and sentences.
        exampleRecyclerview.setAdapter(exampleAdapter);
        exampleAdapter.notifyDataSetChanged();
        // Each new word starts at the top of the list, header first.
        exampleRecyclerview.scrollToPosition(0);

        // Play the sound
        if(autoPlay){
            try {
                // Only the word key is spoken, encoded the same way as sentences.
                String encodedQueryParamText = URLEncoder.encode(words.get(index).getWord_key(), "utf-8").replace("+", "%20");

                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                // When the remote-config flag is on, the URL is the configured base plus the
                // encoded word plus ".mp3"; otherwise the dictionary voice URL is used.
                String audioUrl = firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable") ? firebaseRemoteConfig.getString("word_audio_from_cymero_url")+encodedQueryParamText+".mp3": "https://dict.youdao.com/dictvoice?type=2&audio=" + encodedQueryParamText;
                playWordAudio(audioUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Adds the current word to the confusion list and then removes it from the remembered list, so
     * these two add paths keep a word in only one of the two lists.
     */
    private void addConfusionWord(){
        // The icon shows "done" before the store is checked, so it also shows "done" when the word
        // was already listed.
        addConfusionIv.setImageResource(R.drawable.ic_add_confusion_done);
        String msg = context.getResources().getString( R.string.add_word_to_confusion_list );
        RealmQuery<ConfusionWord> confusionWordRealmQuery = realm.where( ConfusionWord.class);
        confusionWordRealmQuery.equalTo("word_key",currentWordKey);
        ConfusionWord  existing;
        existing = (ConfusionWord)confusionWordRealmQuery.findFirst();
        // An existing entry is left untouched, so repeated taps never create duplicates.
        if( existing== null) {
            // The add date is the wall-clock time in milliseconds.
            long timeStamp = Calendar.getInstance( ).getTimeInMillis( );
            // The copied fields come from words[wordIndex], while the key is currentWordKey; both
            // describe the shown word after showWord has run.
            Word word = words.get(wordIndex);
            // createObject must run inside a write transaction; beginTransaction and
            // commitTransaction bracket it manually here.
            realm.beginTransaction( );
            ConfusionWord confusionWord = realm.createObject( ConfusionWord.class );
            confusionWord.setId( word.getId( ) );
            confusionWord.setWord_key( currentWordKey );
            confusionWord.setCategory( word.getCategory( ) );
            confusionWord.setParts( word.getParts( ) );
            confusionWord.setPhonetic( word.getPhonetic( ) );
            confusionWord.setSentences( word.getSentences( ) );
            confusionWord.setAddDate( timeStamp );
            realm.commitTransaction( );
        }
        // Removing from the remembered list resets its icon to the plain image as well.
        removeRememberedWord();
    }

    /**
     * Marks the current word as a favorite, shows a confirmation snackbar and creates a
     * FavoriteWord if none exists yet; unlike the other two lists, the favorite list has no
     * counterpart that it clears.
     */
    private void addFavoriteWord(){
        favoriteIv.setImageResource(R.drawable.ic_favorite_star_on);
        String msg = context.getResources().getString( R.string.add_word_to_favorite_list );

        // Same single-snackbar rule as elsewhere: dismiss and drop the old one before making the
        // new one.
        if (!isFinishing()) {
            if (snackbar!=null && snackbar.isShown()){
                try {
                    snackbar.dismiss();
                } catch (IllegalArgumentException ignore){
                    // Do nothing.
                } catch (Exception ex){
                    ex.printStackTrace();
                }
                snackbar =null;
            }
        }
        snackbar = SnackbarUtils.showSnackbar(context,  findViewById(android.R.id.content), msg , -1 , -1,  ContextCompat.getColor(context, R.color.colorDarModeGrey));
        if (!isFinishing()) {
            snackbar.show();
        }
        // Duplicate check on word_key before insert, as in addConfusionWord.
        RealmQuery<FavoriteWord> favoriteWordRealmQuery = realm.where( FavoriteWord.class);
        favoriteWordRealmQuery.equalTo("word_key",currentWordKey);
        FavoriteWord  existing;
        existing = (FavoriteWord)favoriteWordRealmQuery.findFirst();
        if( existing== null) {
            long timeStamp = Calendar.getInstance( ).getTimeInMillis( );
            Word word = words.get( wordIndex );
            realm.beginTransaction();
            FavoriteWord favoriteWord = realm.createObject( FavoriteWord.class );
            favoriteWord.setId( word.getId( ) );
            favoriteWord.setWord_key( word.getWord_key( ) );
            favoriteWord.setCategory( word.getCategory( ) );
            favoriteWord.setParts( word.getParts( ) );
            favoriteWord.setPhonetic( word.getPhonetic() );
            favoriteWord.setSentences( word.getSentences( ) );
            favoriteWord.setAddDate( timeStamp );
            realm.commitTransaction( );
        }
    }

    /**
     * Adds the current word to the remembered list if absent, then removes it from the confusion
     * list.
     */
    private void addRememberedWord(){
        addRememberIv.setImageResource(R.drawable.ic_add_remembered_done);

        RealmQuery<RememberedWord> rememberedWordRealmQuery = realm.where( RememberedWord.class);
        rememberedWordRealmQuery.equalTo("word_key",currentWordKey);
        RememberedWord  existing;
        existing = (RememberedWord)rememberedWordRealmQuery.findFirst();
        if( existing== null) {
            long timeStamp = Calendar.getInstance( ).getTimeInMillis( );
            Word word = words.get( wordIndex );

            realm.beginTransaction( );
            RememberedWord rememberedWord = realm.createObject( RememberedWord.class );
            rememberedWord.setId( word.getId( ) );
            rememberedWord.setWord_key( currentWordKey );
            rememberedWord.setCategory( word.getCategory( ) );
            rememberedWord.setParts( word.getParts( ) );
            rememberedWord.setPhonetic( word.getPhonetic( ) );
            rememberedWord.setSentences( word.getSentences( ) );
            rememberedWord.setAddDate( timeStamp );
            realm.commitTransaction( );
        }
        String msg = context.getResources().getString( R.string.add_word_to_remembered_list );
        // Removing the confusion entry also resets the confusion icon.
        removeConfusionWord();
    }

    /**
     * Maps the saved category id to the key used both as the Word category value and as the
     * preference key for the saved index.
     */
    private String getCategoryKey(){
        // Any id without a case, 2001 included, falls back to "toeic".
        String cat = "toeic";
        switch( AppPreferences.getInstance().getCurrentCategoryId()){
            case 2002:
                cat = "toefl";
                break;
            case 2003:
                cat = "general_scholastic_ability_test";
                break;
            case 2004:
                cat = "advanced_subjects_test";
                break;
            case 2005:
                cat = "high_school";
                break;
            case 2006:
                cat = "junior_high_school";
                break;
            case 2007:
                cat = "ielts";
                break;
            case 2008:
                cat = "gept_1";
                break;
            case 2009:
                cat = "gept_2";
                break;
            case 2010:
                cat = "gept_3";
                break;
            case 2011:
                cat = "hf_ut_test";
                break;
            // Unknown ids keep the default rather than failing.
            default:
                break;
        }
        return cat;
    }

    /**
     * Position of the shown word in words; it is saved per category, so switching back to a
     * category resumes where it was left.
     */
    private int wordIndex;

    // set words
    private void refreshWord(List<Word> words,int index){

        // set words
        updatePageButtons(index);
        // refreshWord runs the same rendering steps as showWord; onCreate and the category event
        // call it, while click handlers and ShowExamplesEvent call showWord.
        Word word = words.get(index);
        Logger.d(word.getWord_key());
        currentWordKey = word.getWord_key();
        if(wordKeyMasked){
            // Same mask rule: one "_ " per character of the word.
            String mask = new String(new char[word.getWord_key().length()]).replace( "\0", "_ " );

            wordKeyTv.setText(mask);
        }else{
            wordKeyTv.setText(word.getWord_key());
        }
        wordKeyTv.setTextColor(getResources().getColor(R.color.colorHeightLight));
        phoneticTv.setText( "/ "+word.getPhonetic( ) +" /");
        // set parts of speech
        if(headerView !=null ) {
            ViewGroup parent = (ViewGroup)headerView.getParent();
            if(parent!=null){
                parent.removeView(headerView);
            }
        }
        try{
            // If inflation throws, the previous header object is reused.
            headerView = getLayoutInflater().inflate(R.layout.header_meaing, (ViewGroup)exampleRecyclerview.getParent(), false);
        }catch (InflateException ignore){
            // do nothing.
        }
        TextView def_1_tv,def_2_tv,def_3_tv,def_4_tv;
        def_1_tv = headerView.findViewById( R.id.def_1_tv );
        def_2_tv = headerView.findViewById( R.id.def_2_tv );
        def_3_tv = headerView.findViewById( R.id.def_3_tv );
        def_4_tv = headerView.findViewById( R.id.def_4_tv );

        def_1_tv.setVisibility( View.GONE );
        def_2_tv.setVisibility( View.GONE );
        def_3_tv.setVisibility( View.GONE );
        def_4_tv.setVisibility( View.GONE );

        try {
            // Same JSON layout and meaning format as in showWord; only the first four parts get a
            // line.
            JSONArray jsonParts = new JSONArray(word.getParts());
            // looping through All jsonParts
            for (int i = 0; i < jsonParts.length(); i++) {
                JSONObject c = jsonParts.getJSONObject(i);
                String part = c.getString("part");
                JSONArray jsonMeans = c.getJSONArray("means");
                String meanings = "";

                meanings+= part + " ";
                // looping through All jsonParts
                for (int j = 0; j < jsonMeans.length(); j++) {
                 if(j<jsonMeans.length()){
                     if(j==0){
                         meanings+=" "+jsonMeans.getString(j);
                     }else{
                         meanings+="，"+jsonMeans.getString(j);
                     }
                 }

                }
                if( i==0){
                    def_1_tv.setText(meanings);
                    def_1_tv.setVisibility( View.VISIBLE );
                }else if(i==1){
                    def_2_tv.setText(meanings);
                    def_2_tv.setVisibility( View.VISIBLE );
                }else if(i==2){
                    def_3_tv.setText(meanings);
                    def_3_tv.setVisibility( View.VISIBLE );
                }else if(i==3){
                    def_4_tv.setText(meanings);
                    def_4_tv.setVisibility( View.VISIBLE );
                }
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The shared sentence list is cleared before reparsing, as in showWord.
            exampleSentences.clear();
            JSONArray jsonParts = new JSONArray(word.getSentences());
            // looping through All jsonParts
            for (int i = 0; i < jsonParts.length(); i++) {
                JSONObject c = jsonParts.getJSONObject(i);
                String tranSent = c.getString("tranSent");

                String orgSent = c.getString("orgSent");
                ExampleSentence exampleSentence = new ExampleSentence( );
                exampleSentence.setTranSent( tranSent );
                exampleSentence.setOrgSent( orgSent );
                exampleSentences.add( exampleSentence );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        exampleRecyclerview.removeAllViewsInLayout();
        exampleAdapter.removeAllHeaderView();

        // A fresh adapter is built per word, with the header re-added and the keyword set.
        exampleAdapter = new ExampleAdapter( R.layout.item_example_setence, exampleSentences, currentWordKey);
        exampleAdapter.setAnimationEnable( true );
        exampleAdapter.setAnimationWithDefault( BaseQuickAdapter.AnimationType.AlphaIn );
        exampleAdapter.addHeaderView(headerView);
        exampleAdapter.setShowText(AppPreferences.getInstance().isShowExamples());
        exampleAdapter.setKeyword(currentWordKey);
        // The sentence tap handler matches showWord's: strip markup, encode, play through the
        // dictionary voice endpoint.
        exampleAdapter.setOnItemClickListener( new OnItemClickListener( ) {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int count = adapter.getHeaderLayoutCount( );

                if( position < adapter.getData( ).size() ) {
                    ExampleSentence sentence = (ExampleSentence) adapter.getData( ).get( position);
                    String content = sentence.getOrgSent( );
                    previousSentencePos = currentSentencePos;
                    currentSentencePos = position;
                    // Play the example sentence sound
                    content = content.replaceAll( "<b>", "" ).replaceAll( "</b>", "" ).replaceAll( "「", "" )
                            .replaceAll( "」", "" )
                            .replaceAll( "『", "" ).replaceAll( "』", "" );

                    try {
                        String encodedQueryParamText = URLEncoder.encode( content, "utf-8" ).replace( "+", "%20" );
                        String url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encodedQueryParamText;
                        playSentenceAudio( url );

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace( );
                    }
                }
            }
        }  );
        exampleRecyclerview.setAdapter(exampleAdapter);
        exampleAdapter.notifyDataSetChanged();
        exampleRecyclerview.scrollToPosition(0);

        // Play the sound
        if(autoPlay){
            // Autoplay uses the same remote-config choice of audio URL as showWord.
            try {
                String encodedQueryParamText = URLEncoder.encode(words.get(index).getWord_key(), "utf-8").replace("+", "%20");

                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                String audioUrl = firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable") ? firebaseRemoteConfig.getString("word_audio_from_cymero_url")+encodedQueryParamText+".mp3": "https://dict.youdao.com/dictvoice?type=2&audio=" + encodedQueryParamText;
                playWordAudio(audioUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Starts DailyWordActivity from a posted runnable rather than inline; the home handlers call
     * finish() just before this.
     */
    private void openDailyWord(){
        Handler handler = new Handler();

        // A Handler built on the main thread posts to the main looper, so with delay 0 the start
        // still runs after the current click callback returns.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent;
                intent = new Intent( context, DailyWordActivity.class );
                context.startActivity( intent );
            }
        }, 0);
    }


    /**
     * Shows the bottom banner only when the preference enables it and CoinGate reports too few
     * coins; otherwise the banner is hidden.
     */
    private void loadAds() {
        // Both conditions must hold; having enough coins skips ad loading entirely.
        if (AppPreferences.getInstance().isBottomAdEnabled( ) && (!CoinGate.hasEnoughCoins(MainApp.getInstance( )))) {
            // The completion callback is empty, so the ad request below does not wait for
            // initialization to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // These device ids are registered as test devices, so requests from those devices get
            // test ads.
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("EEDAA8C2091E4E33AF028BDF5C03C813");
            testDeviceIds.add("BE5C5B4AB4260519D17D14A5AF58DCF1");
            testDeviceIds.add("F3B98D03B0A3EA3C7F4229C7606DAB7B");
            testDeviceIds.add("1466C462D978DADF566600BFE91AFD0F");
            RequestConfiguration.Builder configurationBuilder =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds);
            MobileAds.setRequestConfiguration(configurationBuilder.build());

            AdRequest adRequest = new AdRequest.Builder().build();
                // The banner is made visible before the load finishes, and it stays visible if
                // loading fails.
                adViewBottom.setVisibility(View.VISIBLE);

                adViewBottom.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // On close the banner is destroyed and hidden; it is not reloaded until
                        // the activity is created again.
                        if(adViewBottom!=null){
                            adViewBottom.destroy();
                            adViewBottom.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
                // One request per onCreate.
                adViewBottom.loadAd(adRequest);
        }else{
            // With ads off or enough coins, the banner space collapses.
            adViewBottom.setVisibility(View.GONE);
        }
    }

    /**
     * setupListeners
     * 初始化監聽器
     *
     * @return void
     */
    private void setupListeners() {
        // Tapping the index label opens a number dialog that jumps to a word by its 1-based
        // position.
        wordIndexTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String maxAllowedWordIndex;
                        // With 500 words the hint range reads "1 ~ 500".
                        maxAllowedWordIndex = "1 ~ "+String.valueOf(words.size( ));
                        String hintMsg = context.getResources().getString( R.string.go_to_index_hint,maxAllowedWordIndex );
                        MessageDialog dialog = new MessageDialog(context);
                        if (!isFinishing()) {
                            dialog.setHeaderColor( R.color.colorControlSwitchActivated );
                            dialog.setTitleText(context.getResources( ).getString( R.string.go_to_index ) );
                            dialog.setPositiveText(context.getResources( ).getString( R.string.button_confirm ) );
                            dialog.setNegativeText(context.getResources( ).getString( R.string.button_cancel) );
                            dialog.setDismissible( false );
                            // The dialog asks for a number, but the text is still checked with
                            // isNumeric below.
                            dialog.setDialogType(DialogType.INPUT_NUMBER);
                            dialog.setInput(hintMsg, new TextListener() {
                                @Override
                                public void onText( final String s) {
                                    // Non-numeric text shows the failure hint and keeps the
                                    // current word.
                                    if(isNumeric(s)){
                                        // A decimal entry is truncated toward zero: "12.7" becomes
                                        // 12, which is word index 11.
                                        final int indexDisplay = (int) Double.valueOf( (s)).doubleValue();
                                        // 使用者輸入正確的單字編號
                                        if(indexDisplay>=1&&indexDisplay<= words.size( ) ){
                                            // The 0-based index is saved off the main thread; the
                                            // view updates below do not wait for it.
                                            Thread thread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AppPreferences.getInstance().setCurrentIndexCategory(getCategoryKey(),(long)indexDisplay-1);
                                                }
                                            });
                                            thread.start();
                                            // The 1-based entry is converted to the 0-based index
                                            // used everywhere else.
                                            wordIndex = indexDisplay-1;
                                            // The label uses the number as typed, which matches
                                            // wordIndex + 1.
                                            wordIndexTv.setText(indexDisplay+" / "+wordCount);
                                            updateFavoriteIcon(words.get(wordIndex).getWord_key());
                                            updateConfusionIcon(words.get(wordIndex).getWord_key());
                                            updateRememberIcon(words.get(wordIndex).getWord_key());
                                            // showWord renders the jump target and plays it if
                                            // autoplay is on.
                                            showWord(words, wordIndex);
                                        }else{
                                            // An out-of-range number such as 0 or total + 1 shows
                                            // the same range hint and changes nothing.
                                            String warningMsg = context.getResources().getString( R.string.go_to_index_hint,maxAllowedWordIndex );
                                            if (!isFinishing()) {
                                                if (snackbar!=null && snackbar.isShown()){
                                                    try {
                                                        snackbar.dismiss();
                                                    } catch (IllegalArgumentException ignore){
                                                        // Do nothing.
                                                    } catch (Exception ex){
                                                        ex.printStackTrace();
                                                    }
                                                    snackbar =null;
                                                }
                                            }
                                            snackbar = SnackbarUtils.showSnackbar(context,  findViewById(android.R.id.content), warningMsg, -1 , -1,  ContextCompat.getColor(context, R.color.colorDarModeGrey));
                                            if (!isFinishing()) {
                                                snackbar.show();
                                            }
                                        }
                                    }else{
                                        // 使用者輸入非數字，無法轉換
                                        String fWarningMsg = context.getResources().getString( R.string.go_to_index_fail_hint );
                                        // Same snackbar replacement rule, with the "not a number"
                                        // message.
                                        if (!isFinishing()) {
                                            if (snackbar!=null && snackbar.isShown()){
                                                try {
                                                    snackbar.dismiss();
                                                } catch (IllegalArgumentException ignore){
                                                    // Do nothing.
                                                } catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                                snackbar =null;
                                            }
                                        }
                                        snackbar = SnackbarUtils.showSnackbar(context,  findViewById(android.R.id.content), fWarningMsg, -1 , -1,  ContextCompat.getColor(context, R.color.colorDarModeGrey));
                                        if (!isFinishing()) {
                                            snackbar.show();
                                        }
                                    }
                                }

                            });
                            dialog.show();
                        }
                    }
                }
        );
        // "Remember and next": adds the word to the remembered list if absent (which also drops it
        // from confusion), then advances one word; it never un-remembers.
        addRememberRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap within 1200 ms of the last next, remember or confusion tap is
                        // ignored: taps at 1000 ms and 1800 ms are 800 ms apart, so the second
                        // does nothing.
                        if (SystemClock.elapsedRealtime( ) - lastNavClickTime < 1200){

                            return;
                        }
                        lastNavClickTime = SystemClock.elapsedRealtime();
                        RealmQuery<RememberedWord> rememberedWordRealmQuery = realm.where( RememberedWord.class);
                        rememberedWordRealmQuery.equalTo("word_key",currentWordKey);
                        RememberedWord  rememberedWord;
                        rememberedWord = (RememberedWord)rememberedWordRealmQuery.findFirst();
                        // Only an absent word is added; an already remembered word just advances.
                        if( rememberedWord== null) {
                            addRememberedWord();
                        }
                        // On the last word the index stays at size − 1: with 10 words, index 9
                        // stays 9 and the same word is shown again.
                        if( wordIndex+1 <= words.size()-1){
                            wordIndex++;
                        }else{
                            wordIndex = words.size()-1;
                        }

                        // wordIndex is read when the background thread runs, not when it was
                        // created.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AppPreferences.getInstance().setCurrentIndexCategory(getCategoryKey(),(long)wordIndex);
                            }
                        });
                        thread.start();

                        // The label is 1-based: index 0 shows "1 / total".
                        wordIndexTv.setText(((wordIndex+1)+" / "+wordCount));

                        // Icons are recomputed for the new word before it is rendered.
                        updateFavoriteIcon(words.get(wordIndex).getWord_key());
                        updateConfusionIcon(words.get(wordIndex).getWord_key());
                        updateRememberIcon(words.get(wordIndex).getWord_key());
                        showWord(words, wordIndex);
                    }
                }
        );

        // "Confuse and next": adds the word to the confusion list if absent (which also drops it
        // from remembered), then advances one word, clamped at the last.
        addConfusionRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime( ) - lastNavClickTime < 1200){

                            return;
                        }
                        lastNavClickTime = SystemClock.elapsedRealtime();
                        RealmQuery<ConfusionWord> confusionWordRealmQuery = realm.where( ConfusionWord.class);
                        confusionWordRealmQuery.equalTo("word_key",currentWordKey);
                        ConfusionWord  confusionWord;
                        confusionWord = (ConfusionWord)confusionWordRealmQuery.findFirst();
                        // An already listed word is not removed here; the tap only advances.
                        if( confusionWord== null) {
                            addConfusionWord();
                        }
                        if( wordIndex+1 <= words.size()-1){
                            wordIndex++;
                        }else{
                            wordIndex = words.size()-1;
                        }

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AppPreferences.getInstance().setCurrentIndexCategory(getCategoryKey(),(long)wordIndex);
                            }
                        });
                        thread.start();

                        wordIndexTv.setText(((wordIndex+1)+" / "+wordCount));

                        updateFavoriteIcon(words.get(wordIndex).getWord_key());
                        updateConfusionIcon(words.get(wordIndex).getWord_key());
                        updateRememberIcon(words.get(wordIndex).getWord_key());
                        showWord(words, wordIndex);
                    }
                }
        );

        // Toggles the favorite state: removes the word when an entry exists, otherwise adds it; it
        // does not navigate.
        favoriteRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RealmQuery<FavoriteWord> favoriteWordRealmQuery = realm.where( FavoriteWord.class);
                        favoriteWordRealmQuery.equalTo("word_key",currentWordKey);
                        FavoriteWord  favoriteWord;
                        favoriteWord = (FavoriteWord)favoriteWordRealmQuery.findFirst();
                        if( favoriteWord!= null) {
                            removeFavoriteWord();
                        }else{
                            addFavoriteWord();
                        }
                    }
                }
        );

        // Tapping the word toggles between letters and the underscore mask and saves the mode for
        // later words and sessions.
        wordKeyTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(wordKeyMasked){
                            wordKeyTv.setText(currentWordKey);
                            wordKeyMasked=false;
                            saveMask(false);
                        }else{
                            // One "_ " per character of currentWordKey; showWord applies the same
                            // mask while wordKeyMasked stays true.
                            String mask = new String(new char[currentWordKey.length()]).replace( "\0", "_ " );

                            wordKeyTv.setText(mask);
                            wordKeyMasked=true;
                            saveMask(true);
                        }
                    }
                    // The preference write happens on a new thread so the tap does not wait on it.
                    private void saveMask(Boolean mask) {
                        Thread thread = new Thread(new saveRunnable(this, mask) );
                        thread.start();
                    }

                    // Carries the new mask value into the background write; the listener argument
                    // is not stored.
                    class saveRunnable implements Runnable {

                        boolean masked;
                        saveRunnable(View.OnClickListener onClickListener, boolean masked) {

                            this.masked = masked;
                        }

                        @Override
                        public void run() {
                            AppPreferences.getInstance().setHideWordkeyMode(masked);

                        }
                    }
                }
        );

        // Completing the slide closes this screen.
        slideToActiveView.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideToActView slideToActView) {
                ((Activity)context).finish();

            }
        });
        // The settings button and the settings row both open the same settings bottom sheet.
        screenLockSettingBt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingControlDialogFragment bottomSheetFragment = new SettingControlDialogFragment();
                        bottomSheetFragment.show(getSupportFragmentManager(), "SettingControlDialogFragment");
                    }
                }
        );
        screenLockSettingRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingControlDialogFragment bottomSheetFragment = new SettingControlDialogFragment();
                        bottomSheetFragment.show(getSupportFragmentManager(), "SettingControlDialogFragment");
                    }
                }
        );
        // ScreenLockActivity's layout has no help views, so its binding leaves them null.
        if (screenLockHelpRlyt != null)
        screenLockHelpRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a non-dismissible help dialog; it is built even while finishing
                        // but only shown otherwise.
                        MessageDialog dialog = new MessageDialog(context);
                        if (!isFinishing()) {
                            dialog.setHeaderColor( R.color.colorControlSwitchActivated );
                            dialog.setTitleText(context.getResources( ).getString( R.string.learn_page_help_tip_title ) );
                            dialog.setPositiveText(context.getResources( ).getString( R.string.learn_page_help_tip_positive_bt ) );
                            dialog.setNegativeText(context.getResources( ).getString( R.string.learn_page_help_tip_negative_bt) );
                            dialog.setMessage(R.string.learn_page_help_tip_msg );
                            dialog.setDismissible( false );
                            dialog.show();
                        }
                    }
                }
        );
        if (screenLockHelpRlytBt != null)
        screenLockHelpRlytBt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageDialog dialog = new MessageDialog(context);
                        if (!isFinishing()) {
                            dialog.setHeaderColor( R.color.colorControlSwitchActivated );
                            dialog.setTitleText(context.getResources( ).getString( R.string.learn_page_help_tip_title ) );
                            dialog.setPositiveText(context.getResources( ).getString( R.string.learn_page_help_tip_positive_bt ) );
                            dialog.setNegativeText(context.getResources( ).getString( R.string.learn_page_help_tip_negative_bt) );
                            dialog.setMessage(R.string.learn_page_help_tip_msg );
                            dialog.setDismissible( false );
                            dialog.show();
                        }
                    }
                }
        );


        // The home controls close this screen and then open the daily word screen.
        screenLockHomeBt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish() only schedules the close, so openDailyWord still runs and its
                        // posted start happens after this callback.
                        finish();
                        openDailyWord();
                    }
                }
        );

        screenLockHomeRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        openDailyWord();
                    }
                }
        );

        // Uses INVISIBLE rather than GONE, so the word area keeps its layout space while meanings
        // and examples are hidden.
        hideOrShowRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(exampleRecyclerview.getVisibility()==View.VISIBLE){
                            // The icon switches to "show" so the next tap reverses the action.
                            exampleRecyclerview.setVisibility(View.INVISIBLE);
                            hideOrShowIv.setImageResource(R.drawable.show_word_info);
                        }else {
                            exampleRecyclerview.setVisibility(View.VISIBLE);
                            hideOrShowIv.setImageResource(R.drawable.hide_word_info);
                        }
                    }
                }
        );

        // Opens a single-choice report dialog; picking a reason starts an email composed from the
        // current word's data.
        reportRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps within 1100 ms of the last report tap are ignored.
                        if (SystemClock.elapsedRealtime( ) - lastReportClickTime < 1100){

                            return;
                        }
                        lastReportClickTime = SystemClock.elapsedRealtime();
                        if (!isFinishing()) {
                            // A dialog already showing is dismissed before a new one replaces the
                            // field.
                            if (reportDialog!=null && reportDialog.isShowing()) {
                                try {
                                    reportDialog.dismiss();
                                } catch (IllegalArgumentException ignore){
                                    // Do nothing.
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                        reportDialog = new MessageDialog(context);
                        reportDialog.setHeaderColor(R.color.colorSwipeButton);
                        reportDialog.setTitleText( getResources().getString(R.string.report_title));
                        // The pick callback receives the chosen item text as msg, which goes into
                        // the mail body.
                        reportDialog.setDialogType(DialogType.SINGLECHOICE);
                        reportDialog.setDismissible( true );
                        reportDialog.setNegativeText(context.getResources( ).getString( R.string.button_cancel ) );
                        reportDialog.setPositiveText(context.getResources( ).getString( R.string.button_confirm  ) );
                        reportDialog.setAnimationType( AnimationType
                                .DEFAULT );
                        reportDialog.setItems(R.array.report_items,
                                new PickListener(){

                                    @Override
                                    public void onPick(MessageDialog dialog,int position, String msg) {
                                        // The word is read at pick time, so it is whatever word is
                                        // shown when the user confirms.
                                        String id = words.get(wordIndex).getId( ).toString( );
                                        String word_key = words.get(wordIndex).getWord_key( );
                                        String phonetic = words.get(wordIndex).getPhonetic( );

                                        //examples in Part of speech
                                        String partMeaning = "";
                                        try {
                                            // Meanings use the same format as the header lines,
                                            // one per part joined by <br>, and this includes parts
                                            // beyond the fourth.
                                            JSONArray jsonParts = new JSONArray( words.get(wordIndex).getParts() );
                                            // looping through All parts
                                            for (int i = 0; i < jsonParts.length(); i++) {
                                                JSONObject c = jsonParts.getJSONObject(i);

                                                String part = c.getString("part");

                                                JSONArray jsonMeans = c.getJSONArray("means");

                                                String meanings = "";

                                                meanings+= part + " ";
                                                // looping through All jsonParts
                                                for (int j = 0; j < jsonMeans.length(); j++) {
                                                    if(j<jsonMeans.length()){
                                                        if(j==0){
                                                            meanings+=" "+jsonMeans.getString(j);
                                                        }else{
                                                            meanings+="，"+jsonMeans.getString(j);
                                                        }


                                                    }

                                                }
                                                // Each part ends with <br>, which Html.fromHtml
                                                // below turns into a line break.
                                                partMeaning += meanings+"<br>";
                                            }
                                        } catch (JSONException exE) {
                                            exE.printStackTrace();
                                        }


                                        //examples in Example sentences
                                        String sentences = "";
                                        try {
                                            // Each sentence adds translation, original and a blank
                                            // line.
                                            JSONArray jsonSentences = new JSONArray( words.get(wordIndex).getSentences() );
                                            // looping through All jsonParts
                                            for (int j = 0; j < jsonSentences.length(); j++) {
                                                JSONObject c = jsonSentences.getJSONObject(j);

                                                String tranSent = c.getString("tranSent");

                                                String orgSent = c.getString("orgSent");

                                                sentences+= tranSent + "<br>" + orgSent + "<br>"+ "<br>";
                                            }
                                        } catch (JSONException exE) {
                                            exE.printStackTrace();
                                        }


                                        String report_title = getResources().getString(R.string.report_title);

                                        // The body starts with the report_body text, then the
                                        // chosen reason in corner brackets, id, word, phonetic,
                                        // meanings and sentences, all as HTML.
                                        String reportDetailmessage = getResources().getString(R.string.report_body)
                                                +"『"+msg+"』<br><br>id:" +id+ " <br>"+word_key
                                                +"<br>"+phonetic+"<br>" + "<br>"
                                                +partMeaning+"<br>"
                                                +sentences + "<br>"+"<br>";

                                        // The subject is the report title followed by the word.
                                        Intent intentReportMail = new Intent( Intent.ACTION_SEND);
                                        intentReportMail.setAction( Intent.ACTION_SEND);
                                        intentReportMail.setType("message/rfc822");
                                        intentReportMail.putExtra( Intent.EXTRA_EMAIL, new String[]{"report@app.example"} );
                                        intentReportMail.putExtra(Intent.EXTRA_SUBJECT,  report_title+ " " + word_key );
                                        intentReportMail.putExtra(Intent.EXTRA_TEXT,
                                                Html.fromHtml( reportDetailmessage));
                                        // This later setType replaces the earlier value, so the
                                        // intent is sent as text/html.
                                        intentReportMail.setType("text/html");
                                        // With no app able to send, ActivityNotFoundException is
                                        // caught and nothing happens.
                                        try {
                                            startActivity(Intent.createChooser(intentReportMail, "Send Email Using: "));
                                        } catch (ActivityNotFoundException ex) {
                                        }
                                    }
                                }
                        );
                        if (!isFinishing()) {
                            reportDialog.show();
                        }
                    }
                }
        );

        // A long press copies the whole entry (word, phonetic, meanings, sentences) as plain text
        // and shows a confirmation.
        copyRlyt.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!isFinishing()) {
                            if (snackbar!=null && snackbar.isShown()){
                                try {
                                    snackbar.dismiss();
                                } catch (IllegalArgumentException ignore){
                                    // Do nothing.
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                snackbar =null;
                            }
                        }
                        String msg2 = getResources().getString( R.string.copy_text_all_done );
                        snackbar = SnackbarUtils.showSnackbar(context,  findViewById(android.R.id.content), msg2, -1 , -1,  ContextCompat.getColor(context, R.color.colorDarModeGrey));
                        if (!isFinishing()) {
                            snackbar.show();
                        }
                        // The entry copied is words[wordIndex], the word on screen.
                        String word_key = words.get(wordIndex).getWord_key( );
                        String phonetic = words.get(wordIndex).getPhonetic( );
                        String partMeaning = "";
                        // A null phonetic becomes an empty line instead of the text "null".
                        if (phonetic!=null) {
                             phonetic = words.get(wordIndex).getPhonetic( );
                        }else{
                             phonetic = "";
                        }
                        try {


                            JSONArray jsonParts = new JSONArray( words.get(wordIndex).getParts() );
                            // looping through All parts

                            for (int i = 0; i < jsonParts.length(); i++) {
                                JSONObject c = jsonParts.getJSONObject(i);

                                String part = c.getString("part");

                                JSONArray jsonMeans = c.getJSONArray("means");

                                String meanings = "";

                                meanings+= part + " ";
                                // looping through All jsonParts
                                for (int j = 0; j < jsonMeans.length(); j++) {
                                    if(j<jsonMeans.length()){
                                        if(j==0){
                                            meanings+=" "+jsonMeans.getString(j);
                                        }else{
                                            meanings+="，"+jsonMeans.getString(j);
                                        }


                                    }

                                }
                                partMeaning += meanings+"<br>";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String sentences = "";
                        try {
                            JSONArray jsonSentences = new JSONArray( words.get(wordIndex).getSentences() );
                            // looping through All jsonParts
                            for (int j = 0; j < jsonSentences.length(); j++) {
                                JSONObject c = jsonSentences.getJSONObject(j);

                                String tranSent = c.getString("tranSent");

                                String orgSent = c.getString("orgSent");

                                sentences+= tranSent + "<br>" + orgSent + "<br>"+ "<br>";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sections are separated by blank lines; Html.fromHtml turns each <br>
                        // into a newline.
                        String copyText = word_key+
                                "<br><br>"+phonetic +
                                "<br><br>"+partMeaning +
                                "<br>" +  sentences;

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // fromHtml returns styled text, and the clip is labeled "copy_word".
                        ClipData copy_word = ClipData.newPlainText("copy_word", Html.fromHtml(copyText));
                        clipboard.setPrimaryClip(copy_word);
                        // Returning true consumes the long press, so the short click handler does
                        // not also fire.
                        return true;

                    }
                }
        );
        // A short tap copies only the word key and shows a shorter confirmation.
        copyRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String word_key = words.get(wordIndex).getWord_key( );
                        String textWord = word_key;

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData copy_word = ClipData.newPlainText("copy_word", textWord);
                        clipboard.setPrimaryClip(copy_word);
                        if (!isFinishing()) {
                            if (snackbar!=null && snackbar.isShown()){
                                try {
                                    snackbar.dismiss();
                                } catch (IllegalArgumentException ignore){
                                    // Do nothing.
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                snackbar =null;
                            }
                        }
                        String msg2 = getResources().getString( R.string.copy_text_done );
                        snackbar = SnackbarUtils.showSnackbar(context,  findViewById(android.R.id.content), msg2, -1 , -1,  ContextCompat.getColor(context, R.color.colorDarModeGrey));
                        if (!isFinishing()) {
                            snackbar.show();
                        }
                    }
                }
        );

        // Both next controls advance one word with the shared 1200 ms debounce and clamp at the
        // last word.
        nextPageRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (SystemClock.elapsedRealtime( ) - lastNavClickTime < 1200){

                            return;
                        }
                        lastNavClickTime = SystemClock.elapsedRealtime();
                        // With 10 words, index 8 goes to 9, and 9 stays 9.
                        if( wordIndex+1 <= words.size()-1){
                            wordIndex++;
                        }else{
                            wordIndex = words.size()-1;
                        }

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AppPreferences.getInstance().setCurrentIndexCategory(getCategoryKey(),(long)wordIndex);
                            }
                        });
                        thread.start();
                        wordIndexTv.setText(((wordIndex+1)+" / "+wordCount));
                        updateFavoriteIcon(words.get(wordIndex).getWord_key());
                        updateConfusionIcon(words.get(wordIndex).getWord_key());
                        updateRememberIcon(words.get(wordIndex).getWord_key());
                        showWord(words, wordIndex);
                    }
                }
        );

        // Same behavior as the next row: advance, save, refresh icons, render.
        nextPageBt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (SystemClock.elapsedRealtime( ) - lastNavClickTime < 1200){

                            return;
                        }
                        lastNavClickTime = SystemClock.elapsedRealtime();
                        if( wordIndex+1 <= words.size()-1){
                            wordIndex++;
                        }else{
                            wordIndex = words.size()-1;
                        }

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AppPreferences.getInstance().setCurrentIndexCategory(getCategoryKey(),(long)wordIndex);
                            }
                        });
                        thread.start();

                        wordIndexTv.setText(((wordIndex+1)+" / "+wordCount));
                        updateFavoriteIcon(words.get(wordIndex).getWord_key());
                        updateConfusionIcon(words.get(wordIndex).getWord_key());
                        updateRememberIcon(words.get(wordIndex).getWord_key());
                        showWord(words, wordIndex);
                    }
                }
        );

        // Both previous controls step back one word, debounced on their own timestamp and clamped
        // at 0.
        previousPageRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses lastPreviousClickTime, so a previous tap right after a next tap is
                        // not blocked.
                        if (SystemClock.elapsedRealtime( ) - lastPreviousClickTime < 1200){

                            return;
                        }
                        lastPreviousClickTime = SystemClock.elapsedRealtime();
                        // Index 0 stays 0, so the first word is shown again.
                        if( wordIndex-1 >= 0){
                            wordIndex--;
                        }else{
                            wordIndex = 0;
                        }
                        // After the clamp the index is never negative, so this block runs on every
                        // accepted tap.
                        if(wordIndex>=0) {

                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AppPreferences.getInstance().setCurrentIndexCategory(getCategoryKey(),(long)wordIndex);
                                }
                            });
                            thread.start();

                            wordIndexTv.setText(((wordIndex+1)+" / "+wordCount));
                            updateFavoriteIcon(words.get(wordIndex).getWord_key());
                            updateConfusionIcon(words.get(wordIndex).getWord_key());
                            updateRememberIcon(words.get(wordIndex).getWord_key());
                            showWord(words, wordIndex);
                        }
                    }
                }
        );

        // Same behavior as the previous row.
        previousPageBt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (SystemClock.elapsedRealtime( ) - lastPreviousClickTime < 1200){

                            return;
                        }
                        lastPreviousClickTime = SystemClock.elapsedRealtime();
                        if( wordIndex-1 >= 0){
                            wordIndex--;
                        }else{
                            wordIndex = 0;
                        }
                        if(wordIndex>=0) {

                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AppPreferences.getInstance().setCurrentIndexCategory(getCategoryKey(),(long)wordIndex);
                                }
                            });
                            thread.start();

                            wordIndexTv.setText(((wordIndex+1)+" / "+wordCount));
                            updateFavoriteIcon(words.get(wordIndex).getWord_key());
                            updateConfusionIcon(words.get(wordIndex).getWord_key());
                            updateRememberIcon(words.get(wordIndex).getWord_key());
                            showWord(words, wordIndex);
                        }
                    }
                }
        );


        // The speaker icon and the phonetic row both replay the word audio, sharing a 1200 ms
        // debounce and the same remote-config URL choice.
        speakerIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps inside the window are ignored, which keeps a burst of taps
                        // from rebuilding the player over and over.
                        if (SystemClock.elapsedRealtime( ) - lastSpeakClickTime < 1200){

                            return;
                        }
                        lastSpeakClickTime = SystemClock.elapsedRealtime();
                        try {
                            String encodedQueryParamText = URLEncoder.encode(words.get(wordIndex).getWord_key(), "utf-8").replace("+", "%20");

                            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                            // The flag and base URL are read from remote config on each tap, so
                            // updated values take effect without a restart.
                            String audioUrl = firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable") ? firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encodedQueryParamText + ".mp3" : "https://dict.youdao.com/dictvoice?type=2&audio=" + encodedQueryParamText;
                            playWordAudio(audioUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        // The phonetic row uses the same debounce timestamp as the speaker, so tapping one blocks
        // the other.
        phoneticRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime( ) - lastSpeakClickTime < 1200){

                            return;
                        }
                        lastSpeakClickTime = SystemClock.elapsedRealtime();
                        try {
                            String encodedQueryParamText = URLEncoder.encode(words.get(wordIndex).getWord_key(), "utf-8").replace("+", "%20");

                            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                            String audioUrl = firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable") ? firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encodedQueryParamText + ".mp3" : "https://dict.youdao.com/dictvoice?type=2&audio=" + encodedQueryParamText;
                            playWordAudio(audioUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Opens Realm for the user's lists and gets the greenDAO word DAO; if it is missing, the
     * bundled database is copied and greenDAO set up again before retrying.
     */
    private void initDatabase() {
        // getDefaultInstance opens a Realm bound to this thread; onDestroy closes it.
        realm = Realm.getDefaultInstance();  // Realm Database
        DaoSession daoSession = ((MainApp) getApplication()).daoSession;
        try {
            // A null DAO is taken as a database not yet ready, which triggers the copy and
            // re-initialization below.
            if (daoSession.getWordDao()!=null) {
                wordDao = daoSession.getWordDao();
                queryBuilder = wordDao.queryBuilder();
            } else {
                // copyDB must run before reInitGreenDaoDB, and the session is fetched again
                // afterward because the old reference belongs to the previous setup.
                MainApp.getInstance().copyDB();
                MainApp.getInstance().reInitGreenDaoDB();
                daoSession = ((MainApp) getApplication()).daoSession;
                wordDao = daoSession.getWordDao();
                queryBuilder = wordDao.queryBuilder();
            }
        } catch (Exception e) {
            // On failure queryBuilder stays null, so the word query in onCreate throws, is caught
            // there, and no word is shown.
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and reports connected; with no active network this
     * returns false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {

            return(true);

        }
        return false;
    }


    /**
     * Only delegates to the default back behavior, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Configures the window to show over the lock screen, binds views, then runs setup in an order
     * where each step relies on the one before, and finally renders the saved word.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // context is this activity and is used for dialogs, resources and snackbars throughout.
        context = LearnScreenActivity.this;
        // Preferences are initialized before any AppPreferences read below.
        AppPreferences.init2(MainApp.getInstance());
        // From API 27 the activity methods replace the window flags used on older versions below.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            // Asks the system to dismiss the keyguard if it can; without a callback the result is
            // not observed.
            keyguardManager.requestDismissKeyguard((Activity) context, null);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);

            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            // Older devices get the same effects through window flags: show when locked, dismiss
            // keyguard, keep screen on, turn screen on.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // The translucent status flag added here is cleared again on Lollipop and later below, so
        // it only takes effect on KitKat.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags
                    (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // On Lollipop and later the content is laid out under a transparent status bar instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // LAYOUT_FULLSCREEN extends the content under the status bar, which is why the time
            // block gets a top margin equal to the bar height below.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // This flag must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // ButterKnife needs the inflated layout, so binding must follow setContentView, and every
        // view access must follow binding.
        setContentView( R.layout.activity_screen_learn );
        ButterKnife.bind(this);

            // Ads are decided on every creation from the current preference and coin state.
            loadAds();
        updateWallpaperAlpha();
        resetPhoneState();
        // The top margin equals the status bar height in pixels, or 0 if the system dimension is
        // missing.
        setViewMargins(timeInfoRlyt,0,getStatusBarHeight(),0,0);
        updateHideShowIcon();
        // The adapter must exist before refreshWord, which calls removeAllHeaderView on it.
        setupRecycler();
        // Listeners read words and wordIndex only when tapped, so wiring them before the data
        // loads is fine.
        setupListeners();
        // The DAO must be ready before the query below.
        initDatabase();
        // Loading these before refreshWord makes the first render use the saved mask, example and
        // autoplay settings.
        wordKeyMasked = AppPreferences.getInstance( ).isHideWordkeyMode();
        showTranslation = AppPreferences.getInstance().isShowExamples();
        autoPlay = AppPreferences.getInstance().isAutoPlay();
        // The saved position for this category, stored as a long and narrowed to int.
        wordIndex = (int)AppPreferences.getInstance().getCurrentIndexCategory(getCategoryKey());

        try {
            // Words whose category equals the current key, in query order; that order is what the
            // saved index refers to.
            words = queryBuilder
                    .where(WordDao.Properties.Category.eq(getCategoryKey()))
                    .list( );
        } catch (SQLiteException e ){
            e.printStackTrace();
        } catch (Exception  e) {
            e.printStackTrace();
        }

        // With no word list, as when the query failed, the screen keeps its empty layout.
        if(words!=null){
            wordCount = words.size( );
            wordIndexTv.setText((wordIndex +1)+" / "+wordCount );
            // Assumes the saved index is within the loaded list.
            updateFavoriteIcon(words.get(wordIndex).getWord_key());
            updateConfusionIcon(words.get(wordIndex).getWord_key());
            updateRememberIcon(words.get(wordIndex).getWord_key());
            // The first render goes through refreshWord, and plays the word if autoplay is on.
            refreshWord(words, wordIndex);
        }
    }

    /**
     * Closes Realm, releases any player, and dismisses the snackbar and report dialog, nulling
     * both fields even if dismissal throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Realm instance opened in initDatabase is closed here.
        realm.close();
        // releasePlayers is a no-op here when onPause has already released the players.
        releasePlayers();
        Logger.d("ServiceTest ScreenLockActivity onDestroy");
        try {
            // The finally blocks clear the fields so the views they hold can be collected.
            if (snackbar!=null && snackbar.isShown()){
                snackbar.dismiss();
            }
        } catch (IllegalArgumentException ignore){
            // Do nothing.
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            snackbar =null;
        }
        try {
            if (reportDialog!=null && reportDialog.isShowing()) {
                reportDialog.dismiss();
            }
        } catch (IllegalArgumentException ignore){
            // Do nothing.
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            reportDialog =null;
        }
    }

    /**
     * Applies the autoplay setting at the next word render; a word already shown is not replayed
     * or stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AutoPlayEvent event) {
        autoPlay = event.enabled;
    }


    /**
     * Back is passed to the default handling and reported as handled; any other key returns false
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }


    /**
     * Stops audio and drops the snackbar and report dialog whenever the screen leaves the
     * foreground, for example when the screen turns off.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("ServiceTest ScreenLockActivity onPause");
        // The players are rebuilt on demand by the next play call.
        releasePlayers();
        try {
            if (snackbar!=null && snackbar.isShown()){
                snackbar.dismiss();
            }
        } catch (IllegalArgumentException ignore){
            // Do nothing.
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            snackbar =null;
        }
        try {
            if (reportDialog!=null && reportDialog.isShowing()) {
                reportDialog.dismiss();
            }
        } catch (IllegalArgumentException ignore){
            // Do nothing.
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            reportDialog =null;
        }
    }

    /**
     * Hides the progress bar, then reloads the wallpaper and its cover alpha on every resume, so
     * settings changed elsewhere show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (progressbar != null) // none on ScreenLockActivity's layout
        progressbar.setVisibility(View.GONE);
        // With random wallpaper on, each resume may pick a different image.
        loadWallpaper();
        updateWallpaperAlpha();
    }

    /**
     * Subscribing in onStart and unsubscribing in onStop means events posted while the screen is
     * stopped are not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Resolves a drawable by resource name in this package; getIdentifier returns 0 when no such
     * name exists.
     */
    public int getDrawableId(String drawableName)
    {
        return this.getResources().getIdentifier(drawableName, "drawable", this.getPackageName());
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels; returns 0 when the identifier is
     * not found.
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
     * Maps the brightness setting to the cover's alpha: alpha = 0.5 + brightness / 2, with
     * brightness capped at 1 and alpha clamped to 0.5 through 0.9.
     */
    void updateWallpaperAlpha(){
        float wallpaperSpeed = AppPreferences.getInstance().getWallpaperBrightness();
        if(wallpaperSpeed>1){
            wallpaperSpeed=1;
        }
        float currentAlpha = 0.5f;
        if(wallpaperSpeed>0) {
            // Brightness 0.6 gives 0.5 + 0.3 = 0.8; brightness 1 gives 1.0, which the check below
            // lowers to 0.9; zero or negative values keep 0.5.
            currentAlpha += (wallpaperSpeed / 2);
        }
        // Caps alpha at 0.9, so the wallpaper is never fully covered.
        if(currentAlpha>0.9){
            currentAlpha=0.9F;
        }
        if(currentAlpha<0.5){
            currentAlpha=0.5F;
        }
        wallpaperCoverIv.setAlpha(currentAlpha );
    }

    /**
     * Updates the example text switch on the current adapter, then re-renders the current word
     * with showWord, which also replays it when autoplay is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowExamplesEvent event) {
        if(exampleAdapter!=null){
            exampleRecyclerview.removeAllViewsInLayout();
            // An empty key means no word has been shown yet, so the keyword is left as it is.
            if(!currentWordKey.isEmpty()){
                exampleAdapter.setKeyword(currentWordKey);
            }
            exampleAdapter.setShowText( event.enabled);
            showTranslation = event.enabled;
            exampleAdapter.notifyDataSetChanged();
            if(exampleRecyclerview!=null){
                exampleRecyclerview.scrollToPosition(0);
            }
        }
        updateFavoriteIcon(words.get(wordIndex).getWord_key());
        updateConfusionIcon(words.get(wordIndex).getWord_key());
        updateRememberIcon(words.get(wordIndex).getWord_key());
        // showWord builds a new adapter whose show-text flag comes from preferences, replacing the
        // one just changed.
        showWord(words, wordIndex);
    }


    /**
     * Reloads the word list for the newly selected category, restores that category's saved index
     * and renders it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryChangedEvent event) {
        queryBuilder = wordDao.queryBuilder();
        // getCategoryKey reads the category id from preferences, so this picks up the new
        // selection.
        words = queryBuilder
                .where(WordDao.Properties.Category.eq(getCategoryKey()))
                .list( );
        wordCount = words.size( );
        if(exampleAdapter!=null){
            exampleRecyclerview.removeAllViewsInLayout();
            exampleAdapter.setShowText(showTranslation);
            exampleAdapter.notifyDataSetChanged();
            if(exampleRecyclerview!=null){
                exampleRecyclerview.scrollToPosition(0);
            }
        }
        // Each category keeps its own saved position, so switching back resumes at the last word
        // viewed there.
        wordIndex = (int)AppPreferences.getInstance().getCurrentIndexCategory(getCategoryKey());
        wordIndexTv.setText((wordIndex +1) + " / " + wordCount);

        updateFavoriteIcon(words.get(wordIndex).getWord_key());
        updateConfusionIcon(words.get(wordIndex).getWord_key());
        updateRememberIcon(words.get(wordIndex).getWord_key());
        // refreshWord renders the word and plays it when autoplay is on.
        refreshWord(words,wordIndex);
    }

}
