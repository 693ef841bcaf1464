/*
 * Runs a listening spelling test. It draws wordCount random words from one of three Realm word
 * tables, chosen by the "type" extra, and shows them as horizontal cards. Each word's audio plays
 * through ExoPlayer and is checked against what the user types. Answers arrive either from the
 * confirm button through confirmAnswer or through the TestHostCallback method onAnswerChecked, and
 * both move currentPosition, the progress bar and the audio on to the next card. Wrong words
 * collect in a per-type mistakes list, and showRetestDialog then either restarts with only those
 * words or opens TestResultWordListActivity with the first-round sample.
 */
package net.cymero.wordcow.acts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidadvance.topsnackbar.TSnackbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.Player;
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
import com.white.progressview.HorizontalProgressView;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.WordListeningTestAdapter;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.dialog.MessageDialog;
import net.cymero.wordcow.callback.SelectListener;
import net.cymero.wordcow.host.TestHostCallback;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.g.CoinGate;
import net.cymero.wordcow.g.SnackbarUtils;

import org.parceler.Parcels;

/**
 * Implements TestHostCallback so onAnswerChecked can report a finished answer for a card. That path
 * and the confirm-button path share currentPosition, progress, lastInputPosition and the mistakes
 * lists, so a change to how one of them advances must be mirrored in the other.
 */
public class WordListeningTestActivity extends AppCompatActivity implements TestHostCallback {

    Context context;
    /**
     * The one active audio player. playAudio discards and replaces it on every call, and
     * releasePlayer sets it back to null from onPause and onDestroy, so any code that uses it must
     * expect null.
     */
    private SimpleExoPlayer player;
    @BindView(R.id.word_listening_appbar)
    AppBarLayout appbarLayout;
    @BindView(R.id.word_listening_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.toolbar_toolbar_iv)
    ImageView toolbarToolbarIv;
    @BindView(R.id.main_rlyt)
    RelativeLayout mainRlyt;
    @BindView(R.id.listening_recyclerview)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    WordListeningTestAdapter adapter;
    @BindView(R.id.confirm_answer_rlyt)
    RelativeLayout confirmAnswerRlyt;
    @BindView(R.id.confirm_answer_iv)
    ImageView confirmAnswerIv;
    @BindView(R.id.show_keyboard_rlyt)
    RelativeLayout showKeyboardRlyt;
    @BindView(R.id.show_keyboard_iv)
    ImageView showKeyboardIv;
    @BindView(R.id.test_horizontal_progress)
    HorizontalProgressView testHorizontalProgress;
    @BindView(R.id.adView_bottom)
    AdView adViewBottom;
    @BindView(R.id.adView_bottom_rlyt)
    RelativeLayout adViewBottomRlyt;

    /**
     * Opened in onCreate and closed in onDestroy. The RealmResults fields below are read from it,
     * so they must not be used after onDestroy has run.
     */
    Realm realm = null;
    /**
     * Selects the word table and the list triple: 1 is favorite, 2 is confusion and 3 is
     * remembered, taken from the "type" extra. Every branch in this class tests only these three
     * values, so no lists or adapter are set up for any other value.
     */
    int testType = 1;
    /**
     * Index of the card being answered. The confirm button grades it, the keyboard button and
     * speaker animation look up views by it, and each new round resets it to 0.
     */
    int currentPosition = 0;
    /**
     * Last position accepted by onAnswerChecked, used to drop a repeated report for the same card. -1
     * means nothing has been accepted yet, and showRetestDialog resets it so that positions in the
     * retest round are accepted again.
     */
    int lastInputPosition = -1;
    /**
     * Words drawn for the first round, from the "word_number" extra with 5 as default. It sets the
     * first round's progress maximum and is passed unchanged to the result screen, even after a
     * retest round shrinks the list.
     */
    int wordCount = 5;
    RealmResults<FavoriteWord> favoriteResults;
    RealmResults<ConfusionWord> confusionResults;
    RealmResults<RememberedWord> rememberedResults;
    /**
     * Each type has three lists. Words is the current round and is the same object handed to the
     * adapter, so it is changed in place. Mistakes collects wrongly answered words for the next
     * round. AllWords is a snapshot of the first round that is sent to the result screen. The two
     * declarations that follow hold the same triple for the other types.
     */
    List<FavoriteWord> favoriteWords, favoriteMistakes, favoriteAllWords;
    List<ConfusionWord> confusionWords, confusionMistakes, confusionAllWords;
    List<RememberedWord> rememberedWords, rememberedMistakes, rememberedAllWords;
    /**
     * Current no-network message. The player error callback handles any message still held here
     * before it builds a new one, so the field only ever keeps the newest one.
     */
    TSnackbar snackbar;
    /**
     * Gates the one-time setup in the global layout listener. It starts true and is cleared on the
     * first layout that has cards. showRetestDialog sets it again, so the next layout restarts
     * audio and focus for card 0.
     */
    private boolean scrollToTopPending = true;
    /**
     * Elapsed realtime of the last accepted confirm tap. Taps within 2600 ms of it are ignored, so
     * taps at 0 ms and 1500 ms grade the card only once.
     */
    private long lastClickTime = 0;
    /**
     * Toolbar title chosen for the test type, forwarded as the result screen's "title" extra. It
     * stays empty when no type branch matches.
     */
    String title = "";
    /**
     * Count shown on the progress bar, starting at 1. The first card already counts as 1 and every
     * advance pre-increments it, so in a 5-word round the bar reads 5 of 5 on the last card.
     */
    int progress = 1;

