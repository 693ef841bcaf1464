/*
 * Shows one word at a time from the words stored under the "toefl" category, with its phonetic, up
 * to four definitions in a list header, and its example sentences below, and can speak the word.
 * The current position lives in AppPreferences, not in the activity. Every navigation tap reads
 * the saved index, moves it, writes it back and redraws through refreshWord. The first draw goes
 * through bindWord, which also builds the adapter. Speech goes through playAudio, which builds a
 * fresh player that reads through a disk cache; the player's listener animates the speaker icon
 * and reports lost network. The activity is registered with EventBus only between onStart and
 * onStop, and settings events arriving then can change how the examples are shown.
 */
package net.cymero.wordcow.acts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.ExampleAdapter;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.db.Word;
import net.cymero.wordcow.db.WordDao;
import net.cymero.wordcow.entity.ExampleSentence;
import net.cymero.wordcow.flags.ShowExamplesEvent;
import net.cymero.wordcow.fragment.SettingControlDialogFragment;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.g.SnackbarUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LearnActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and then used for toasts, snackbars and the cache factory.
     */
    Context                         context;
    /**
     * Holds the snackbar showing the no-network message, if any; a new playback error dismisses it
     * and replaces it, so messages do not stack.
     */
    TSnackbar                       snackbar;
    @BindView(R.id.exampleList_recyclerview)
    RecyclerView                    exampleListRecyclerview;

    /**
     * Header of the example list that holds the four definition rows; it is inflated once in
     * setupExampleList and reused for every word, so each redraw must hide all four rows before
     * filling them.
     */
    View                            headerView;
    /**
     * Created in bindWord and only updated after that; it stays null until the first word is
     * bound, which is why onEvent checks it.
     */
    ExampleAdapter                  exampleAdapter;

    @BindView(R.id.main)
    RelativeLayout                  mainRlyt;
    @BindView(R.id.wallpaper_main)
    ImageView                       backgroundIv;
    @BindView(R.id.blur_background_for_toolbar)
    RelativeLayout                  blurBackgroundRlyt;
    @BindView(R.id.fake_toolbar)
    RelativeLayout                  fakeToolbarRlyt;
    @BindView(R.id.learn_setting_bt)
    ImageButton                     learnSettingBt;
    @BindView(R.id.function_rlyt)
    RelativeLayout                  functionRlyt;
    @BindView(R.id.language_big_button_left_ic)
    RelativeLayout                  knownNoRlyt;
    @BindView(R.id.known_no_bt)
    Button                          knownNoBt;
    @BindView(R.id.language_big_button_right_ic)
    RelativeLayout                  knownYesRlyt;
    @BindView(R.id.known_yes_bt)
    Button                          knownYesBt;
    @BindView(R.id.left_button_rlyt)
    RelativeLayout                  previousPageRlyt;
    @BindView(R.id.previous_page_bt)
    ImageButton                     previousPageBt;
    @BindView(R.id.test_rlyt)
    RelativeLayout                  testRlyt;
    @BindView(R.id.right_button_rlyt)
    RelativeLayout                  nextPageRlyt;
    @BindView(R.id.next_page_bt)
    ImageButton                     nextPageBt;
    @BindView(R.id.word_info_rlyt)
    RelativeLayout                  wordCoreRlyt;
    @BindView(R.id.word_info_llyt)
    LinearLayout                    wordInfosLlyt;
    @BindView(R.id.word_tv)
    TextView                        wordTv;
    @BindView(R.id.phonetic_tv)
    TextView                        phoneticTv;
    @BindView(R.id.phonetic_rlyt)
    RelativeLayout                  phoneticRlyt;
    @BindView(R.id.speaker_ic)
    ImageView                       speakerIv;
    @BindView(R.id.word_index_tv)
    TextView                        wordIndexTv;
    @BindView(R.id.favorite_rlyt)
    RelativeLayout                  favoriteRlyt;
    @BindView(R.id.favorite_ic)
    ImageView                       favoriteIv;
    @BindView(R.id.copy_rlyt)
    RelativeLayout                  copyRlyt;
    @BindView(R.id.copy_ic)
    ImageView                       copyIv;

    /**
     * All words of the category, in query order; a word's position in this list is the index saved
     * in preferences.
     */
    List<Word>                      words;
    /**
     * Size of words, used only for the "n / total" label.
     */
    int                             wordCount = 0;
    /**
     * List the adapter is built on; bindWord and refreshWord clear and refill it in place, so
     * refreshWord only has to notify the existing adapter.
     */
    List<ExampleSentence>           exampleSentences = new ArrayList<>();
    /**
     * The single live player; playAudio releases it before creating a new one, and releasePlayer
     * frees it in onDestroy.
     */
    private SimpleExoPlayer player;

    /**
     * Order matters here: window flags are set before setContentView, views are bound before any
     * is used, preferences are initialised before getInstance is read, and setupExampleList
     * inflates headerView before bindWord fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the status bar is made translucent so the layout can extend beneath it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // For API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            // On Lollipop and later the translucent flag is swapped for a transparent status bar
            // colour; setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // set, while LAYOUT_FULLSCREEN still lets content draw under the bar.
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_learn);
        ButterKnife.bind(this);
        // Because content now starts under the status bar, the fake toolbar is pushed down by the
        // bar's height; if that dimension can't be found, the margin is 0.
        setViewMargins(fakeToolbarRlyt, 0, getStatusBarHeight(), 0, 0);

        context = this;




        // Must run before the AppPreferences.getInstance calls below.
        AppPreferences.init2(MainApp.getInstance());
        setupBackground();
        setupExampleList();
        setupListeners();

        // Loads every word whose category is "toefl" in one synchronous query on the main thread;
        // the list is not reassigned afterwards.
        words = ((MainApp) (getApplication())).daoSession.getWordDao().queryBuilder().where(WordDao.Properties.Category.eq("toefl")).list();
        wordCount = words.size();

        // The saved index is zero-based and the label is one-based, so a saved index of 4 with 20
        // words shows "5 / 20".
        wordIndexTv.setText(AppPreferences.getInstance().getCurrentIndexCategory("toefl") + 1 + " / " + wordCount);
        // Precondition: the saved index must lie within words, or get() in bindWord throws, for
        // instance when the category holds no words.
        bindWord(words, (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl"));
    }





    /**
     * First draw of the word at wordIndex: it sets the text, phonetic, definitions and examples,
     * then builds a new ExampleAdapter with headerView attached and, if auto-play is on, speaks
     * the word. Later moves go through refreshWord, which does the same work but reuses this
     * adapter.
     */
    private void
    bindWord(List<Word> words, int wordIndex)
    {

        updatePageButtons(wordIndex);

        Word word = words.get(wordIndex);
        Logger.d(word.getWord_key());


        wordTv.setText(word.getWord_key());
        wordTv.setTextColor(getResources().getColor(R.color.colorHeightLight));
        // A null phonetic would print as "/ null /", because string concatenation turns null into
        // "null".
        phoneticTv.setText("/ " + word.getPhonetic() + " /");


        ((TextView) headerView.findViewById(R.id.def_1_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_2_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_3_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_4_tv)).setVisibility(View.GONE);

        // The parts string is a JSON array of objects with "part" and "means"; part i fills row
        // i+1, and the hide step above keeps unused rows gone for words with fewer parts.
        JSONArray partsArray;
        try {
            partsArray = new JSONArray(word.getParts());


            // For part "n." with means ["dog","hound"], this builds "n.  dog，hound": one space
            // after the part, another before the first meaning, and a full-width comma before each
            // later meaning.
            for (int i = 0; i < partsArray.length(); i++) {
                JSONObject partObject = partsArray.getJSONObject(i);
                String part = partObject.getString("part");
                JSONArray means = partObject.getJSONArray("means");
                String meaning = part + " ";
                for (int i2 = 0; i2 < means.length(); i2++) {

                    if (i2 < means.length()) {


                            if (i2 == 0) {
                                meaning += " " + means.getString(i2);
                            } else {
                                meaning += "\uFF0C" + means.getString(i2);
                            }
                        }


                    }

                // Only the first four parts have a row; a fifth or later part is built but not
                // shown.
                if (i == 0) {
                    ((TextView) headerView.findViewById(R.id.def_1_tv)).setText(meaning);
                    ((TextView) headerView.findViewById(R.id.def_1_tv)).setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ((TextView) headerView.findViewById(R.id.def_2_tv)).setText(meaning);
                    ((TextView) headerView.findViewById(R.id.def_2_tv)).setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    ((TextView) headerView.findViewById(R.id.def_3_tv)).setText(meaning);
                    ((TextView) headerView.findViewById(R.id.def_3_tv)).setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    ((TextView) headerView.findViewById(R.id.def_4_tv)).setText(meaning);
                    ((TextView) headerView.findViewById(R.id.def_4_tv)).setVisibility(View.VISIBLE);
                }

            }
        }
            catch (JSONException e) {
            // A malformed parts string ends the loop at that point: rows filled before the error
            // stay visible and the rest stay hidden.
            e.printStackTrace();
        }


        try {
            // Cleared before parsing so the previous word's sentences never mix in; on a JSON
            // error, the list keeps whatever was added before the failure.
            exampleSentences.clear();
            // Each sentence object needs both "tranSent" and "orgSent"; a missing key throws and
            // ends the loop.
            JSONArray exampleArray = new JSONArray(word.getSentences());


            for (int i = 0; i < exampleArray.length(); i++) {
                JSONObject sentenceObject = exampleArray.getJSONObject(i);
                String meaning = sentenceObject.getString("tranSent");
                String original = sentenceObject.getString("orgSent");

                ExampleSentence sentence = new ExampleSentence();
                sentence.setTranSent(meaning);
                sentence.setOrgSent(original);
                exampleSentences.add(sentence);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        // The header goes onto this fresh adapter; refreshWord relies on the adapter already
        // holding it.
        exampleAdapter = new ExampleAdapter(R.layout.item_example_setence, exampleSentences);
        exampleAdapter.addHeaderView(headerView);
        // The keyword has to be set again for every word, so refreshWord repeats this call.
        exampleAdapter.setKeyword(word.getWord_key());
        exampleListRecyclerview.setAdapter(exampleAdapter);
        // Scrolls back to the top so the definitions header is in view for the new word.
        exampleListRecyclerview.scrollToPosition(0);


        // Auto-play builds the same audio URL as the speaker and phonetic taps.
        if (AppPreferences.getInstance().isAutoPlay()) {
            try {
                // URLEncoder turns spaces into "+", which is then replaced by "%20", so "ice
                // cream" becomes "ice%20cream".
                String encodedString = URLEncoder.encode(words.get(wordIndex).getWord_key(), "utf-8").replace("+", "%20");
                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                // A remote config flag chooses the source: when it is true, the URL is the remote
                // base URL plus the encoded word plus ".mp3"; otherwise it is a fixed dictionary
                // voice URL with the encoded word as its audio parameter.
                if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {

                    String audioBaseUrl = firebaseRemoteConfig.getString("word_audio_from_cymero_url");
                    playAudio(audioBaseUrl + encodedString + ".mp3");
                } else {
                    playAudio("https://dict.youdao.com/dictvoice?type=2&audio=" + encodedString);
                }


            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets the wallpaper image and blurs the toolbar backdrop.
     */
    private void
    setupBackground()
    {
        backgroundIv.setBackgroundResource(R.drawable.wallpaper02);

        // Posted so the radius-5 blur runs after the first layout pass, when the views have a size
        // to capture.
        backgroundIv.post(new Runnable() {
            @Override
            public void run() {
                jp.wasabeef.blurry.Blurry.Composer blurFactor = jp.wasabeef.blurry.Blurry.with(MainApp.getContext());
                blurFactor.radius(5);
                blurFactor.onto(blurBackgroundRlyt);
            }
        });
    }

    /**
     * Wires every tap. The handlers read the current index from AppPreferences at tap time instead
     * of keeping it in a field, so they all act on the last saved position.
     */
    private void
    setupListeners()
    {

        copyRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the word at the saved index, which is the word on screen.
                int index = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                Word word = words.get(index);
                String wordWillBeCopied = word.getWord_key();

                ClipboardManager clipboardManager = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);

                //创建一个新的文本clip对象
                ClipData clipData = ClipData.newPlainText("copy_word", wordWillBeCopied);
                clipboardManager.setPrimaryClip(clipData);
                Toasty.custom(context, getResources().getString(R.string.copy_text_done), R.drawable.ic_speaker, R.color.colorHalfTransparent, Toast.LENGTH_SHORT, false, true).show();


            }
        });

        // Does the same as the knownYes handler: no answer is recorded, and the index only moves
        // forward by one.
        knownNoRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                wordIndex++;
                // wordIndex + 1 <= size means the new index is below size; with 20 words, moving
                // from 19 to 20 fails the test and nothing changes.
                if (wordIndex + 1 <= words.size()) {
                    // Saved before the redraw so the next tap, and a later launch, both start from
                    // this word.
                    AppPreferences.getInstance().setCurrentIndexCategory("toefl", (long) wordIndex);
                    wordIndexTv.setText(wordIndex + 1 + " / " + wordCount);
                    refreshWord(words, wordIndex);
                }

            }
        });

        // Same forward step and bound as the knownNo handler.
        knownYesRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                wordIndex++;
                if (wordIndex + 1 <= words.size()) {
                    AppPreferences.getInstance().setCurrentIndexCategory("toefl", (long) wordIndex);
                    wordIndexTv.setText(wordIndex + 1 + " / " + wordCount);
                    refreshWord(words, wordIndex);
                }

            }
        });

        // Same upper bound as the known handlers: the next button stays visible on a one-word
        // list, where a tap must not move past the last word.
        nextPageBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                wordIndex++;
                if (wordIndex + 1 <= words.size()) {
                    AppPreferences.getInstance().setCurrentIndexCategory("toefl", (long) wordIndex);
                    wordIndexTv.setText(wordIndex + 1 + " / " + wordCount);
                    refreshWord(words, wordIndex);
                }
            }
        });

        // Stops at the first word: from index 0 the new value -1 fails the check, so nothing is
        // saved or redrawn.
        previousPageBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                wordIndex--;
                if (wordIndex >= 0) {
                    AppPreferences.getInstance().setCurrentIndexCategory("toefl", (long) wordIndex);
                    wordIndexTv.setText(wordIndex + 1 + " / " + wordCount);
                    refreshWord(words, wordIndex);
                }
            }
        });

        // Plays the word at the saved index, using the same URL choice as bindWord.
        speakerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                try {
                    String encodedString = URLEncoder.encode(words.get(wordIndex).getWord_key(), "utf-8").replace("+", "%20");

                    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                        String audioBaseUrl = firebaseRemoteConfig.getString("word_audio_from_cymero_url");
                        playAudio(audioBaseUrl + encodedString + ".mp3");
                    } else {
                        playAudio("https://dict.youdao.com/dictvoice?type=2&audio=" + encodedString);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        // The phonetic row is a second target for the same playback as the speaker icon.
        phoneticRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                try {
                    String encodedString = URLEncoder.encode(words.get(wordIndex).getWord_key(), "utf-8").replace("+", "%20");

                    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                        String audioBaseUrl = firebaseRemoteConfig.getString("word_audio_from_cymero_url");
                        playAudio(audioBaseUrl + encodedString + ".mp3");
                    } else {
                        playAudio("https://dict.youdao.com/dictvoice?type=2&audio=" + encodedString);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        learnSettingBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SettingControlDialogFragment fragment = new SettingControlDialogFragment();
                // getSupportFragmentManager() is passed in as the fragment manager that hosts the settings dialog, under
                // this tag.
                fragment.show(getSupportFragmentManager(), "SettingControlDialogFragment");
            }
        });
    }




    /**
     * The header is inflated against the list's parent with attachToRoot false, so its layout
     * params are resolved without adding it there; it is attached later as the adapter header.
     */
    private void
    setupExampleList()
    {


        headerView = getLayoutInflater().inflate(R.layout.header_meaing, (ViewGroup) exampleListRecyclerview.getParent(), false);



        exampleListRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list does not take part in nested scrolling with its parent.
        exampleListRecyclerview.setNestedScrollingEnabled(false);

    }



    /**
     * Plays one URL from scratch: any earlier player is stopped and released, a new one is built
     * with a listener, and the source is prepared with play-when-ready set, so a new request cuts
     * off the sound already playing.
     */
    private void
    playAudio(String url)
    {
        com.google.android.exoplayer2.DefaultRenderersFactory renderersFactory = new com.google.android.exoplayer2.DefaultRenderersFactory(this);
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector();
        DefaultLoadControl loadControl = new DefaultLoadControl();

        // Releasing first means at most one player and its renderers are alive at any time.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);
        // The evictor's budget is 100 * 3 * 1024 * 1024 = 314,572,800 bytes (300 MiB), and 10 *
        // 1024 * 1024 = 10,485,760 bytes (10 MiB) is the most one cache file holds before the sink
        // starts another.
        CacheDataSourceFactory cacheDataSourceFactory =
                new CacheDataSourceFactory(context, 100 * 3 * 1024 * 1024, 10 * 1024 * 1024);

        // This is the MediaSource representing the media to be played.
        com.google.android.exoplayer2.source.ExtractorMediaSource videoSource = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(url));

        new com.google.android.exoplayer2.util.EventLogger(trackSelector);


        // The listener belongs to this player only and goes away when the player is released.
        player.addListener(new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                Logger.d("onLoadingChanged " + isLoading);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger.d("onPlayerStateChanged " + playWhenReady);
                Logger.d("onPlayerStateChanged " + playbackState);

                if (speakerIv != null) {
                    // Buffering starts the looping speaker animation. Idle and ended stop it. The
                    // later check only casts the background, so it assumes the animation
                    // background was set by an earlier buffering state.
                    if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
                        speakerIv.setBackgroundResource(R.drawable.speaker_run);
                        AnimationDrawable frameAnimation = (AnimationDrawable) speakerIv.getBackground();
                        frameAnimation.setOneShot(false);
                        frameAnimation.start();
                    }

                    if (playWhenReady && (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED)) {
                        AnimationDrawable frameAnimation = (AnimationDrawable) speakerIv.getBackground();
                        frameAnimation.stop();
                        // Ends on frame 0, so the icon shows the animation's first frame once
                        // playback stops.
                        frameAnimation.selectDrawable(3);
                        frameAnimation.selectDrawable(0);
                    }
                }


            }

            @Override
            public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException e) {
                Logger.d("onPlayerError " + e.toString());
                // A message appears only for an HTTP failure while no network is connected; any
                // other error is only logged.
                if (e instanceof com.google.android.exoplayer2.ExoPlaybackException) {
                    if (e.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                        Logger.d("onPlayerError HttpDataSourceException");
                        if (!isNetworkAvailable()) {

                            // An open snackbar is dismissed and the reference cleared before a new
                            // one is made, so repeated failures show a single message; an
                            // IllegalArgumentException from dismiss is dropped.
                            if (snackbar != null) {
                                if (snackbar.isShown()) {
                                    try {
                                        snackbar.dismiss();
                                    } catch (IllegalArgumentException ignored) {

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    snackbar = null;
                                }
                            }

                            // Shown over the activity's content root and kept in snackbar so that
                            // the next failure can replace it.
                            snackbar = SnackbarUtils.showSnackbar(context, findViewById(android.R.id.content),
                                    getResources().getString(R.string.play_audio_error_no_network), -1, -1,
                                    androidx.core.content.ContextCompat.getColor(context, R.color.colorDarModeGrey));
                            snackbar.show();




                        }
                    }
                }

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {
                Logger.d("onSeekProcessed");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }
        });

        // Prepare the player with the source.
        if (player.getPlayWhenReady()) {
            // Both branches prepare this source and start playing as soon as it is ready; the
            // first branch also stops the player before preparing.
            player.stop();
            player.prepare(videoSource);
            player.setPlayWhenReady(true);
        } else {
            player.prepare(videoSource);
            player.setPlayWhenReady(true);
        }

    }

    /**
     * Does nothing when the player is already null, and nulls the field after releasing it, so a
     * second call is harmless.
     */
    private void
    releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Builds data sources that read the word-media disk cache first, fall back to the network on a
     * miss, and write what they download back into the cache.
     */
    private class
    CacheDataSourceFactory implements com.google.android.exoplayer2.upstream.DataSource.Factory {

        private final Context context;
        private final long maxCacheBytes;
        private final long maxFileSize;
        /**
         * Source for cache misses: an HTTP factory with the app-name user agent, wrapped by
         * DefaultDataSourceFactory so that non-HTTP URIs are handled as well.
         */
        private final com.google.android.exoplayer2.upstream.DefaultDataSourceFactory sourceFactory;

        CacheDataSourceFactory(
                Context context, long maxCacheBytes, long maxFileSize) {

            this.context = context;
            this.maxCacheBytes = maxCacheBytes;
            this.maxFileSize = maxFileSize;
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            this.sourceFactory =
                    new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(
                            context, bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        }


        /**
         * Every data source made reads through the one cache that the app keeps for the folder.
         */
        @Override
        public com.google.android.exoplayer2.upstream.DataSource createDataSource() {


            // A new evictor with the same budget is built on each call; MainApp.getWordMediaCache
            // supplies the SimpleCache for the "word_media" folder under the app's cache
            // directory.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheBytes);
            SimpleCache simpleCache = MainApp.getWordMediaCache(new File(context.getCacheDir(), "word_media"), evictor);


            // Cached data is read through FileDataSource; misses go to the HTTP source and are
            // written by CacheDataSink in files of at most maxFileSize. FLAG_BLOCK_ON_CACHE waits
            // while another reader holds the same entry, FLAG_IGNORE_CACHE_ON_ERROR bypasses the
            // cache for the rest of a read after a cache error, and the final null means no cache
            // event listener.
            return new com.google.android.exoplayer2.upstream.cache.CacheDataSource(
                    simpleCache,
                    sourceFactory.createDataSource(),
                    new FileDataSource(),
                    new com.google.android.exoplayer2.upstream.cache.CacheDataSink(simpleCache,  maxFileSize),
                    // cache behaviour flags
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                    null);
        }
    }


    /**
     * Replaces all four margins, in pixels, and requestLayout makes them take effect; a view whose
     * layout params carry no margins is left as it is.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }



    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when it is not
     * found, so callers then get no offset.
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
     * Hides the previous control on the first word and the next control on the last word;
     * INVISIBLE keeps their space so the layout does not shift. Index 0 is checked first, so a
     * one-word list keeps the next control visible.
     */
    private void
    updatePageButtons(int wordIndex)
    {
        if (wordIndex == 0) {
            previousPageRlyt.setVisibility(View.INVISIBLE);
            nextPageRlyt.setVisibility(View.VISIBLE);
        } else if (wordIndex == words.size() - 1) {
            previousPageRlyt.setVisibility(View.VISIBLE);
            nextPageRlyt.setVisibility(View.INVISIBLE);
        }
        else {
            previousPageRlyt.setVisibility(View.VISIBLE);
            nextPageRlyt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws for a new index the way bindWord does, but keeps the existing adapter and header: it
     * refills exampleSentences, updates the keyword and calls notifyDataSetChanged. bindWord must
     * have run first, because exampleAdapter is used here without a null check.
     */
    private void
    refreshWord(List<Word> words, int wordIndex)
    {

        updatePageButtons(wordIndex);

        Word word = words.get(wordIndex);
        Logger.d(word.getWord_key());


        wordTv.setText(word.getWord_key());
        wordTv.setTextColor(getResources().getColor(R.color.colorHeightLight));
        phoneticTv.setText("/ " + word.getPhonetic() + " /");


        ((TextView) headerView.findViewById(R.id.def_1_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_2_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_3_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_4_tv)).setVisibility(View.GONE);

        // Same parts format, string layout and four-row limit as in bindWord.
        JSONArray partsArray;
        try {
            partsArray = new JSONArray(word.getParts());

            for (int i = 0; i < partsArray.length(); i++) {
                JSONObject partObject = partsArray.getJSONObject(i);
                String part = partObject.getString("part");
                JSONArray means = partObject.getJSONArray("means");
                String meaning = part + " ";
                for (int i2 = 0; i2 < means.length(); i2++) {

                    if (i2 < means.length()) {


                            if (i2 == 0) {
                                meaning += " " + means.getString(i2);
                            } else {
                                meaning += "\uFF0C" + means.getString(i2);
                            }
                        }


                    }

                if (i == 0) {
                    ((TextView) headerView.findViewById(R.id.def_1_tv)).setText(meaning);
                    ((TextView) headerView.findViewById(R.id.def_1_tv)).setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ((TextView) headerView.findViewById(R.id.def_2_tv)).setText(meaning);
                    ((TextView) headerView.findViewById(R.id.def_2_tv)).setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    ((TextView) headerView.findViewById(R.id.def_3_tv)).setText(meaning);
                    ((TextView) headerView.findViewById(R.id.def_3_tv)).setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    ((TextView) headerView.findViewById(R.id.def_4_tv)).setText(meaning);
                    ((TextView) headerView.findViewById(R.id.def_4_tv)).setVisibility(View.VISIBLE);
                }

            }
        }
            catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            // Refilled in place; the adapter is notified further down, once the keyword is
            // updated.
            exampleSentences.clear();
            JSONArray exampleArray = new JSONArray(word.getSentences());

            for (int i = 0; i < exampleArray.length(); i++) {
                JSONObject sentenceObject = exampleArray.getJSONObject(i);
                String meaning = sentenceObject.getString("tranSent");
                String original = sentenceObject.getString("orgSent");

                ExampleSentence sentence = new ExampleSentence();
                sentence.setTranSent(meaning);
                sentence.setOrgSent(original);
                exampleSentences.add(sentence);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        exampleAdapter.setKeyword(word.getWord_key());
        // Redraws the header and the rows from the refilled list without replacing the adapter.
        exampleAdapter.notifyDataSetChanged();
        exampleListRecyclerview.scrollToPosition(0);

        // Same auto-play URL choice as bindWord.
        if (AppPreferences.getInstance().isAutoPlay()) {
            try {
                String encodedString = URLEncoder.encode(words.get(wordIndex).getWord_key(), "utf-8").replace("+", "%20");
                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {

                    String audioBaseUrl = firebaseRemoteConfig.getString("word_audio_from_cymero_url");
                    playAudio(audioBaseUrl + encodedString + ".mp3");
                } else {
                    playAudio("https://dict.youdao.com/dictvoice?type=2&audio=" + encodedString);
                }


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed so that no playback outlives it.
        releasePlayer();
    }



    /**
     * Settings changes arrive as ShowExamplesEvents on the main thread. The list is redrawn
     * because the adapter may render differently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void
    onEvent(ShowExamplesEvent event)
    {
        // An event that arrives before the first bindWord finds no adapter and is dropped.
        if (exampleAdapter != null) {
            exampleAdapter.setShowText(event.enabled);
            exampleAdapter.notifyDataSetChanged();

            if (exampleListRecyclerview != null) {
                exampleListRecyclerview.scrollToPosition(0);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events reach onEvent only while the
        // activity is started; the two calls must stay paired, because EventBus throws when the
        // same subscriber registers twice.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }



    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here stops delivery once the activity is no longer visible, and allows
        // onStart to register again without error.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
