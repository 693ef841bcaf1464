/*
 * Runs a spelling test over words from one of three stored word lists, chosen by the "type" extra:
 * 1 for favorite, 2 for confusion and 3 for remembered words. onCreate draws wordNumber distinct
 * random rows, copies them into a test list shown one card at a time in a horizontal RecyclerView,
 * and keeps a second copy for the result screen. Each answer, graded by the confirm button through
 * confirmAnswer or reported through onAnswerChecked, updates the card, plays the word's audio through
 * ExoPlayer and then moves on and advances the progress bar. Words marked for retest collect in a
 * retest list, and after the last card startRetest either offers a new round with only those words
 * or opens the result screen. The fields currentPosition, lastInputPosition, progressCount and
 * firstLayout carry the round's state between these callbacks.
 */
package net.cymero.wordcow.acts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.logger.Logger;
import com.white.progressview.HorizontalProgressView;

import io.realm.RealmQuery;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.WordSpellingTestAdapter;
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
 * Implements TestHostCallback so that onAnswerChecked can be called with a card position and a grading
 * outcome. Every method branches on testType and touches only the three lists for that type, so
 * the lists of the other two types stay null for the whole life of the activity.
 */
public class WordSpellingTestActivity extends AppCompatActivity implements TestHostCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarToolbarIv;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.ad_view_bottom)
    AdView adViewBottom;
    @BindView(R.id.ad_view_bottom_rlyt)
    RelativeLayout adViewBottomRlyt;
    @BindView(R.id.test_horizontal_progress)
    HorizontalProgressView testHorizontalProgress;
    @BindView(R.id.show_keyboard_iv)
    ImageView showKeyboardIv;
    @BindView(R.id.show_keyboard_rlyt)
    RelativeLayout showKeyboardRlyt;
    @BindView(R.id.confirm_answer_rlyt)
    RelativeLayout confirmAnswerRlyt;
    @BindView(R.id.confirm_answer_iv)
    ImageView confirmAnswerIv;
    @BindView(R.id.mainRlyt)
    RelativeLayout mainRlyt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Set to this activity in onCreate and used wherever a Context is needed, including inside the
     * anonymous listeners and dialog callbacks.
     */
    Context context;
    /**
     * Assigned in onCreate before any query is built and closed in onDestroy, so it is open for
     * the whole visible life of the activity.
     */
    Realm realm = null;

    /**
     * Holds the query result the confusion test words are drawn from. The favorite and remembered
     * groups below follow the same pattern for their own word types.
     */
    RealmResults<ConfusionWord> confusionRealmResults;
    /**
     * Words of the current round, in card order. The adapter is built over this list object, and
     * startRetest refills it in place instead of replacing it.
     */
    List<ConfusionWord> confusionTestWords;
    /**
     * Words gathered during the current round for the next round. startRetest moves them into the
     * test list and then empties this list.
     */
    List<ConfusionWord> confusionRetestWords;
    /**
     * Copy of the first round's words, taken before any retest changes the test list, so the
     * result screen always receives every word originally drawn.
     */
    List<ConfusionWord> confusionAllWords;

    RealmResults<FavoriteWord> favoriteRealmResults;
    List<FavoriteWord> favoriteTestWords;
    List<FavoriteWord> favoriteRetestWords;
    List<FavoriteWord> favoriteAllWords;

    RealmResults<RememberedWord> rememberedRealmResults;
    List<RememberedWord> rememberedTestWords;
    List<RememberedWord> rememberedRetestWords;
    List<RememberedWord> rememberedAllWords;


    /**
     * Created in onCreate for the chosen testType; its getViewByPosition lookups supply the
     * EditText and TextView of a given card to the grading code.
     */
    WordSpellingTestAdapter adapter;

    /**
     * 1 favorite, 2 confusion, 3 remembered; defaults to 1 when the intent has no "type" extra.
     */
    int testType = 1;
    /**
     * Index of the card the confirm and keyboard buttons act on. It moves forward in onAnswerChecked and in
     * confirmAnswer's delayed step and goes back to 0 on first layout and on a retest.
     */
    int currentPosition = 0;
    /**
     * Last position graded, or -1 when none. confirmAnswer and onAnswerChecked both set it, and
     * onAnswerChecked skips a second call for the same non-negative position.
     */
    int lastInputPosition = -1;
    /**
     * Number of words drawn for the first round; the intent extra "word_number" overrides this
     * default of 5.
     */
    int wordNumber = 5;
    /**
     * Lets the global layout listener reset to the first card only once. startRetest sets it back
     * to true so the next round also starts at its first card.
     */
    private boolean firstLayout = true;

    /**
     * At most one player exists at a time. playAudio releases the previous one before building a
     * new one, and releasePlayer clears it on pause and destroy.
     */
    private SimpleExoPlayer player;

    /**
     * Keeps the last no-network message so that a new one can dismiss it before it is shown.
     */
    TSnackbar snackbar;

    /**
     * Time from SystemClock.elapsedRealtime of the last accepted confirm tap, used for the
     * 2.3-second tap guard; 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    /**
     * Toolbar title text for the chosen type, passed on to the result screen as the "title" extra.
     */
    String title = "";

    /**
     * One-based count shown on the progress bar: it starts at 1 for the first card and goes up by
     * one per advance, so with wordNumber 5 the fourth advance reaches 5, the bar's maximum.
     */
    int progressCount = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat the status bar becomes translucent so the layout can extend beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // On Lollipop and later the translucent flag is replaced by a full-screen, stable layout
        // with a transparent status bar color. Either way the content starts under the status bar,
        // which is why setupStatusBarMargin pushes the app bar down afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_word_spelling_test);

        // Runs after setContentView and before any @BindView field is read below.
        ButterKnife.bind(this);

        context = this;

        // Must come before setupAds, which reads AppPreferences.getInstance().
        AppPreferences.init2(MainApp.getInstance());

        // Needs appbarLayout, so it follows the ButterKnife call.
        setupStatusBarMargin();

        // Only 1, 2 and 3 are handled below; for any other value no word list or adapter is
        // created.
        testType = getIntent().getIntExtra("type", 1);
        wordNumber = getIntent().getIntExtra("word_number", wordNumber);

        // The bar runs from the first card to wordNumber. Because progressCount starts at 1, the
        // first card already shows one step filled.
        testHorizontalProgress.setMax(wordNumber);
        testHorizontalProgress.setProgress(progressCount);

        toolbar.setTitle("");


        // Each type gets its own title string, which is kept in title for the result screen; all
        // three use the same toolbar icon.
        if (testType == 1) {
            toolbarTitleTv.setText(getResources().getString(R.string.word_list_title_favorite_spelling_test));
            toolbarToolbarIv.setImageResource(R.drawable.ic_action_spelling_test_start);
            title = getResources().getString(R.string.word_list_title_favorite_spelling_test);
        } else if (testType == 2) {
            toolbarTitleTv.setText(getResources().getString(R.string.word_list_title_confusion_spelling_test));
            toolbarToolbarIv.setImageResource(R.drawable.ic_action_spelling_test_start);
            title = getResources().getString(R.string.word_list_title_confusion_spelling_test);
        } else if (testType == 3) {
            toolbarTitleTv.setText(getResources().getString(R.string.word_list_title_remembered_spelling_test));
            toolbarToolbarIv.setImageResource(R.drawable.ic_action_spelling_test_start);
            title = getResources().getString(R.string.word_list_title_remembered_spelling_test);
        }


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Called after the AppPreferences init above, because it reads the bottom-ad setting and
        // the coin check.
        setupAds();

        realm = Realm.getDefaultInstance();

        // Builds a query over FavoriteWord on word_key with ascending order, then draws random
        // rows from its results. Types 2 and 3 below do the same for ConfusionWord and
        // RememberedWord.
        if (testType == 1) {
            RealmQuery<FavoriteWord> query = realm.where(FavoriteWord.class);
            query.distinct("word_key");
            query.sort("word_key", io.realm.Sort.ASCENDING);
            favoriteRealmResults = query.findAll();
            favoriteTestWords = new ArrayList<>();
            List<Integer> positionList = new ArrayList<>();
            Random random = new Random();
            // Draws random indices until wordNumber distinct ones are found; duplicates are
            // skipped through the contains check. The loop ends only when the result set has at
            // least wordNumber rows, and nextInt throws when the set is empty. Example: with 8
            // rows and wordNumber 5, draws of 3, 6, 3, 0, 7, 1 keep 3, 6, 0, 7 and 1.
            while (positionList.size() < wordNumber) {
                int randomPosition = random.nextInt(favoriteRealmResults.size());
                if (!positionList.contains(randomPosition)) {
                    positionList.add(randomPosition);
                    // Each chosen row is passed to the FavoriteWord constructor, and the new
                    // object goes into the test list in draw order, which becomes card order.
                    favoriteTestWords.add(new FavoriteWord(favoriteRealmResults.get(randomPosition)));
                }
            }
            // Taken now, while the list still holds only the first round, so later retests cannot
            // shrink what the result screen shows.
            favoriteAllWords = new ArrayList<>(favoriteTestWords);
            favoriteRetestWords = new ArrayList<>();

        } else if (testType == 2) {
            // Same random draw as for favorites, over ConfusionWord rows.
            RealmQuery<ConfusionWord> query = realm.where(ConfusionWord.class);
            query.distinct("word_key");
            query.sort("word_key", io.realm.Sort.ASCENDING);
            confusionRealmResults = query.findAll();
            confusionTestWords = new ArrayList<>();
            List<Integer> positionList = new ArrayList<>();
            Random random = new Random();
            while (positionList.size() < wordNumber) {
                int randomPosition = random.nextInt(confusionRealmResults.size());
                if (!positionList.contains(randomPosition)) {
                    positionList.add(randomPosition);
                    confusionTestWords.add(new ConfusionWord(confusionRealmResults.get(randomPosition)));
                }
            }
            confusionAllWords = new ArrayList<>(confusionTestWords);
            confusionRetestWords = new ArrayList<>();

        } else if (testType == 3) {
            // Same random draw as for favorites, over RememberedWord rows.
            RealmQuery<RememberedWord> query = realm.where(RememberedWord.class);
            query.distinct("word_key");
            query.sort("word_key", io.realm.Sort.ASCENDING);
            rememberedRealmResults = query.findAll();
            rememberedTestWords = new ArrayList<>();
            List<Integer> positionList = new ArrayList<>();
            Random random = new Random();
            while (positionList.size() < wordNumber) {
                int randomPosition = random.nextInt(rememberedRealmResults.size());
                if (!positionList.contains(randomPosition)) {
                    positionList.add(randomPosition);
                    rememberedTestWords.add(new RememberedWord(rememberedRealmResults.get(randomPosition)));
                }
            }
            rememberedAllWords = new ArrayList<>(rememberedTestWords);
            rememberedRetestWords = new ArrayList<>();

        }


        // The screen width in pixels is passed to the adapter below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels;


        // The adapter gets the current test list of the chosen type, so later in-place changes to
        // that list show after notifyDataSetChanged.
        if (testType == 1) {
            adapter = new WordSpellingTestAdapter(R.layout.item_word_spelling_test, favoriteTestWords, testType, screenW, (Activity) context);
        } else if (testType == 2) {
            adapter = new WordSpellingTestAdapter(R.layout.item_word_spelling_test, confusionTestWords, testType, screenW, (Activity) context);
        } else if (testType == 3) {
            adapter = new WordSpellingTestAdapter(R.layout.item_word_spelling_test, rememberedTestWords, testType, screenW, (Activity) context);
        }


        // Cards fade in with the adapter's default AlphaIn animation.
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);


        // Built with Gravity.START and handed the RecyclerView so that it can act on the card row.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerView);


        recyclerView.setHasFixedSize(true);
        // A horizontal, non-reversed row: position n is the n-th word of the current test list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // 禁用滑动事件
                // Stop swipe
                return true;
            }
        });

        // Fires on every layout pass. The firstLayout flag limits the work to the first pass that
        // has at least one child, when the view for position 0 can be looked up.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recyclerView.getChildCount() > 0) {
                    if (firstLayout) {
                        firstLayout = false;
                        currentPosition = 0;
                        // Resets to position 0 and focuses that card's input field, so typing
                        // starts on the first word without a tap.
                        recyclerView.smoothScrollToPosition(0);
                        EditText editText = (AppCompatEditText) adapter.getViewByPosition(0, R.id.spelling_etv);
                        if (editText != null) {
                            // A retest card is a rebound view that may hold the last round's text.
                            editText.setText("");
                            editText.requestFocus();
                        }
                    }
                }
            }
        });

        // Runs when a scroll settles. Because the scroll listener clears and focuses the field at
        // the position the layout manager reports, each card that comes into place starts empty
        // and ready for typing.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    EditText editText = (AppCompatEditText) adapter.getViewByPosition(lastVisibleItemPosition, R.id.spelling_etv);
                    if (editText != null) {
                        editText.setText("");
                        editText.requestFocus();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        setupClickListeners();
    }


    /**
     * Wires the two bottom buttons. Confirm grades the card at currentPosition; the keyboard
     * button toggles the soft keyboard and focuses that card's field.
     */
    private void setupClickListeners() {
        confirmAnswerRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignore repeated taps within 2.3 seconds, the longest pause before
                        // confirmAnswer moves on, so a card is not graded twice
                        if (SystemClock.elapsedRealtime() - lastClickTime < 2300) {
                            return;
                        }
                        // Only accepted taps refresh the timestamp, so the 2.3 seconds are
                        // measured from the last tap that actually graded a card.
                        lastClickTime = SystemClock.elapsedRealtime();

                        // Uses currentPosition, which confirmAnswer's delayed step updates after a
                        // pause of 800 or 2300 ms.
                        confirmAnswer(currentPosition);
                    }
                });

        showKeyboardRlyt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showKeyboard();

                        // The field of the current card receives focus so that keyboard input goes
                        // to the word being tested.
                        EditText editText = (AppCompatEditText) adapter.getViewByPosition(currentPosition, R.id.spelling_etv);
                        if (editText != null) {
                            editText.requestFocus();
                        }
                    }
                });

    }


    /**
     * Sets the app bar's top margin to the status bar height, because the window flags set in
     * onCreate let content draw under the status bar. Example: a status bar of 24 dp at density 3
     * gives 72 px of margin.
     */
    private void setupStatusBarMargin() {
        // Stays -1 when the system dimension "status_bar_height" is not found, and that value is
        // then used as the margin.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Logger.d("statusBar height: " + statusBarHeight);

        // The margin is changed only when the layout params support margins; requestLayout then
        // applies the new value.
        if (appbarLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) appbarLayout.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
            appbarLayout.requestLayout();
        }
    }


    /**
     * Hides the bottom banner when the bottom ad is disabled in AppPreferences or when
     * CoinGate.hasEnoughCoins returns true; otherwise it sets up the ads library and loads one
     * banner.
     */
    private void setupAds() {
        if (!AppPreferences.getInstance().isBottomAdEnabled()
                || (CoinGate.hasEnoughCoins(MainApp.getInstance()))) {
            adViewBottom.setVisibility(View.GONE);

        } else {
            // The completion listener given here has an empty body, so nothing waits for it; the
            // ad request below is built and sent straight away.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });

            // These IDs go into the request configuration builder and apply to every later ad
            // request made by the app.
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("EEA2500DFDD1A4F065822AD04F476E7B");
            testDeviceIds.add("BE935DADD161BCC967AF76A6F0994459");
            testDeviceIds.add("F31AA79487F6EFF535AED833C961EF77");
            testDeviceIds.add("146E898695F63794A18B5EB993E88C41");

            RequestConfiguration.Builder configBuilder
                    = new RequestConfiguration.Builder();
            configBuilder.setTestDeviceIds(testDeviceIds);
            RequestConfiguration requestConfiguration = configBuilder.build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // The banner is made visible before loading because the view might have been hidden
            // earlier.
            adViewBottom.setVisibility(View.VISIBLE);
            adViewBottom.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    // In this listener callback the banner is taken down and hidden; the null
                    // check covers the case where the bound view is no longer set.
                    super.onAdClosed();
                    if (adViewBottom != null) {
                        adViewBottom.destroy();
                        adViewBottom.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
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

            // Sends the request built above to the banner; the listener set just before receives
            // its callbacks.
            adViewBottom.loadAd(adRequest);
        }
    }


    /**
     * The toolbar's home arrow is turned on in onCreate, and its id is android.R.id.home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish(); // close this activity as oppose to navigating up
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Called through TestHostCallback with a card position, its word and whether the answer was wrong.
     * Unlike confirmAnswer it neither changes colors nor plays audio nor waits: it records the
     * word for retest when wrong is true, then either advances at once or ends the round.
     */
    @Override
    public void onAnswerChecked(int position, String word, boolean wrong) {

        // Ignore a repeated callback for the same position
        if (lastInputPosition == position && position >= 0) {
            Logger.d("inputDone skip because position is repeat: " + position);
            return;
        }
        // Recording the position here is what makes a later call for the same card return early.
        lastInputPosition = position;

        if (testType == 1) {

            // The size check protects the get call below when a position is beyond the current
            // list, which can happen after a retest has shortened it.
            if (wrong) {
                if (position >= favoriteTestWords.size()) {
                    return;
                }
                // The word is added only when binarySearch by word_key returns a negative value,
                // meaning the search did not find it in the retest list.
                if (Collections.binarySearch(favoriteRetestWords, favoriteTestWords.get(position),
                        new Comparator<FavoriteWord>() {
                            public int compare(FavoriteWord p1, FavoriteWord p2) {
                                return p1.getWord_key().compareTo(p2.getWord_key());
                            }
                        }) < 0) {
                    favoriteRetestWords.add(favoriteTestWords.get(position));
                }
            }

            // Example: with 5 cards and position 3, nextPosition 4 is still inside the list and
            // the test goes on; at position 4, nextPosition 5 ends the round through startRetest.
            int nextPosition = position + 1;
            if (nextPosition < favoriteTestWords.size()) {

                for (int i = nextPosition; i < favoriteTestWords.size(); i++) {
                    // Empties the fields of the cards still to come; the card just answered
                    // keeps its text while it scrolls away.
                    EditText editText = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                    if (editText != null) {
                        editText.setText("");
                    }
                }


                // The RecyclerView receives the next position and the progress bar goes up one
                // step; currentPosition moves on with them.
                recyclerView.smoothScrollToPosition(nextPosition);
                currentPosition = nextPosition;
                testHorizontalProgress.setProgress(++progressCount);

            } else {
                // After the last card the round ends; startRetest decides between another round
                // and the result screen.
                startRetest(testType);
            }


        } else if (testType == 2) {

            if (wrong) {
                if (position >= confusionTestWords.size()) {
                    return;
                }
                if (Collections.binarySearch(confusionRetestWords, confusionTestWords.get(position),
                        new Comparator<ConfusionWord>() {
                            public int compare(ConfusionWord p1, ConfusionWord p2) {
                                return p1.getWord_key().compareTo(p2.getWord_key());
                            }
                        }) < 0) {
                    confusionRetestWords.add(confusionTestWords.get(position));
                }
            }

            int nextPosition = position + 1;
            if (nextPosition < confusionTestWords.size()) {

                for (int i = nextPosition; i < confusionTestWords.size(); i++) {
                    EditText editText = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                    if (editText != null) {
                        editText.setText("");
                    }
                }


                recyclerView.smoothScrollToPosition(nextPosition);
                currentPosition = nextPosition;
                testHorizontalProgress.setProgress(++progressCount);

            } else {
                startRetest(testType);
            }


        } else if (testType == 3) {

            if (wrong) {
                if (position >= rememberedTestWords.size()) {
                    return;
                }
                if (Collections.binarySearch(rememberedRetestWords, rememberedTestWords.get(position),
                        new Comparator<RememberedWord>() {
                            public int compare(RememberedWord p1, RememberedWord p2) {
                                return p1.getWord_key().compareTo(p2.getWord_key());
                            }
                        }) < 0) {
                    rememberedRetestWords.add(rememberedTestWords.get(position));
                }
            }

            int nextPosition = position + 1;
            if (nextPosition < rememberedTestWords.size()) {

                for (int i = nextPosition; i < rememberedTestWords.size(); i++) {
                    EditText editText = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                    if (editText != null) {
                        editText.setText("");
                    }
                }


                recyclerView.smoothScrollToPosition(nextPosition);
                currentPosition = nextPosition;
                testHorizontalProgress.setProgress(++progressCount);

            } else {
                startRetest(testType);
            }


        }

    }




    /**
     * Closes the handle opened in onCreate and releases any player so that no audio keeps going
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        releasePlayer();

        Logger.d("ServiceTest ScreenLockActivity onDestroy");
    }

    /**
     * Playback stops as soon as the activity leaves the foreground; playAudio builds a fresh
     * player on the next answer.
     */
    @Override
    protected void onPause() {
        super.onPause();

        releasePlayer();
    }


    /**
     * Grades the card at position against its word_key with an exact, case-sensitive equals.
     * Correct input turns green and waits 800 ms, while wrong or empty input shows the right
     * spelling and waits 2300 ms. Both play the word's audio and then clear, advance or end the
     * round after the wait.
     */
    public void confirmAnswer(int position) {


        // A negative position leaves everything unchanged, including lastInputPosition.
        if (position < 0) {
            Logger.d("confirmAnswer skip because position is wrong: " + position);
            return;
        }

        // Set before grading so that an onAnswerChecked call for this same card is ignored afterwards.
        lastInputPosition = position;

        // Both views come from the adapter's lookup. Only editText is checked for null below, and
        // when it is null nothing is graded and the test does not move on.
        AppCompatEditText editText = (AppCompatEditText) adapter.getViewByPosition(position, R.id.spelling_etv);
        AppCompatTextView tvCorrect = (AppCompatTextView) adapter.getViewByPosition(position, R.id.spelling_correct_tv);
        // Loaded once per call; the two failure cases use it in different ways below.
        Animation animationShake = AnimationUtils.loadAnimation(context, R.anim.shake);

        if (testType == 1) {

            // The position may be at or past the end after a retest has shortened the list; such a
            // call does nothing.
            if (position >= favoriteTestWords.size()) {
                return;
            }

            String word_key = favoriteTestWords.get(position).getWord_key();

            if (editText != null) {
                String inputWord = editText.getText().toString();

                int delayMs;
                boolean isCorrect;
                // Example: word_key "apple" with input "apple" is correct, but "Apple" or "apple "
                // is wrong, since equals compares every character.
                if (word_key.equals(inputWord)) {
                    editText.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingCorrect));
                    editText.invalidate();

                    tvCorrect.setText(word_key);
                    // For a correct answer the right spelling is written into the hint view but
                    // kept invisible, so the layout space stays reserved.
                    tvCorrect.setVisibility(View.INVISIBLE);
                    tvCorrect.invalidate();

                    // The short pause lets the green text show briefly before the next card; a
                    // wrong answer gets 2300 ms instead, enough to read the correction.
                    delayMs = 800;
                    isCorrect = true;
                } else {
                    // Typed but wrong: the input turns red, the shake is attached with
                    // setAnimation rather than started at once, and the right spelling appears
                    // below.
                    if (inputWord.length() >= 1) {
                        editText.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingWrong));
                        editText.invalidate();

                        editText.setAnimation(animationShake);

                        tvCorrect.setText(word_key);
                        tvCorrect.setVisibility(View.VISIBLE);
                        tvCorrect.invalidate();

                    } else if (inputWord.length() == 0) {
                        // Nothing typed: there is no input to color, so the right spelling is
                        // shown in the correct color and the shake is started at once.
                        tvCorrect.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingCorrect));
                        tvCorrect.setText(word_key);
                        tvCorrect.setVisibility(View.VISIBLE);

                        editText.invalidate();

                        editText.startAnimation(animationShake);
                    }

                    delayMs = 2300;
                    isCorrect = false;
                }


                // play audio asynchronously
                try {
                    // Encodes the word as UTF-8 for the default dictionary voice URL; URLEncoder
                    // writes spaces as "+", which are turned into "%20". Example: "ice cream"
                    // becomes "ice%20cream".
                    String url = "https://dict.youdao.com/dictvoice?type=2&audio=" + URLEncoder.encode(word_key, "utf-8").replace("+", "%20");

                    FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    boolean wordAudioCymeroEnabled = mFirebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable");

                    // When the remote boolean for key word_audio_from_cymero_enable is true, the
                    // URL is rebuilt from the remote base string, the same encoded word and
                    // ".mp3".
                    if (wordAudioCymeroEnabled) {
                        String wordAudioCymeroUrl = mFirebaseRemoteConfig.getString("word_audio_from_cymero_url");
                        url = wordAudioCymeroUrl
                                + URLEncoder.encode(word_key, "utf-8").replace("+", "%20")
                                + ".mp3";
                    }

                    // Audio plays whether the answer was right or wrong, so the learner always
                    // hears the word.
                    playAudio(url);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                // The runnable keeps this call's position, so the step it takes depends on the
                // card graded here, not on currentPosition at the time it runs.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Same rule as in onAnswerChecked: if another card exists, the test advances;
                        // otherwise the round ends through startRetest.
                        if ((position + 1) < favoriteTestWords.size()) {

                            for (int i = position + 1; i < favoriteTestWords.size(); i++) {
                                EditText editText = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                                if (editText != null) {
                                    editText.setText("");
                                }
                            }

                            recyclerView.smoothScrollToPosition(position + 1);
                            // Here currentPosition moves forward after the pause, so the confirm button
                            // acts on the new card only after the pause has passed.
                            currentPosition = position + 1;
                            testHorizontalProgress.setProgress(++progressCount);

                        } else {
                            startRetest(testType);
                        }


                    }
                }, delayMs);


                // A wrong answer is stored as a new FavoriteWord copy, and only when binarySearch
                // by word_key returns a negative value.
                if (!isCorrect) {
                    // 需要重新测试
                    if (Collections.binarySearch(favoriteRetestWords, favoriteTestWords.get(position),
                            new Comparator<FavoriteWord>() {
                                public int compare(FavoriteWord p1, FavoriteWord p2) {
                                    return p1.getWord_key().compareTo(p2.getWord_key());
                                }
                            }) < 0) {
                        favoriteRetestWords.add(new FavoriteWord(favoriteTestWords.get(position)));
                    }
                }
            }


        } else if (testType == 2) {


            // Types 2 and 3 follow the same steps as type 1, using the confusion and remembered
            // lists.
            if (position >= confusionTestWords.size()) {
                return;
            }

            String word_key = confusionTestWords.get(position).getWord_key();

            if (editText != null) {
                String inputWord = editText.getText().toString();

                int delayMs;
                boolean isCorrect;
                if (word_key.equals(inputWord)) {
                    editText.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingCorrect));
                    editText.invalidate();

                    tvCorrect.setText(word_key);
                    tvCorrect.setVisibility(View.INVISIBLE);
                    tvCorrect.invalidate();

                    delayMs = 800;
                    isCorrect = true;
                } else {
                    if (inputWord.length() >= 1) {
                        editText.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingWrong));
                        editText.invalidate();

                        editText.setAnimation(animationShake);

                        tvCorrect.setText(word_key);
                        tvCorrect.setVisibility(View.VISIBLE);
                        tvCorrect.invalidate();

                    } else if (inputWord.length() == 0) {
                        tvCorrect.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingCorrect));
                        tvCorrect.setText(word_key);
                        tvCorrect.setVisibility(View.VISIBLE);

                        editText.invalidate();

                        editText.startAnimation(animationShake);
                    }

                    delayMs = 2300;
                    isCorrect = false;
                }


                // play audio asynchronously
                try {
                    String url = "https://dict.youdao.com/dictvoice?type=2&audio=" + URLEncoder.encode(word_key, "utf-8").replace("+", "%20");

                    FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    boolean wordAudioCymeroEnabled = mFirebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable");

                    if (wordAudioCymeroEnabled) {
                        String wordAudioCymeroUrl = mFirebaseRemoteConfig.getString("word_audio_from_cymero_url");
                        url = wordAudioCymeroUrl
                                + URLEncoder.encode(word_key, "utf-8").replace("+", "%20")
                                + ".mp3";
                    }

                    playAudio(url);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if ((position + 1) < confusionTestWords.size()) {

                            for (int i = position + 1; i < confusionTestWords.size(); i++) {
                                EditText editText = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                                if (editText != null) {
                                    editText.setText("");
                                }
                            }

                            recyclerView.smoothScrollToPosition(position + 1);
                            currentPosition = position + 1;
                            testHorizontalProgress.setProgress(++progressCount);

                        } else {
                            startRetest(testType);
                        }


                    }
                }, delayMs);

                if (!isCorrect) {
                    // 需要重新测试
                    if (Collections.binarySearch(confusionRetestWords, confusionTestWords.get(position),
                            new Comparator<ConfusionWord>() {
                                public int compare(ConfusionWord p1, ConfusionWord p2) {
                                    return p1.getWord_key().compareTo(p2.getWord_key());
                                }
                            }) < 0) {
                        confusionRetestWords.add(new ConfusionWord(confusionTestWords.get(position)));
                    }
                }
            }


        } else if (testType == 3) {

            // Same grading, audio and delayed advance as the other types, using the remembered
            // lists.
            if (position >= rememberedTestWords.size()) {
                return;
            }

            String word_key = rememberedTestWords.get(position).getWord_key();

            if (editText != null) {
                String inputWord = editText.getText().toString();

                int delayMs;
                boolean isCorrect;
                if (word_key.equals(inputWord)) {
                    editText.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingCorrect));
                    editText.invalidate();

                    tvCorrect.setText(word_key);
                    tvCorrect.setVisibility(View.INVISIBLE);
                    tvCorrect.invalidate();

                    delayMs = 800;
                    isCorrect = true;
                } else {
                    if (inputWord.length() >= 1) {
                        editText.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingWrong));
                        editText.invalidate();

                        editText.setAnimation(animationShake);

                        tvCorrect.setText(word_key);
                        tvCorrect.setVisibility(View.VISIBLE);
                        tvCorrect.invalidate();

                    } else if (inputWord.length() == 0) {
                        tvCorrect.setTextColor(ContextCompat.getColor(context, R.color.colorSpellingCorrect));
                        tvCorrect.setText(word_key);
                        tvCorrect.setVisibility(View.VISIBLE);

                        editText.invalidate();

                        editText.startAnimation(animationShake);
                    }

                    delayMs = 2300;
                    isCorrect = false;
                }


                // play audio asynchronously
                try {
                    String url = "https://dict.youdao.com/dictvoice?type=2&audio=" + URLEncoder.encode(word_key, "utf-8").replace("+", "%20");

                    FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    boolean wordAudioCymeroEnabled = mFirebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable");

                    if (wordAudioCymeroEnabled) {
                        String wordAudioCymeroUrl = mFirebaseRemoteConfig.getString("word_audio_from_cymero_url");
                        url = wordAudioCymeroUrl
                                + URLEncoder.encode(word_key, "utf-8").replace("+", "%20")
                                + ".mp3";
                    }

                    playAudio(url);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if ((position + 1) < rememberedTestWords.size()) {

                            for (int i = position + 1; i < rememberedTestWords.size(); i++) {
                                EditText editText = (AppCompatEditText) adapter.getViewByPosition(i, R.id.spelling_etv);
                                if (editText != null) {
                                    editText.setText("");
                                }
                            }

                            recyclerView.smoothScrollToPosition(position + 1);
                            currentPosition = position + 1;
                            testHorizontalProgress.setProgress(++progressCount);

                        } else {
                            startRetest(testType);
                        }


                    }
                }, delayMs);


                if (!isCorrect) {
                    // 需要重新测试
                    if (Collections.binarySearch(rememberedRetestWords, rememberedTestWords.get(position),
                            new Comparator<RememberedWord>() {
                                public int compare(RememberedWord p1, RememberedWord p2) {
                                    return p1.getWord_key().compareTo(p2.getWord_key());
                                }
                            }) < 0) {
                        rememberedRetestWords.add(new RememberedWord(rememberedTestWords.get(position)));
                    }
                }
            }


        }


    }


    /**
     * Opens the result screen with the title, the type, the first round's full word list from the
     * AllWords list of the type, and wordNumber. The callers call finish first, so the test screen
     * is not kept behind it.
     */
    private void startResultActivity() {

        if (testType == 1) {
            Intent intent = new Intent(context, TestResultWordListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("type", 1);
            // The "word_list" extra is built from the AllWords list through Parcels.wrap, so it holds the
            // first round's words no matter how many retests followed.
            intent.putExtra("word_list", Parcels.wrap(favoriteAllWords));
            intent.putExtra("word_number", wordNumber);
            // The intent is started from the activity context with FLAG_ACTIVITY_NEW_TASK set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (testType == 2) {
            Intent intent = new Intent(context, TestResultWordListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("type", 2);
            intent.putExtra("word_list", Parcels.wrap(confusionAllWords));
            intent.putExtra("word_number", wordNumber);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (testType == 3) {
            Intent intent = new Intent(context, TestResultWordListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("type", 3);
            intent.putExtra("word_list", Parcels.wrap(rememberedAllWords));
            intent.putExtra("word_number", wordNumber);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * Ends a round. If any words are waiting for retest, they become the new test list and a
     * dialog asks whether to go again; with none waiting, the activity finishes and the result
     * screen opens at once.
     */
    private void startRetest(int type) {
        // Clears the repeat guard, so position 0 of the new round is not mistaken for a repeat of
        // an earlier card.
        lastInputPosition = -1;
        if (type == 1) {
            // Example: after 5 words with 2 marked for retest, the test list shrinks to those 2
            // and the retest list is emptied, ready to collect misses from the new round.
            if (favoriteRetestWords.size() > 0) {
                // Prepare the wrongly spelled words for a retest
                favoriteTestWords.clear();
                // The list is refilled in place, so the list object passed to the adapter in
                // onCreate remains the one in use.
                favoriteTestWords.addAll(favoriteRetestWords);
                favoriteRetestWords.clear();

                final MessageDialog warningDialog = new MessageDialog(this);
                warningDialog.setHeaderColor(R.color.colorSwipeButton);
                warningDialog.setTitleText(context.getResources().getString(R.string.test_retest_msg_title));
                // The dialog cannot be dismissed without a choice, so one of the two buttons
                // always runs.
                warningDialog.setDismissible(false);
                warningDialog.setMessageText(context.getResources().getString(R.string.test_retest_msg));
                // Choosing No ends the test and shows the results from the first round's list.
                warningDialog.setNegativeButton(context.getResources().getString(R.string.button_no), new SelectListener() {
                    @Override
                    public void onSelect(MessageDialog dialog) {
                        finish();
                        startResultActivity();
                    }
                });
                // Choosing Yes rebuilds the cards from the refilled list and returns to the start
                // of the new round.
                warningDialog.setPositiveButton(context.getResources().getString(R.string.button_yes), new SelectListener() {
                    @Override
                    public void onSelect(final MessageDialog dialog) {

                        // Rearms the global layout listener, so the next layout pass resets to
                        // card 0 and focuses its field.
                        firstLayout = true;


                        // The adapter is notified because its list changed in place; the
                        // RecyclerView then receives position 0.
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);


                        // Dismissing is skipped once the activity is finishing; an
                        // IllegalArgumentException from dismiss is ignored and any other exception
                        // is printed.
                        if (!WordSpellingTestActivity.this.isFinishing()) {
                            if (dialog != null && dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (final IllegalArgumentException e) {
                                    // Do nothing.
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        currentPosition = 0;

                        // The bar's maximum becomes the new round's word count, and progressCount
                        // goes back to 1 for the first card.
                        testHorizontalProgress.setMax(favoriteTestWords.size());
                        progressCount = 1;
                        testHorizontalProgress.setProgress(progressCount);

                        // The card view for position 0 may not exist yet right after
                        // notifyDataSetChanged, which is why the null checks are needed; the first
                        // layout pass then focuses it.
                        EditText editText = (AppCompatEditText) adapter.getViewByPosition(currentPosition, R.id.spelling_etv);
                        if (editText != null) {
                            editText.setText("");
                            editText.requestFocus();
                        }

                        // toggleSoftInput shows the keyboard when it is hidden and hides it when
                        // it is showing.
                        showKeyboard();

                        if (editText != null) {
                            editText.requestFocus();
                        }

                    }
                });

                // The dialog is shown only while the activity is not finishing.
                if (!this.isFinishing()) {
                    warningDialog.show();
                }

            } else {
                finish();
                startResultActivity();
            }
        } else if (type == 2) {
            // Same retest flow for confusion words.
            if (confusionRetestWords.size() > 0) {
                // Prepare the wrongly spelled words for a retest
                confusionTestWords.clear();
                confusionTestWords.addAll(confusionRetestWords);
                confusionRetestWords.clear();


                final MessageDialog warningDialog = new MessageDialog(this);
                warningDialog.setHeaderColor(R.color.colorSwipeButton);
                warningDialog.setTitleText(context.getResources().getString(R.string.test_retest_msg_title));
                warningDialog.setDismissible(false);
                warningDialog.setMessageText(context.getResources().getString(R.string.test_retest_msg));
                warningDialog.setNegativeButton(context.getResources().getString(R.string.button_no), new SelectListener() {
                    @Override
                    public void onSelect(MessageDialog dialog) {
                        finish();
                        startResultActivity();
                    }
                });
                warningDialog.setPositiveButton(context.getResources().getString(R.string.button_yes), new SelectListener() {
                    @Override
                    public void onSelect(final MessageDialog dialog) {

                        firstLayout = true;


                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);


                        if (!WordSpellingTestActivity.this.isFinishing()) {
                            if (dialog != null && dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (final IllegalArgumentException e) {
                                    // Do nothing.
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        currentPosition = 0;

                        testHorizontalProgress.setMax(confusionTestWords.size());
                        progressCount = 1;
                        testHorizontalProgress.setProgress(progressCount);

                        EditText editText = (AppCompatEditText) adapter.getViewByPosition(currentPosition, R.id.spelling_etv);
                        if (editText != null) {
                            editText.setText("");
                            editText.requestFocus();
                        }

                        showKeyboard();

                        if (editText != null) {
                            editText.requestFocus();
                        }

                    }
                });

                if (!this.isFinishing()) {
                    warningDialog.show();
                }

            } else {
                finish();
                startResultActivity();
            }
        } else if (type == 3) {
            // Same retest flow for remembered words.
            if (rememberedRetestWords.size() > 0) {
                // Prepare the wrongly spelled words for a retest
                rememberedTestWords.clear();
                rememberedTestWords.addAll(rememberedRetestWords);
                rememberedRetestWords.clear();


                final MessageDialog warningDialog = new MessageDialog(this);
                warningDialog.setHeaderColor(R.color.colorSwipeButton);
                warningDialog.setTitleText(context.getResources().getString(R.string.test_retest_msg_title));
                warningDialog.setDismissible(false);
                warningDialog.setMessageText(context.getResources().getString(R.string.test_retest_msg));
                warningDialog.setNegativeButton(context.getResources().getString(R.string.button_no), new SelectListener() {
                    @Override
                    public void onSelect(MessageDialog dialog) {
                        finish();
                        startResultActivity();
                    }
                });
                warningDialog.setPositiveButton(context.getResources().getString(R.string.button_yes), new SelectListener() {
                    @Override
                    public void onSelect(final MessageDialog dialog) {

                        firstLayout = true;


                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);


                        if (!WordSpellingTestActivity.this.isFinishing()) {
                            if (dialog != null && dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (final IllegalArgumentException e) {
                                    // Do nothing.
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        currentPosition = 0;

                        testHorizontalProgress.setMax(rememberedTestWords.size());
                        progressCount = 1;
                        testHorizontalProgress.setProgress(progressCount);

                        EditText editText = (AppCompatEditText) adapter.getViewByPosition(currentPosition, R.id.spelling_etv);
                        if (editText != null) {
                            editText.setText("");
                            editText.requestFocus();
                        }

                        showKeyboard();

                        if (editText != null) {
                            editText.requestFocus();
                        }

                    }
                });

                if (!this.isFinishing()) {
                    warningDialog.show();
                }

            } else {
                finish();
                startResultActivity();
            }
        }
    }



    /**
     * Stops and releases the player and clears the field, so a later call, or the reuse check in
     * playAudio, finds no old player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    /**
     * getActiveNetworkInfo returns null when no network is active, so both no network and a
     * network that is not connected count as offline.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * Builds a new player for each word and plays the given URL through a caching data source. Any
     * player still held is released first, so only the latest word is heard.
     */
    public void playAudio(String url) {

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);

        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector();
        com.google.android.exoplayer2.DefaultLoadControl loadControl = new com.google.android.exoplayer2.DefaultLoadControl();
        // Releases the previous player inline, the same way as releasePlayer.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);


        com.google.android.exoplayer2.source.ExtractorMediaSource videoSource = null;

        // Cache limits are given in bytes: 300 * 1024 * 1024 = 314572800 for the whole cache and
        // 10 * 1024 * 1024 = 10485760 for one cached file.
        CacheDataSourceFactory cacheDataSourceFactory =
                new CacheDataSourceFactory(context, 300 * 1024 * 1024, 10 * 1024 * 1024);

        // The media source reads the parsed URL through the caching factory built just above.
        videoSource = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(Uri.parse(url));

        new com.google.android.exoplayer2.util.EventLogger(trackSelector);


        // The listener mostly logs state changes. Its error callback is the only one that affects
        // the screen, and only when the device is offline.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger.d("onPlayerStateChanged " + playWhenReady);
                Logger.d("onPlayerStateChanged " + playbackState);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Logger.d("onLoadingChanged " + isLoading);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
                Logger.d("onPlayerError " + error.toString());

                if (error instanceof com.google.android.exoplayer2.ExoPlaybackException) {
                    // The snackbar path is taken only when the error's cause is an HttpDataSourceException and
                    // isNetworkConnected reports no connection; other errors are only logged.
                    if (error.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                        Logger.d("onPlayerError HttpDataSourceException");

                        // 判断无网络连接状态
                        if (!isNetworkConnected()) {

                            // Any earlier snackbar still held is dismissed first and the field
                            // cleared, so messages do not pile up on repeated errors.
                            if (!WordSpellingTestActivity.this.isFinishing()) {
                                if (snackbar != null && snackbar.isShown()) {
                                    try {
                                        snackbar.dismiss();
                                    } catch (final IllegalArgumentException e) {
                                        // Do nothing.
                                    } catch (final Exception e) {
                                        e.printStackTrace();
                                    }
                                    snackbar = null;
                                }
                            }


                            // Built on the activity's content view with the no-network text and
                            // the grey color; it is shown only while the activity is not
                            // finishing.
                            snackbar = SnackbarUtils.showSnackbar(WordSpellingTestActivity.this.context, findViewById(android.R.id.content),
                                    getResources().getString(R.string.play_audio_error_no_network), -1, -1,
                                    ContextCompat.getColor(WordSpellingTestActivity.this.context, R.color.colorDarModeGrey));

                            if (!WordSpellingTestActivity.this.isFinishing()) {
                                snackbar.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onSeekProcessed() {
                Logger.d("onSeekProcessed");
            }
        });


        // Both branches hand videoSource to the player and then pass true to setPlayWhenReady; the first branch
        // calls stop beforehand.
        if (player.getPlayWhenReady()) {
            player.stop();
            player.prepare(videoSource);

            player.setPlayWhenReady(true);
        } else {

            player.prepare(videoSource);

            player.setPlayWhenReady(true);
        }


    }


    /**
     * Toggles the soft keyboard through InputMethodManager with SHOW_IMPLICIT; it does nothing
     * when the service is not available.
     */
    private void showKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }




    /**
     * Supplies the cached data sources used by playAudio. Each instance fixes the cache limits and
     * one upstream factory, and every call to createDataSource() reads through the app's one cache in the
     * "word_media" folder of the app's cache directory.
     */
    private class CacheDataSourceFactory implements com.google.android.exoplayer2.upstream.DataSource.Factory {

        private final Context context;
        /**
         * Upper size in bytes for one cached file, handed to the cache writer in createDataSource().
         */
        private final long maxCacheFileSize;
        private final com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory;
        /**
         * Total byte budget for the folder, handed to the evictor in createDataSource().
         */
        private final long cacheSize;

        /**
         * Builds the upstream factory once from a userAgent string made from the app name, with
         * the bandwidthMeter created here passed to both layers.
         */
        CacheDataSourceFactory(Context context, long cacheSize, long maxCacheFileSize) {
            this.context = context;
            this.cacheSize = cacheSize;
            this.maxCacheFileSize = maxCacheFileSize;
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
            dataSourceFactory =
                    new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context, bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        }

        @NonNull
        @Override
        public com.google.android.exoplayer2.upstream.DataSource createDataSource() {
            // The evictor is sized by cacheSize and governs the cache folder built next.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(cacheSize);
            com.google.android.exoplayer2.upstream.cache.SimpleCache cache = MainApp.getWordMediaCache(
                    new File(context.getCacheDir(), "word_media"), evictor);
            // Combines the cache, an upstream source from dataSourceFactory, a FileDataSource and a
            // cache writer capped at maxCacheFileSize, together with the two cache flags and a null
            // listener.
            return new com.google.android.exoplayer2.upstream.cache.CacheDataSource(
                    cache,
                    dataSourceFactory.createDataSource(),
                    new com.google.android.exoplayer2.upstream.FileDataSource(),
                    new com.google.android.exoplayer2.upstream.cache.CacheDataSink(cache, maxCacheFileSize),
                    com.google.android.exoplayer2.upstream.cache.CacheDataSource.FLAG_BLOCK_ON_CACHE | com.google.android.exoplayer2.upstream.cache.CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                    null);
        }
    }


}