    /**
     * Builds the screen in a fixed order: window flags and layout, then type and progress from the
     * extras, then toolbar and ad, then the random word sample, and finally the adapter and
     * RecyclerView listeners. The sample must exist before the adapter is built because the
     * adapter receives that same list object. setupListeners runs last because it attaches to the
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat the status bar becomes translucent. From Lollipop that flag is cleared again,
        // and the window instead draws a transparent status bar with the content laid out behind
        // it. That is why applyStatusBarInset then pushes the app bar down.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_word_listening_test);
        ButterKnife.bind(this);

        context = WordListeningTestActivity.this;

        // AppPreferences.getInstance() is read for the ad setting below, so init2 runs before it.
        AppPreferences.init2(MainApp.getInstance());

        applyStatusBarInset();
        // Both extras fall back to defaults: type 1, and the current wordCount of 5.
        testType = getIntent().getIntExtra("type", 1);
        wordCount = getIntent().getIntExtra("word_number", wordCount);
        // The bar's maximum is the first round's size and it starts at 1; a retest later resets
        // both to the retest size.
        testHorizontalProgress.setMax(wordCount);
        testHorizontalProgress.setProgress(progress);
        toolbar.setTitle("");

        // The same listening-test icon is used for all three types; only the title string differs,
        // and it is kept in title for the result screen.
        if (testType == 1) {
            toolbarTitleTv.setText(getResources().getString(R.string.word_list_title_favorite_listening_test));
            toolbarToolbarIv.setImageResource(R.drawable.ic_action_listening_test);
            title = getResources().getString(R.string.word_list_title_favorite_listening_test);
        } else if (testType == 2) {
            toolbarTitleTv.setText(getResources().getString(R.string.word_list_title_confusion_listening_test));
            toolbarToolbarIv.setImageResource(R.drawable.ic_action_listening_test);
            title = getResources().getString(R.string.word_list_title_confusion_listening_test);
        } else if (testType == 3) {
            toolbarTitleTv.setText(getResources().getString(R.string.word_list_title_remembered_listening_test));
            toolbarToolbarIv.setImageResource(R.drawable.ic_action_listening_test);
            title = getResources().getString(R.string.word_list_title_remembered_listening_test);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The bottom ad appears only when preferences enable it and CoinGate reports too few
        // coins. In every other case the view is hidden and no ad request is made.
        if (AppPreferences.getInstance().isBottomAdEnabled()) {
            if (!CoinGate.hasEnoughCoins(MainApp.getInstance())) {
                loadBottomAd();
            } else {
                adViewBottom.setVisibility(View.GONE);
            }
        } else {
            adViewBottom.setVisibility(View.GONE);
        }

        // One Realm instance serves all three tables; only the table matching testType is queried.
        realm = Realm.getDefaultInstance();
        if (testType == 1) {
            RealmQuery<FavoriteWord> query = realm.where(FavoriteWord.class);
            query.distinct("word_key");
            query.sort("word_key", Sort.ASCENDING);
            favoriteResults = query.findAll();
            favoriteWords = new ArrayList<>();
            List<Integer> alreadySetPosition = new ArrayList<>();
            Random random = new Random();
            // Draws random indices until wordCount distinct ones are collected, so the words
            // appear in draw order rather than key order. For example, with 20 rows and wordCount
            // 5, nextInt(20) yields values from 0 to 19; a second 7 is skipped, and the loop stops
            // after the fifth new index. The loop only ends once wordCount distinct indices exist,
            // so it relies on the table holding at least that many rows.
            while (alreadySetPosition.size() < wordCount) {
                int randomPosition = random.nextInt(favoriteResults.size());
                if (!alreadySetPosition.contains(randomPosition)) {
                    alreadySetPosition.add(randomPosition);
                    favoriteWords.add(new FavoriteWord(favoriteResults.get(randomPosition)));
                }
            }
            // Taken before any retest refills favoriteWords, so the result screen always receives
            // the full first-round sample.
            favoriteAllWords = new ArrayList<>(favoriteWords);
            favoriteMistakes = new ArrayList<>();
        } else if (testType == 2) {
            RealmQuery<ConfusionWord> query = realm.where(ConfusionWord.class);
            query.distinct("word_key");
            query.sort("word_key", Sort.ASCENDING);
            confusionResults = query.findAll();
            confusionWords = new ArrayList<>();
            List<Integer> alreadySetPosition = new ArrayList<>();
            Random random = new Random();
            while (alreadySetPosition.size() < wordCount) {
                int randomPosition = random.nextInt(confusionResults.size());
                if (!alreadySetPosition.contains(randomPosition)) {
                    alreadySetPosition.add(randomPosition);
                    confusionWords.add(new ConfusionWord(confusionResults.get(randomPosition)));
                }
            }
            confusionAllWords = new ArrayList<>(confusionWords);
            confusionMistakes = new ArrayList<>();
        } else if (testType == 3) {
            RealmQuery<RememberedWord> query = realm.where(RememberedWord.class);
            query.distinct("word_key");
            query.sort("word_key", Sort.ASCENDING);
            rememberedResults = query.findAll();
            rememberedWords = new ArrayList<>();
            List<Integer> alreadySetPosition = new ArrayList<>();
            Random random = new Random();
            while (alreadySetPosition.size() < wordCount) {
                int randomPosition = random.nextInt(rememberedResults.size());
                if (!alreadySetPosition.contains(randomPosition)) {
                    alreadySetPosition.add(randomPosition);
                    rememberedWords.add(new RememberedWord(rememberedResults.get(randomPosition)));
                }
            }
            rememberedAllWords = new ArrayList<>(rememberedWords);
            rememberedMistakes = new ArrayList<>();
        }

        // The screen width in pixels is handed to the adapter together with the test type and this
        // activity.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        if (testType == 1) {
            // The adapter gets the live list for the type, so clearing and refilling that list in
            // showRetestDialog changes what the adapter shows once it is notified.
            adapter = new WordListeningTestAdapter(R.layout.item_word_listening_test, favoriteWords, testType, screenWidth, (Activity) context);
        } else if (testType == 2) {
            adapter = new WordListeningTestAdapter(R.layout.item_word_listening_test, confusionWords, testType, screenWidth, (Activity) context);
        } else if (testType == 3) {
            adapter = new WordListeningTestAdapter(R.layout.item_word_listening_test, rememberedWords, testType, screenWidth, (Activity) context);
        }

        // Registers the speaker icon so that taps on it reach the item child click listener set in
        // setupListeners.
        adapter.addChildClickViewIds(R.id.listening_speaker_iv);
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);

        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The return value depends on scroll state and action. While the list is idle, DOWN and UP
        // give false and any other action gives true. While dragging it always gives false, and
        // while settling it always gives true.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                Logger.d("onInterceptTouchEvent MotionEvent is " + e.getAction());
                Logger.d("onInterceptTouchEvent getScrollState is " + rv.getScrollState());
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        return false;
                    } else if (e.getAction() == MotionEvent.ACTION_UP) {
                        return false;
                    }
                }
                return rv.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });

        // Runs after every layout pass but does its work only once per round: when cards exist and
        // scrollToTopPending is set. It makes card 0 current, plays its word, focuses its spelling
        // field and swaps the hint for the speaker icon.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The flag is cleared first so that layouts triggered by the focus and visibility
                // changes below do not repeat this block.
                if (recyclerView.getChildCount() > 0 && scrollToTopPending) {
                    scrollToTopPending = false;
                    recyclerView.smoothScrollToPosition(0);

                    currentPosition = 0;
                    String wordKey = "";
                    if (testType == 1) {
                        wordKey = favoriteWords.get(0).getWord_key();
                    } else if (testType == 2) {
                        wordKey = confusionWords.get(0).getWord_key();
                    } else if (testType == 3) {
                        wordKey = rememberedWords.get(0).getWord_key();
                    }
                    try {
                        // URLEncoder writes spaces as "+", and replacing them with %20 keeps the
                        // word usable in a path or query. For example, "ice cream" becomes
                        // "ice+cream" and then "ice%20cream". Every playback site in this class
                        // encodes the word the same way.
                        String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                        String play_url;
                        // The audio source is a Remote Config choice. When
                        // word_audio_from_cymero_enable is true, the URL is the configured base
                        // plus the encoded word plus ".mp3". Otherwise it is a fixed dictionary
                        // voice endpoint with the word as its audio parameter. The same choice is
                        // repeated at each playback site, so a change must be made in all of them.
                        if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                            play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                        } else {
                            play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                        }
                        playAudio(play_url);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Card views are fetched through the adapter and exist only once the card is
                    // bound, so the edit text is checked for null before it is focused.
                    AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(0, R.id.spelling_etv);
                    if (currentSpellingEtv != null) {
                        // A retest card is a rebound view that may hold the last round's text.
                        currentSpellingEtv.setText("");
                        currentSpellingEtv.requestFocus();
                    }
                    ImageView speakerIv = (ImageView) adapter.getViewByPosition(0, R.id.listening_speaker_iv);
                    AppCompatTextView currentSpellingHintTv = (AppCompatTextView) adapter.getViewByPosition(0, R.id.test_hint_tv);
                    // Each round starts with the hint hidden and the speaker icon showing;
                    // confirmAnswer swaps them only after a correct answer.
                    currentSpellingHintTv.setVisibility(View.INVISIBLE);
                    speakerIv.setVisibility(View.VISIBLE);
                }
            }
        });

        // When a scroll settles, the spelling field of the card at the resulting position is
        // emptied and focused. Text typed on another card is therefore not carried over, and the
        // keyboard targets the visible card.
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so the field is cleared once per scroll rather
                // than on every drag or fling step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(position, R.id.spelling_etv);
                    Logger.d("onScrollStateChanged:");
                    if (currentSpellingEtv != null) {
                        currentSpellingEtv.setText("");
                        currentSpellingEtv.requestFocus();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // Attached last because each listener calls into the adapter and views bound above.
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate and drops the player, so any later callback that
        // reaches playAudio builds a fresh one.
        realm.close();
        releasePlayer();
        Logger.d("ServiceTest ScreenLockActivity onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home in the toolbar closes the test without opening the result screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground. The next playAudio call builds
        // a new player, so nothing needs to be resumed.
        releasePlayer();
    }

    /**
     * Wires three user actions. The speaker icon replays a card's word and makes that card
     * current. The confirm button grades currentPosition, with a debounce. The keyboard button
     * toggles the soft keyboard and refocuses the current field.
     */
    private void setupListeners() {
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter's child clicks are filtered by view id; only the speaker icon
                // registered in onCreate is handled.
                if (view.getId() == R.id.listening_speaker_iv) {
                    String wordKey = "";
                    if (testType == 1) {
                        wordKey = favoriteWords.get(position).getWord_key();
                    } else if (testType == 2) {
                        wordKey = confusionWords.get(position).getWord_key();
                    } else if (testType == 3) {
                        wordKey = rememberedWords.get(position).getWord_key();
                    }
                    // Tapping a speaker makes that card current, so a later confirm grades it and
                    // the speaker animation follows it.
                    currentPosition = position;
                    try {
                        String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                        String play_url;
                        if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                            play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                        } else {
                            play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                        }
                        playAudio(play_url);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        confirmAnswerRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap within 2600 ms of the last accepted one, the longest pause before
                // confirmAnswer moves on, returns here without grading; the time is recorded only
                // for taps that pass.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2600) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                confirmAnswer(currentPosition);
            }
        });

        showKeyboardRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the keyboard, then requests focus so that typed text lands in the
                // current card; the field can be null when that card is not bound.
                toggleKeyboard();
                AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(currentPosition, R.id.spelling_etv);
                if (currentSpellingEtv != null) {
                    currentSpellingEtv.requestFocus();
                }
            }
        });

    }

    /**
     * Sets the app bar's top margin to the system status_bar_height dimension, looked up by name
     * in the android package. This keeps the bar below the transparent status bar set up in
     * onCreate.
     */
    private void applyStatusBarInset() {
        // Stays -1 when the dimension is not found, and that -1 is then applied as the top margin.
        int statusBarHeight = -1;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        Logger.d("statusBar height: " + statusBarHeight);

        // The margin is changed only when the layout params support margins, and requestLayout
        // applies it.
        if (appbarLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) appbarLayout.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
            appbarLayout.requestLayout();
        }
    }

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggles rather than shows the keyboard, so calling this while the keyboard is up
            // hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Ends a round. If the round produced mistakes, those words become the next round's list, and
     * a yes/no dialog decides what happens. No finishes and opens the result screen; yes restarts
     * at card 0 with just those words. With no mistakes it finishes and opens the result screen
     * directly. For example, 5 words with 2 wrong give a 2-card retest whose bar runs from 1 to 2.
     */
    private void showRetestDialog(int currentTestType) {
        // Reset so that onAnswerChecked accepts every position of the next round, including one equal
        // to this round's last accepted position.
        lastInputPosition = -1;
        if (currentTestType == 1) {
            if (favoriteMistakes.size() > 0) {
                // Refilled in place because the adapter holds this same object. The mistakes list
                // is cleared right after, so the retest collects a fresh set of mistakes.
                favoriteWords.clear();
                favoriteWords.addAll(favoriteMistakes);
                favoriteMistakes.clear();
                MessageDialog messageDialog = new MessageDialog(WordListeningTestActivity.this);
                messageDialog.setHeaderColor(R.color.colorSwipeButton);
                messageDialog.setTitleText(context.getResources().getString(R.string.test_retest_msg_title));
                // Not cancelable, so the user must pick a button, and the round always ends in
                // either a restart or the result screen.
                messageDialog.setDismissible(false);
                messageDialog.setMessageText(context.getResources().getString(R.string.test_retest_msg));
                messageDialog.setNegativeButton(context.getResources().getString(R.string.button_no), new SelectListener() {
                    @Override
                    public void onSelect(MessageDialog dialog) {
                        // finish() only schedules the close, so the result activity can still be
                        // started from this context right afterwards.
                        finish();
                        openResultScreen();
                    }
                });
                messageDialog.setPositiveButton(context.getResources().getString(R.string.button_yes),
                        new SelectListener() {
                            @Override
                            public void onSelect(MessageDialog dialog) {
                                // Re-arming the flag makes the global layout listener repeat its
                                // card-0 setup once the data change lays out the new cards.
                                scrollToTopPending = true;
                                // The adapter's list was already replaced above, so this
                                // notification shows the retest words.
                                adapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(0);

                                // Dismissed only while the activity is alive and the dialog is
                                // still showing. An IllegalArgumentException is ignored and any
                                // other exception is only printed.
                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    try {
                                        dialog.dismiss();
                                    } catch (IllegalArgumentException ignored) {
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                currentPosition = 0;
                                // The progress maximum now follows the retest size instead of
                                // wordCount, and progress restarts at 1 for the first card.
                                testHorizontalProgress.setMax(favoriteWords.size());
                                progress = 1;
                                testHorizontalProgress.setProgress(progress);

                                // The first retest word is played straight away. playAudio
                                // discards any previous player, so a later call from the re-armed
                                // layout listener restarts this word rather than playing over it.
                                String wordKey = favoriteWords.get(0).getWord_key();
                                try {
                                    String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                                    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                                    String play_url;
                                    if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                                        play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                                    } else {
                                        play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                                    }
                                    playAudio(play_url);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The field may still hold the previous round's text, so it is
                                // emptied and focused; after the keyboard toggle, focus is
                                // requested again.
                                AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(currentPosition, R.id.spelling_etv);
                                if (currentSpellingEtv != null) {
                                    currentSpellingEtv.setText("");
                                    currentSpellingEtv.requestFocus();
                                }
                                // Toggling here can also hide the keyboard if it is already up,
                                // because toggleKeyboard does not check the current state.
                                toggleKeyboard();
                                if (currentSpellingEtv != null) {
                                    currentSpellingEtv.requestFocus();
                                }

                            }
                        });
                // The dialog is shown only while the activity is not finishing.
                if (!isFinishing()) {
                    messageDialog.show();
                }
            } else {
                // No mistakes means no retest is offered.
                finish();
                openResultScreen();
            }
        } else if (currentTestType == 2) {
            if (confusionMistakes.size() > 0) {
                confusionWords.clear();
                confusionWords.addAll(confusionMistakes);
                confusionMistakes.clear();
                MessageDialog messageDialog = new MessageDialog(WordListeningTestActivity.this);
                messageDialog.setHeaderColor(R.color.colorSwipeButton);
                messageDialog.setTitleText(context.getResources().getString(R.string.test_retest_msg_title));
                messageDialog.setDismissible(false);
                messageDialog.setMessageText(context.getResources().getString(R.string.test_retest_msg));
                messageDialog.setNegativeButton(context.getResources().getString(R.string.button_no), new SelectListener() {
                    @Override
                    public void onSelect(MessageDialog dialog) {
                        finish();
                        openResultScreen();
                    }
                });
                messageDialog.setPositiveButton(context.getResources().getString(R.string.button_yes),
                        new SelectListener() {
                            @Override
                            public void onSelect(MessageDialog dialog) {
                                scrollToTopPending = true;
                                adapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(0);

                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    try {
                                        dialog.dismiss();
                                    } catch (IllegalArgumentException ignored) {
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                currentPosition = 0;
                                testHorizontalProgress.setMax(confusionWords.size());
                                progress = 1;
                                testHorizontalProgress.setProgress(progress);

                                String wordKey = confusionWords.get(0).getWord_key();
                                try {
                                    String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                                    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                                    String play_url;
                                    if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                                        play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                                    } else {
                                        play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                                    }
                                    playAudio(play_url);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(currentPosition, R.id.spelling_etv);
                                if (currentSpellingEtv != null) {
                                    currentSpellingEtv.setText("");
                                    currentSpellingEtv.requestFocus();
                                }
                                toggleKeyboard();
                                if (currentSpellingEtv != null) {
                                    currentSpellingEtv.requestFocus();
                                }

                            }
                        });
                if (!isFinishing()) {
                    messageDialog.show();
                }
            } else {
                finish();
                openResultScreen();
            }
        } else if (currentTestType == 3) {
            if (rememberedMistakes.size() > 0) {
                rememberedWords.clear();
                rememberedWords.addAll(rememberedMistakes);
                rememberedMistakes.clear();
                MessageDialog messageDialog = new MessageDialog(WordListeningTestActivity.this);
                messageDialog.setHeaderColor(R.color.colorSwipeButton);
                messageDialog.setTitleText(context.getResources().getString(R.string.test_retest_msg_title));
                messageDialog.setDismissible(false);
                messageDialog.setMessageText(context.getResources().getString(R.string.test_retest_msg));
                messageDialog.setNegativeButton(context.getResources().getString(R.string.button_no), new SelectListener() {
                    @Override
                    public void onSelect(MessageDialog dialog) {
                        finish();
                        openResultScreen();
                    }
                });
                messageDialog.setPositiveButton(context.getResources().getString(R.string.button_yes),
                        new SelectListener() {
                            @Override
                            public void onSelect(MessageDialog dialog) {
                                scrollToTopPending = true;
                                adapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(0);

                                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                                    try {
                                        dialog.dismiss();
                                    } catch (IllegalArgumentException ignored) {
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                currentPosition = 0;
                                testHorizontalProgress.setMax(rememberedWords.size());
                                progress = 1;
                                testHorizontalProgress.setProgress(progress);

                                String wordKey = rememberedWords.get(0).getWord_key();
                                try {
                                    String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                                    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                                    String play_url;
                                    if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                                        play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                                    } else {
                                        play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                                    }
                                    playAudio(play_url);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(currentPosition, R.id.spelling_etv);
                                if (currentSpellingEtv != null) {
                                    currentSpellingEtv.setText("");
                                    currentSpellingEtv.requestFocus();
                                }
                                toggleKeyboard();
                                if (currentSpellingEtv != null) {
                                    currentSpellingEtv.requestFocus();
                                }

                            }
                        });
                if (!isFinishing()) {
                    messageDialog.show();
                }
            } else {
                finish();
                openResultScreen();
            }
        }
    }

    /**
     * Stops the player, calls release() on it and drops the reference. Calling this again when player is
     * already null does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Opens TestResultWordListActivity with the first-round sample for the type, not the possibly
     * shorter retest list, together with the title, the type and the original wordCount.
     */
    private void openResultScreen() {
        if (testType == 1) {
            Intent openTestResult = new Intent(context, TestResultWordListActivity.class);
            openTestResult.putExtra("title", title);
            openTestResult.putExtra("type", testType);
            // Parcels.wrap makes the word list parcelable so it can travel as the "word_list"
            // extra.
            openTestResult.putExtra("word_list", Parcels.wrap(favoriteAllWords));
            openTestResult.putExtra("word_number", wordCount);
            // Started with FLAG_ACTIVITY_NEW_TASK; every caller has already called finish() on
            // this activity.
            openTestResult.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openTestResult);
        } else if (testType == 2) {
            Intent openTestResult = new Intent(context, TestResultWordListActivity.class);
            openTestResult.putExtra("title", title);
            openTestResult.putExtra("type", testType);
            openTestResult.putExtra("word_list", Parcels.wrap(confusionAllWords));
            openTestResult.putExtra("word_number", wordCount);
            openTestResult.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openTestResult);
        } else if (testType == 3) {
            Intent openTestResult = new Intent(context, TestResultWordListActivity.class);
            openTestResult.putExtra("title", title);
            openTestResult.putExtra("type", testType);
            openTestResult.putExtra("word_list", Parcels.wrap(rememberedAllWords));
            openTestResult.putExtra("word_number", wordCount);
            openTestResult.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openTestResult);
        }
    }

    /**
     * True only when an active network exists and reports itself connected. The player error
     * handler uses it to decide whether to show the no-network message.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Drives the speaker icon from player state. While buffering with play requested, the current
     * card gets the looping listening_speaker_run animation and other bound cards are stopped. On
     * idle or ended, the current card's animation stops. Other states, such as ready, change
     * nothing, so the animation started while buffering keeps running through playback until the
     * player goes idle or ends.
     */
    private void updateSpeakerAnimation(int type, boolean playWhenReady, int playbackState) {
        // Used only for its size, to know how many card positions to visit; an empty round returns
        // before any view is touched.
        List<Object> objectList = new ArrayList<>();
        if (type == 1) {
            objectList.addAll(favoriteWords);
            if (objectList.size() == 0) {
                return;
            }
        } else if (type == 2) {
            objectList.addAll(confusionWords);
            if (objectList.size() == 0) {
                return;
            }
        } else if (type == 3) {
            objectList.addAll(rememberedWords);
            if (objectList.size() == 0) {
                return;
            }
        }

        // Looked up by currentPosition. A speaker tap sets currentPosition before calling
        // playAudio, so the tapped card is the one that animates.
        ImageView speakerPlay = (ImageView) adapter.getViewByPosition(currentPosition, R.id.listening_speaker_iv);
        // buffering
        if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
            if (speakerPlay != null) {
                // Replacing the background with the animation resource is what lets the checks
                // below find an AnimationDrawable on that card later.
                speakerPlay.setBackgroundResource(R.drawable.listening_speaker_run);
                AnimationDrawable mSpeakerRun = (AnimationDrawable) speakerPlay.getBackground();
                if (mSpeakerRun != null) {
                    mSpeakerRun.setOneShot(false);
                    mSpeakerRun.start();
                }
            }

            // Other cards are reset to their first frame, so at most one bound speaker appears
            // animated.
            for (int i = 0; i < objectList.size(); i++) {
                if (i != currentPosition) {
                    speakerPlay = (ImageView) adapter.getViewByPosition(i, R.id.listening_speaker_iv);
                    if (speakerPlay != null && speakerPlay.getBackground() != null && speakerPlay.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable mSpeakerRun = (AnimationDrawable) speakerPlay.getBackground();
                        if (mSpeakerRun != null) {
                            mSpeakerRun.stop();
                            mSpeakerRun.selectDrawable(0);  //  be sure select the first page
                        }
                    }
                }
            }
        }

        // idle or ended
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            // Only an AnimationDrawable background is stopped; a card whose background was never
            // replaced is left alone.
            speakerPlay = (ImageView) adapter.getViewByPosition(currentPosition, R.id.listening_speaker_iv);
            if (speakerPlay != null && speakerPlay.getBackground() != null && speakerPlay.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable mSpeakerRun = (AnimationDrawable) speakerPlay.getBackground();
                if (mSpeakerRun != null) {
                    mSpeakerRun.stop();
                    mSpeakerRun.selectDrawable(0);  //  be sure select the first page
                }
            }

            // Walks the other card positions and stops any AnimationDrawable found on their
            // listening_speaker_iv views; other backgrounds are only noted.
            for (int i = 0; i < objectList.size(); i++) {
                if (i != currentPosition) {
                    speakerPlay = (ImageView) adapter.getViewByPosition(i, R.id.listening_speaker_iv);
                    if (speakerPlay != null && speakerPlay.getBackground() != null && speakerPlay.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable mSpeakerRun = (AnimationDrawable) speakerPlay.getBackground();
                        if (mSpeakerRun != null) {
                            mSpeakerRun.stop();
                            mSpeakerRun.selectDrawable(0);  //  be sure select the first page
                        }
                        Logger.d("AnimationDrawable i: " + i);
                    } else if (speakerPlay != null && speakerPlay.getBackground() != null && speakerPlay.getBackground() instanceof BitmapDrawable) {
                        Logger.d("BitmapDrawable i: " + i);
                    }
                }
            }
        }
    }

    /**
     * Grades the card at position against its word_key and shows the outcome on the card. It then
     * plays the word and records a mistake, and after a delay moves to the next card or ends the
     * round. Everything after the view lookups is skipped when any of the four views is null, for
     * example when the card is not bound.
     */
    public void confirmAnswer(int position) {
        // A negative position is rejected before any view is looked up.
        if (position < 0) {
            Logger.d("confirmAnswer skip because position is wrong: " + position);
            return;
        }
        // All four views come from the card at position through the adapter, and each can be null
        // when that card is not bound.
        AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(position, R.id.spelling_etv);
        AppCompatTextView currentSpellingCorrectTv = (AppCompatTextView) adapter.getViewByPosition(position, R.id.spelling_correct_tv);
        ImageView speakerIv = (ImageView) adapter.getViewByPosition(position, R.id.listening_speaker_iv);
        AppCompatTextView currentSpellingHintTv = (AppCompatTextView) adapter.getViewByPosition(position, R.id.test_hint_tv);

        // These two run even when other views are null, restoring the hint-hidden, speaker-visible
        // state before grading.
        if (currentSpellingHintTv != null) {
            currentSpellingHintTv.setVisibility(View.INVISIBLE);
        }
        if (speakerIv != null) {
            speakerIv.setVisibility(View.VISIBLE);
        }

        // Loaded up front because both wrong-answer branches use it.
        Animation mShakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        // Grading, audio, the delayed advance and mistake recording all need every view, so a
        // single null skips the whole answer.
        if (currentSpellingEtv != null && currentSpellingCorrectTv != null && currentSpellingHintTv != null && speakerIv != null) {
            String wordKey = "";
            String spellingText = "";
            boolean correctFlag = false;
            if (testType == 1) {
                // An out-of-range position returns here without audio, delay or mistake recording.
                if (position >= favoriteWords.size()) return;
                wordKey = favoriteWords.get(position).getWord_key();
                spellingText = currentSpellingEtv.getText().toString();
                // Exact, case-sensitive match, so typing "Apple" for apple counts as wrong, and so
                // does a trailing space.
                correctFlag = wordKey.equals(spellingText);
            } else if (testType == 2) {
                if (position >= confusionWords.size()) return;
                wordKey = confusionWords.get(position).getWord_key();
                spellingText = currentSpellingEtv.getText().toString();
                correctFlag = wordKey.equals(spellingText);
            } else if (testType == 3) {
                if (position >= rememberedWords.size()) return;
                wordKey = rememberedWords.get(position).getWord_key();
                spellingText = currentSpellingEtv.getText().toString();
                correctFlag = wordKey.equals(spellingText);
            }

            // Correct answer: the typed text takes the correct colour, the word is stored in the
            // correct-spelling view but kept invisible, and the hint replaces the speaker icon.
            if (correctFlag) {
                currentSpellingEtv.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingCorrect));
                currentSpellingEtv.invalidate();
                currentSpellingCorrectTv.setText(wordKey);
                currentSpellingCorrectTv.setVisibility(View.INVISIBLE);
                currentSpellingCorrectTv.invalidate();
                speakerIv.setVisibility(View.INVISIBLE);
                speakerIv.invalidate();
                currentSpellingHintTv.setVisibility(View.VISIBLE);
                currentSpellingHintTv.invalidate();
            } else {
                // Non-empty wrong input is coloured as wrong and the correct spelling is revealed.
                // The shake is attached with setAnimation rather than started.
                if (spellingText.length() >= 1) {  //  wrong input spelling
                    currentSpellingEtv.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingWrong));
                    currentSpellingEtv.invalidate();
                    currentSpellingEtv.setAnimation(mShakeAnimation);
                    currentSpellingCorrectTv.setText(wordKey);
                    currentSpellingCorrectTv.setVisibility(View.VISIBLE);
                    currentSpellingCorrectTv.invalidate();
                    speakerIv.setVisibility(View.VISIBLE);
                    speakerIv.invalidate();
                    currentSpellingHintTv.setVisibility(View.INVISIBLE);
                    currentSpellingHintTv.invalidate();
                } else if (spellingText.length() == 0) {
                    currentSpellingCorrectTv.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingCorrect));
                    currentSpellingCorrectTv.setText(wordKey);
                    currentSpellingCorrectTv.setVisibility(View.VISIBLE);
                    currentSpellingEtv.invalidate();
                    currentSpellingEtv.startAnimation(mShakeAnimation);
                    speakerIv.setVisibility(View.VISIBLE);
                    speakerIv.invalidate();
                    currentSpellingHintTv.setVisibility(View.INVISIBLE);
                    currentSpellingHintTv.invalidate();
                }
            }

            // The word is played after every grading, right or wrong, so the user hears it
            // alongside whatever was revealed.
            try {
                String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                String play_url;
                if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                    play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                } else {
                    play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                }
                playAudio(play_url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Pause before advancing: 1000 + 1300 = 2300 ms after a wrong or empty answer, and
            // 1000 + 1600 = 2600 ms after a correct one.
            int delayProgressMillis = 1000 + 1300;
            if (correctFlag) {
                delayProgressMillis = 1000 + 1600;
            }

            // Posted on the graded card's field. It reads position, not currentPosition, so a
            // speaker tap during the wait does not change which card it advances from.
            currentSpellingEtv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (testType == 1) {
                        // Advances only while a next card exists. For the last card of a 5-word
                        // round, position 4 gives 5, which is not below 5, so the round ends
                        // instead.
                        if (position + 1 < favoriteWords.size()) {
                            for (int i = position + 1; i < favoriteWords.size(); i++) {
                                AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                                if (currentSpellingEtv != null) {
                                    currentSpellingEtv.setText("");
                                }
                            }
                            recyclerView.smoothScrollToPosition(position + 1);
                            currentPosition = position + 1;
                            // Pre-increment: after the first answer the bar moves from 1 to 2 at
                            // the same time as the next card becomes current.
                            testHorizontalProgress.setProgress(++progress);

                            String wordKey = favoriteWords.get(position + 1).getWord_key();
                            try {
                                String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                                String play_url;
                                if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                                    play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                                } else {
                                    play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                                }
                                playAudio(play_url);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {  //   test result
                            // The mistake check below runs before this delayed block, so the
                            // round's last answer is already counted when the dialog decides
                            // whether to offer a retest.
                            showRetestDialog(testType);
                        }
                    } else if (testType == 2) {
                        if (position + 1 < confusionWords.size()) {
                            for (int i = position + 1; i < confusionWords.size(); i++) {
                                AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                                if (currentSpellingEtv != null) {
                                    currentSpellingEtv.setText("");
                                }
                            }
                            recyclerView.smoothScrollToPosition(position + 1);
                            currentPosition = position + 1;
                            testHorizontalProgress.setProgress(++progress);

                            String wordKey = confusionWords.get(position + 1).getWord_key();
                            try {
                                String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                                String play_url;
                                if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                                    play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                                } else {
                                    play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                                }
                                playAudio(play_url);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {  //   test result
                            showRetestDialog(testType);
                        }
                    } else if (testType == 3) {
                        if (position + 1 < rememberedWords.size()) {
                            for (int i = position + 1; i < rememberedWords.size(); i++) {
                                AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                                if (currentSpellingEtv != null) {
                                    currentSpellingEtv.setText("");
                                }
                            }
                            recyclerView.smoothScrollToPosition(position + 1);
                            currentPosition = position + 1;
                            testHorizontalProgress.setProgress(++progress);

                            String wordKey = rememberedWords.get(position + 1).getWord_key();
                            try {
                                String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                                String play_url;
                                if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                                    play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                                } else {
                                    play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                                }
                                playAudio(play_url);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {  //   test result
                            showRetestDialog(testType);
                        }
                    }

                }
            }, delayProgressMillis);

            // Runs at once, not in the delayed block. Collections.binarySearch by word_key returns
            // a negative value when it does not find the word, and only then is a new instance
            // built from the word and appended.
            if (!correctFlag) {
                if (testType == 1) {
                    // The anonymous comparator orders words by word_key alone, so two entries with
                    // the same key compare as equal.
                    if (Collections.binarySearch(favoriteMistakes, favoriteWords.get(position), new Comparator<FavoriteWord>() {
                        @Override
                        public int compare(FavoriteWord o1, FavoriteWord o2) {
                            return o1.getWord_key().compareTo(o2.getWord_key());
                        }
                    }) < 0) {
                        favoriteMistakes.add(new FavoriteWord(favoriteWords.get(position)));
                    }
                } else if (testType == 2) {
                    if (Collections.binarySearch(confusionMistakes, confusionWords.get(position), new Comparator<ConfusionWord>() {
                        @Override
                        public int compare(ConfusionWord o1, ConfusionWord o2) {
                            return o1.getWord_key().compareTo(o2.getWord_key());
                        }
                    }) < 0) {
                        confusionMistakes.add(new ConfusionWord(confusionWords.get(position)));
                    }
                } else if (testType == 3) {
                    if (Collections.binarySearch(rememberedMistakes, rememberedWords.get(position), new Comparator<RememberedWord>() {
                        @Override
                        public int compare(RememberedWord o1, RememberedWord o2) {
                            return o1.getWord_key().compareTo(o2.getWord_key());
                        }
                    }) < 0) {
                        rememberedMistakes.add(new RememberedWord(rememberedWords.get(position)));
                    }
                }
            }

        }
    }

    /**
     * Plays one URL from the start. Each call builds new renderers, a track selector and a load
     * control, discards the old player, and creates a new player with a cache-backed media source.
     * It then attaches the listener and starts playback. The old player is discarded first, so
     * only one word plays at a time.
     */
    public void playAudio(String url) {

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

        DefaultTrackSelector trackSelector;
        DefaultLoadControl loadControl;

        trackSelector = new DefaultTrackSelector();
        loadControl = new DefaultLoadControl();

        // Same teardown as releasePlayer, done inline before the replacement is created.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        // The new player is assigned before the listener is attached, so state callbacks reach
        // updateSpeakerAnimation for this playback.
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);

        // Cache limits: 300 * 1024 * 1024 = 314,572,800 bytes for the whole cache, and 10 * 1024 *
        // 1024 = 10,485,760 bytes per cache file.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(context, 300 * 1024 * 1024, 10 * 1024 * 1024);
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(url));

        new EventLogger(trackSelector);
        // Of the listener's callbacks, only the error and state-change ones act; the rest are
        // empty or only log.
        player.addListener(new Player.EventListener() {

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Logger.d("onPlayerError " + error.toString());
                // Only an HTTP data source failure while no network is connected produces a
                // message; every other error is logged and goes no further.
                if (error instanceof ExoPlaybackException) {
                    if (error.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                        Logger.d("onPlayerError HttpDataSourceException");
                        if (!isNetworkConnected()) {
                            // A message still held here is passed through isShown() and dismiss() and then
                            // dropped, so the field holds only the newest message.
                            if (!isFinishing() && snackbar != null && snackbar.isShown()) {
                                try {
                                    snackbar.dismiss();
                                } catch (IllegalArgumentException ignored) {
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                snackbar = null;
                            }
                            // The no-network text is shown over the content root in the dark-mode
                            // grey colour, and only while the activity is not finishing.
                            snackbar = SnackbarUtils.showSnackbar(context, findViewById(android.R.id.content),
                                    context.getResources().getString(R.string.play_audio_error_no_network), -1, -1, ContextCompat.getColor(context, R.color.colorDarModeGrey));
                            if (!isFinishing()) {
                                snackbar.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger.d("onPlayerStateChanged " + playWhenReady);
                Logger.d("onPlayerStateChanged " + playbackState);
                // Every state change is forwarded with testType so that the speaker icon of
                // currentPosition follows buffering, idle and ended.
                updateSpeakerAnimation(testType, playWhenReady, playbackState);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Logger.d("onLoadingChanged " + isLoading);
            }

            @Override
            public void onSeekProcessed() {
                Logger.d("onSeekProcessed");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });

        // Both branches give the new media source to prepare and call setPlayWhenReady(true); when getPlayWhenReady() is true, stop is
        // called first.
        if (player.getPlayWhenReady()) {
            player.stop();
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        } else {
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Callback for a finished answer on the card at position. When wrong is true it records the
     * word in the mistakes list. It then advances immediately, without the delay confirmAnswer
     * uses, or ends the round on the last card. The word argument is not read here.
     */
    @Override
    public void onAnswerChecked(int position, String word, boolean wrong) {
        // Drops a second report for the same card, such as two reports for position 2 in a row. -1
        // means nothing has been accepted yet, so the first report always passes.
        if ((lastInputPosition == position) && (lastInputPosition >= 0)) {
            Logger.d("inputDone skip because position is repeat: " + position);
            return;
        }

        // Stored before advancing, so a report repeated while the next card loads is ignored.
        lastInputPosition = position;
        if (testType == 1) {
            // A true wrong flag is what routes the word into the mistakes list here; a false one goes
            // straight to the advance.
            if (wrong) {
                if (Collections.binarySearch(favoriteMistakes, favoriteWords.get(position), new Comparator<FavoriteWord>() {
                    @Override
                    public int compare(FavoriteWord o1, FavoriteWord o2) {
                        return o1.getWord_key().compareTo(o2.getWord_key());
                    }
                }) < 0) {
                    // Unlike confirmAnswer, which appends a new instance, this appends the list
                    // element itself.
                    favoriteMistakes.add(favoriteWords.get(position));
                }
            }
            // Same advance as confirmAnswer's delayed block: the next card becomes current,
            // progress goes up by one, and the next word is played.
            if (position + 1 < favoriteWords.size()) {
                for (int i = position + 1; i < favoriteWords.size(); i++) {
                    AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                    if (currentSpellingEtv != null) {
                        currentSpellingEtv.setText("");
                    }
                }
                recyclerView.smoothScrollToPosition(position + 1);
                currentPosition = position + 1;
                // Shares the progress counter with confirmAnswer, so mixing both answer paths in
                // one round still counts each card once per advance.
                testHorizontalProgress.setProgress(++progress);

                String wordKey = favoriteWords.get(position + 1).getWord_key();
                try {
                    String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    String play_url;
                    if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                        play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                    } else {
                        play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                    }
                    playAudio(play_url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {    //   test result
                // Reached from the last card; showRetestDialog then sees any mistake recorded just
                // above.
                showRetestDialog(testType);
            }
        } else if (testType == 2) {
            // The type 2 and type 3 branches repeat the type 1 logic with their own lists.
            if (wrong) {
                if (Collections.binarySearch(confusionMistakes, confusionWords.get(position), new Comparator<ConfusionWord>() {
                    @Override
                    public int compare(ConfusionWord o1, ConfusionWord o2) {
                        return o1.getWord_key().compareTo(o2.getWord_key());
                    }
                }) < 0) {
                    confusionMistakes.add(confusionWords.get(position));
                }
            }
            if (position + 1 < confusionWords.size()) {
                for (int i = position + 1; i < confusionWords.size(); i++) {
                    AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                    if (currentSpellingEtv != null) {
                        currentSpellingEtv.setText("");
                    }
                }
                recyclerView.smoothScrollToPosition(position + 1);
                currentPosition = position + 1;
                testHorizontalProgress.setProgress(++progress);

                String wordKey = confusionWords.get(position + 1).getWord_key();
                try {
                    String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    String play_url;
                    if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                        play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                    } else {
                        play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                    }
                    playAudio(play_url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {    //   test result
                showRetestDialog(testType);
            }
        } else if (testType == 3) {
            if (wrong) {
                if (Collections.binarySearch(rememberedMistakes, rememberedWords.get(position), new Comparator<RememberedWord>() {
                    @Override
                    public int compare(RememberedWord o1, RememberedWord o2) {
                        return o1.getWord_key().compareTo(o2.getWord_key());
                    }
                }) < 0) {
                    rememberedMistakes.add(rememberedWords.get(position));
                }
            }
            if (position + 1 < rememberedWords.size()) {
                for (int i = position + 1; i < rememberedWords.size(); i++) {
                    AppCompatEditText currentSpellingEtv = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                    if (currentSpellingEtv != null) {
                        currentSpellingEtv.setText("");
                    }
                }
                recyclerView.smoothScrollToPosition(position + 1);
                currentPosition = position + 1;
                testHorizontalProgress.setProgress(++progress);

                String wordKey = rememberedWords.get(position + 1).getWord_key();
                try {
                    String encoderKey = URLEncoder.encode(wordKey, "utf-8").replace("+", "%20");
                    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    String play_url;
                    if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                        play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
                    } else {
                        play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
                    }
                    playAudio(play_url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {    //   test result
                showRetestDialog(testType);
            }
        }
    }

    /**
     * Builds data sources that read through a disk cache in the app's cache directory and fetch
     * cache misses over HTTP.
     */
    private class CacheDataSourceFactory implements DataSource.Factory {
        private final Context context;
        private final DefaultDataSourceFactory upstreamFactory;
        private final long cacheSizeBytes;
        private final long fileSizeBytes;

        /**
         * The upstream factory is built once here. The user agent comes from Util.getUserAgent
         * with the app_name string, and one bandwidth meter is shared by the default and HTTP
         * factories.
         */
        CacheDataSourceFactory(Context context, long cacheSizeBytes, long fileSizeBytes) {
            this.context = context;
            this.cacheSizeBytes = cacheSizeBytes;
            this.fileSizeBytes = fileSizeBytes;
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            upstreamFactory = new DefaultDataSourceFactory(context, bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        }

        /**
         * Each call takes the app's one SimpleCache on the word_media folder, made with a
         * least-recently-used evictor capped at cacheSizeBytes. It then pairs the HTTP upstream with a FileDataSource
         * for cached reads and a CacheDataSink that writes cache files of at most fileSizeBytes.
         */
        @Override
        public DataSource createDataSource() {
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(cacheSizeBytes);
            SimpleCache cache = MainApp.getWordMediaCache(new File(context.getCacheDir(), "word_media"), evictor);
            return new CacheDataSource(cache, upstreamFactory.createDataSource(), new FileDataSource(), new CacheDataSink(cache, fileSizeBytes), CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
        }
    }

    /**
     * Initializes Mobile Ads, registers test device ids, makes the bottom ad view visible and
     * requests an ad. onCreate calls it only when the ad preference is on and the coin check
     * fails.
     */
    private void loadBottomAd() {
        // The completion callback is empty, so the request below does not wait for initialization
        // to finish.
        MobileAds.initialize(WordListeningTestActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Initialization complete.
            }
        });


        // Requests from the listed devices are served as test ads through the global request
        // configuration, which is set before the request is built.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("EEA2500DFDD1A4F065822AD04F476E7B");
        testDeviceIds.add("BE935DADD161BCC967AF76A6F0994459");
        testDeviceIds.add("F31AA79487F6EFF535AED833C961EF77");
        testDeviceIds.add("146E898695F63794A18B5EB993E88C41");
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(testDeviceIds);
        MobileAds.setRequestConfiguration(builder.build());

        // Create an ad request.
        AdRequest adRequest;
        // A plain request with no targeting or extras.
        adRequest = new AdRequest.Builder().build();

        // Shown before loading, so the space is reserved even if no ad arrives; the listener's onAdClosed()
        // hides it again.
        adViewBottom.setVisibility(View.VISIBLE);
        adViewBottom.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            // Calls destroy() on the ad view and hides it; the null check covers the case where the
            // bound view is gone.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (adViewBottom != null) {
                    adViewBottom.destroy();
                    adViewBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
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
        // Loading starts only after the listener is attached, so no callback for this request is
        // missed.
        adViewBottom.loadAd(adRequest);
    }
}
