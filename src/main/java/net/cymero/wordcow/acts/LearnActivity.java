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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.c0;
import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.h0.n;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.k0.l;
import com.google.android.exoplayer2.k0.p;
import com.google.android.exoplayer2.k0.q;
import com.google.android.exoplayer2.k0.r;
import com.google.android.exoplayer2.k0.w.i_2;
import com.google.android.exoplayer2.k0.w.j_2;
import com.google.android.exoplayer2.l0.z;
import com.google.android.exoplayer2.t;
import com.google.android.exoplayer2.u;
import com.google.firebase.remoteconfig.g_2;

import d.f.a.f_2;

import e.a.a.e_2;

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
import net.cymero.wordcow.flags.ToggleHolder;
import net.cymero.wordcow.fragment.SettingControlDialogFragment;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.g.SnackbarUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LearnActivity extends AppCompatActivity {
    Context                         context;
    TSnackbar                       snackbar;
    @BindView(R.id.exampleList_recyclerview)
    RecyclerView                    exampleListRecyclerview;

    View                            headerView;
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

    List<Word>                      words;
    int                             wordCount = 0;
    List<ExampleSentence>           exampleSentences = new ArrayList<>();
    private b0 player;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        // On API 19 and 20 only the translucent status flag applies. From API 21 it is cleared
        // again and replaced by a transparent, drawn status bar, so the layout sits under the bar
        // in both cases.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // For API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_learn);
        ButterKnife.a(this);
        // The fake toolbar is pushed down by the status bar height because the content is laid out
        // fullscreen behind the status bar.
        setViewMargins(fakeToolbarRlyt, 0, getStatusBarHeight(), 0, 0);

        context = this;




        AppPreferences.init2(MainApp.getInstance());
        setupBackground();
        setupExampleList();
        setupListeners();

        // The list is loaded after the setup calls, so the listeners must not run before this line
        // sets words. An empty category leaves words empty, and the bindWord call below then fails
        // on get(0).
        words = ((MainApp) (getApplication())).daoSession.getWordDao().queryBuilder().where(WordDao.Properties.Category.eq("toefl")).list();
        wordCount = words.size();

        // The stored index is zero-based and the label is one-based. For example, stored index 4
        // of 120 words shows "5 / 120".
        wordIndexTv.setText(AppPreferences.getInstance().getCurrentIndexCategory("toefl") + 1 + " / " + wordCount);
        bindWord(words, (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl"));
    }





    /**
     * Builds the adapter and binds the word at wordIndex. It is only meant for the first bind.
     * Later moves go through refreshWord, which reuses the adapter. wordIndex must be within
     * 0..words.size()-1, or get() throws.
     */
    private void
    bindWord(List<Word> words, int wordIndex)
    {

        updatePageButtons(wordIndex);

        Word word = words.get(wordIndex);
        f_2.b(word.getWord_key());


        wordTv.setText(word.getWord_key());
        wordTv.setTextColor(getResources().getColor(R.color.colorHeightLight));
        phoneticTv.setText("/ " + word.getPhonetic() + " /");


        ((TextView) headerView.findViewById(R.id.def_1_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_2_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_3_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_4_tv)).setVisibility(View.GONE);

        // Parts are a JSON array of {"part", "means"}. Only the first four parts are shown, one
        // per def_N_tv. The header fields are hidden first, so fields left over from a longer
        // earlier word don't stay visible.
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
            // Bad JSON stops the loop where it fails. Parts already shown stay visible, and the
            // rest stay hidden.
            e.printStackTrace();
        }


        try {
            // The list is cleared before parsing, so a word whose sentences fail to parse shows no
            // examples or only the ones read before the error. Old sentences are never kept.
            exampleSentences.clear();
            JSONArray exampleArray = new JSONArray(word.getSentences());


            for (int i = 0; i < exampleArray.length(); i++) {
                JSONObject sentenceObject = exampleArray.getJSONObject(i);
                String meaning = sentenceObject.getString("tranSent");
                String original = sentenceObject.getString("orgSent");

                ExampleSentence sentence = new ExampleSentence();
                sentence.setTranslation(meaning);
                sentence.setOriginal(original);
                exampleSentences.add(sentence);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        // The adapter holds the exampleSentences list itself. refreshWord depends on this: it
        // edits that same list and only calls notifyDataSetChanged.
        exampleAdapter = new ExampleAdapter(R.layout.item_example_setence, exampleSentences);
        exampleAdapter.addHeaderView(headerView);
        exampleAdapter.setKeyword(word.getWord_key());
        exampleListRecyclerview.setAdapter(exampleAdapter);
        exampleListRecyclerview.m1(0);


        if (AppPreferences.getInstance().isAutoPlay()) {
            try {
                // URLEncoder turns spaces into "+". Replacing them with "%20" keeps multi-word
                // keys valid in a URL path and in a query. For example, "look up" becomes
                // "look%20up".
                String encodedString = URLEncoder.encode(words.get(wordIndex).getWord_key(), "utf-8").replace("+", "%20");
                g_2 firebaseRemoteConfig = g_2.f();
                // Remote config decides the audio source. When the flag is set, the URL is the
                // configured base + the encoded word + ".mp3". Otherwise the public dictvoice URL
                // is used, with the word as the audio parameter.
                if (firebaseRemoteConfig.e("word_audio_from_cymero_enable")) {

                    String audioBaseUrl = firebaseRemoteConfig.h("word_audio_from_cymero_url");
                    playAudio(audioBaseUrl + encodedString + ".mp3");
                } else {
                    playAudio("https://dict.youdao.com/dictvoice?type=2&audio=" + encodedString);
                }


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    private void
    setupBackground()
    {
        backgroundIv.setBackgroundResource(R.drawable.wallpaper02);

        // The blur runs after layout is posted, so blurBackgroundRlyt has a size by the time it is
        // drawn into.
        backgroundIv.post(new Runnable() {
            @Override
            public void run() {
                h.a.a.a_2.a_3 blurFactor = h.a.a.a_2.b(MainApp.getContext());
                blurFactor.e(5);
                blurFactor.d(blurBackgroundRlyt);
            }
        });
    }

    private void
    setupListeners()
    {

        copyRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The word to copy is looked up by the stored index, not by the text on screen.
                int index = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                Word word = words.get(index);
                String wordWillBeCopied = word.getWord_key();

                ClipboardManager clipboardManager = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);

                //创建一个新的文本clip对象
                ClipData clipData = ClipData.newPlainText("copy_word", wordWillBeCopied);
                clipboardManager.setPrimaryClip(clipData);
                e_2.a(context, getResources().getString(R.string.copy_text_done), R.drawable.ic_speaker, R.color.colorHalfTransparent, 0, false, true).show();


            }
        });

        // This and the "known yes" handler behave the same. The index moves forward only while
        // wordIndex + 1 <= words.size(), so at the last word a tap does nothing.
        knownNoRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                wordIndex++;
                if (wordIndex + 1 <= words.size()) {
                    AppPreferences.getInstance().setCurrentIndexCategory("toefl", wordIndex);
                    wordIndexTv.setText(wordIndex + 1 + " / " + wordCount);
                    refreshWord(words, wordIndex);
                }

            }
        });

        knownYesRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                wordIndex++;
                if (wordIndex + 1 <= words.size()) {
                    AppPreferences.getInstance().setCurrentIndexCategory("toefl", wordIndex);
                    wordIndexTv.setText(wordIndex + 1 + " / " + wordCount);
                    refreshWord(words, wordIndex);
                }

            }
        });

        // Unlike the other handlers, this one has no upper bound check. It relies on
        // updatePageButtons hiding the next button on the last word.
        nextPageBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                wordIndex++;
                AppPreferences.getInstance().setCurrentIndexCategory("toefl", wordIndex);
                wordIndexTv.setText(wordIndex + 1 + " / " + wordCount);
                refreshWord(words, wordIndex);
            }
        });

        previousPageBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                wordIndex--;
                // At index 0 nothing is saved or redrawn, so the index never goes below zero.
                if (wordIndex >= 0) {
                    AppPreferences.getInstance().setCurrentIndexCategory("toefl", wordIndex);
                    wordIndexTv.setText(wordIndex + 1 + " / " + wordCount);
                    refreshWord(words, wordIndex);
                }
            }
        });

        // The speaker and phonetic taps play the same URL as autoplay, chosen by the same remote
        // config flag.
        speakerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                try {
                    String encodedString = URLEncoder.encode(words.get(wordIndex).getWord_key(), "utf-8").replace("+", "%20");

                    g_2 firebaseRemoteConfig = g_2.f();
                    if (firebaseRemoteConfig.e("word_audio_from_cymero_enable")) {
                        String audioBaseUrl = firebaseRemoteConfig.h("word_audio_from_cymero_url");
                        playAudio(audioBaseUrl + encodedString + ".mp3");
                    } else {
                        playAudio("https://dict.youdao.com/dictvoice?type=2&audio=" + encodedString);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        phoneticRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int wordIndex = (int) AppPreferences.getInstance().getCurrentIndexCategory("toefl");
                try {
                    String encodedString = URLEncoder.encode(words.get(wordIndex).getWord_key(), "utf-8").replace("+", "%20");

                    g_2 firebaseRemoteConfig = g_2.f();
                    if (firebaseRemoteConfig.e("word_audio_from_cymero_enable")) {
                        String audioBaseUrl = firebaseRemoteConfig.h("word_audio_from_cymero_url");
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
                // u() is passed in as the fragment manager that hosts the settings dialog, under
                // this tag.
                fragment.w1(u(), "SettingControlDialogFragment");
            }
        });
    }




    private void
    setupExampleList()
    {


        // The header is inflated against the list's parent but not attached (the false argument),
        // because the adapter adds it as the header row.
        headerView = getLayoutInflater().inflate(R.layout.header_meaing, (ViewGroup) exampleListRecyclerview.getParent(), false);



        exampleListRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls as part of its scrolling parent
        // instead of on its own.
        exampleListRecyclerview.setNestedScrollingEnabled(false);

    }



    /**
     * Each call discards the previous player and builds a new one. Only one clip can play at a
     * time, and a new tap cuts off audio that is still playing.
     */
    private void
    playAudio(String url)
    {
        com.google.android.exoplayer2.e_2 renderersFactory = new com.google.android.exoplayer2.e_2(this);
        com.google.android.exoplayer2.j0.b_2 extractorsFactory = new com.google.android.exoplayer2.j0.b_2();
        c_2 loadControl = new c_2();

        // The old player is stopped and released before the reference is replaced. Otherwise it
        // would keep running with no way to reach it.
        if (player != null) {
            player.stop();
            player.a();
            player = null;
        }

        player = h_2.a(renderersFactory, extractorsFactory, loadControl);
        // The cache limit is 100 * 3 * 1024 * 1024 = 314572800 bytes (300 MiB) in total, and each
        // cached file is capped at 10 MiB. These values are passed in as longs, but they are
        // computed as int, which still fits.
        CacheDataSourceFactory cacheDataSourceFactory =
                new CacheDataSourceFactory(context, 100 * 3 * 1024 * 1024, 10 * 1024 * 1024);

        // This is the MediaSource representing the media to be played.
        com.google.android.exoplayer2.h0.d_2 videoSource = new com.google.android.exoplayer2.h0.d_2.b_2(cacheDataSourceFactory).a(Uri.parse(url));

        new com.google.android.exoplayer2.l0.g_2(extractorsFactory);


        // The listener only drives the speaker animation and the offline message. The other
        // callbacks are left empty.
        player.f(new u.a_2() {
            @Override
            public void f(boolean b) {
                f_2.b("onLoadingChanged " + b);
            }

            @Override
            public void l(c0 timeline, Object o, int i) {

            }

            @Override
            public void d(boolean playWhenReady, int playbackState) {
                f_2.b("onPlayerStateChanged " + playWhenReady);
                f_2.b("onPlayerStateChanged " + playbackState);

                if (speakerIv != null) {
                    // State 2 starts the looping speaker animation. States 1 and 4 stop it. The
                    // later check only casts the background, so it assumes the animation
                    // background was set by an earlier state 2.
                    if (playWhenReady && playbackState == 2) {
                        speakerIv.setBackgroundResource(R.drawable.speaker_run);
                        AnimationDrawable frameAnimation = (AnimationDrawable) speakerIv.getBackground();
                        frameAnimation.setOneShot(false);
                        frameAnimation.start();
                    }

                    if (playWhenReady && (playbackState == 1 || playbackState == 4)) {
                        AnimationDrawable frameAnimation = (AnimationDrawable) speakerIv.getBackground();
                        frameAnimation.stop();
                        // Frame 3 is selected before frame 0, so the drawable moves back to its
                        // first frame when the animation stops.
                        frameAnimation.selectDrawable(3);
                        frameAnimation.selectDrawable(0);
                    }
                }


            }

            @Override
            public void m(com.google.android.exoplayer2.f_2 e) {
                f_2.b("onPlayerError " + e.toString());
                if (e instanceof com.google.android.exoplayer2.f_2) {
                    // The message appears only for an HTTP data source error while the device has
                    // no network. Other playback errors are only logged.
                    if (((com.google.android.exoplayer2.f_2) e).getCause() instanceof r.b_2) {
                        f_2.b("onPlayerError HttpDataSourceException");
                        if (!isNetworkAvailable()) {

                            // A snackbar that is still showing is dismissed before a new one is
                            // made, so repeated errors don't pile up messages.
                            if (snackbar != null) {
                                if (snackbar.p()) {
                                    try {
                                        snackbar.j();
                                    } catch (IllegalArgumentException ignored) {

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    snackbar = null;
                                }
                            }

                            snackbar = SnackbarUtils.showSnackbar(context, findViewById(android.R.id.content),
                                    getResources().getString(R.string.play_audio_error_no_network), -1, -1,
                                    androidx.core.content.a_2.c(context, R.color.colorDarModeGrey));
                            snackbar.v();




                        }
                    }
                }

            }

            @Override
            public void c(t playbackParameters) {

            }

            @Override
            public void n() {
                f_2.b("onSeekProcessed");
            }

            @Override
            public void t(n trackGroups, com.google.android.exoplayer2.j0.f_2 trackSelections) {

            }

            @Override
            public void g(int i) {

            }
        });

        // Prepare the player with the source.
        if (player.e()) {
            player.stop();
            player.b(videoSource);
            player.d(true);
        } else {
            player.b(videoSource);
            player.d(true);
        }

    }

    /**
     * Called only from onDestroy. It is safe to call more than once because the reference is set
     * to null.
     */
    private void
    releasePlayer() {
        if (player != null) {
            player.stop();
            player.a();
            player = null;
        }
    }

    /**
     * A data source factory that reads through a disk cache in cacheDir/word_media. Cache misses
     * go to the network through the default source with the app's user agent.
     */
    private class
    CacheDataSourceFactory implements com.google.android.exoplayer2.k0.h_2.a_2 {

        private final Context context;
        private final long maxCacheBytes;
        private final long maxFileSize;
        private final com.google.android.exoplayer2.k0.n sourceFactory;

        CacheDataSourceFactory(
                Context context, long maxCacheBytes, long maxFileSize) {

            this.context = context;
            this.maxCacheBytes = maxCacheBytes;
            this.maxFileSize = maxFileSize;
            String userAgent = z.w(context, context.getString(R.string.app_name));
            l bandwidthMeter = new l();
            this.sourceFactory =
                    new com.google.android.exoplayer2.k0.n(
                            context, bandwidthMeter, new p(userAgent, bandwidthMeter));
        }


        /**
         * A new cache object for the same folder is created every time a data source is made. The
         * flag 3 and the null listener are passed as shown.
         */
        @Override
        public com.google.android.exoplayer2.k0.h_2 a() {


            i_2 evictor = new i_2(maxCacheBytes);
            j_2 simpleCache = new j_2(new File(context.getCacheDir(), "word_media"), evictor);


            return new com.google.android.exoplayer2.k0.w.c_2(
                    simpleCache,
                    sourceFactory.a(),
                    new q(),
                    new com.google.android.exoplayer2.k0.w.b_2(simpleCache,  maxFileSize),
                    // cache behaviour flags
                    3,
                    null);
        }
    }


    /**
     * Does nothing when the view's layout params carry no margins.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }



    /**
     * Returns 0 when the platform has no status_bar_height dimension, so the toolbar then gets no
     * extra top margin.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }



    private void
    updatePageButtons(int wordIndex)
    {
        // Index 0 is checked first. With a one-word list the next button therefore stays visible
        // even though there is no next word.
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
     * Rebinds the same way as bindWord, but reuses the existing adapter and header instead of
     * creating new ones. It must only run after bindWord has set up exampleAdapter.
     */
    private void
    refreshWord(List<Word> words, int wordIndex)
    {

        updatePageButtons(wordIndex);

        Word word = words.get(wordIndex);
        f_2.b(word.getWord_key());


        wordTv.setText(word.getWord_key());
        wordTv.setTextColor(getResources().getColor(R.color.colorHeightLight));
        phoneticTv.setText("/ " + word.getPhonetic() + " /");


        ((TextView) headerView.findViewById(R.id.def_1_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_2_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_3_tv)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.def_4_tv)).setVisibility(View.GONE);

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
            exampleSentences.clear();
            JSONArray exampleArray = new JSONArray(word.getSentences());

            for (int i = 0; i < exampleArray.length(); i++) {
                JSONObject sentenceObject = exampleArray.getJSONObject(i);
                String meaning = sentenceObject.getString("tranSent");
                String original = sentenceObject.getString("orgSent");

                ExampleSentence sentence = new ExampleSentence();
                sentence.setTranslation(meaning);
                sentence.setOriginal(original);
                exampleSentences.add(sentence);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        exampleAdapter.setKeyword(word.getWord_key());
        exampleAdapter.notifyDataSetChanged();
        // Scrolls back to the top, so a new word is never shown partly scrolled.
        exampleListRecyclerview.m1(0);

        if (AppPreferences.getInstance().isAutoPlay()) {
            try {
                String encodedString = URLEncoder.encode(words.get(wordIndex).getWord_key(), "utf-8").replace("+", "%20");
                g_2 firebaseRemoteConfig = g_2.f();
                if (firebaseRemoteConfig.e("word_audio_from_cymero_enable")) {

                    String audioBaseUrl = firebaseRemoteConfig.h("word_audio_from_cymero_url");
                    playAudio(audioBaseUrl + encodedString + ".mp3");
                } else {
                    playAudio("https://dict.youdao.com/dictvoice?type=2&audio=" + encodedString);
                }


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as offline when there is no active network or when it is not connected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }



    /**
     * Settings changes arrive as ToggleHolder events on the main thread. The list is redrawn
     * because the adapter may render differently.
     */
    @m(threadMode = ThreadMode.MAIN)
    public void
    onEvent(ToggleHolder toggleHolder)
    {
        if (exampleAdapter != null) {
            exampleAdapter.notifyDataSetChanged();

            if (exampleListRecyclerview != null) {
                exampleListRecyclerview.m1(0);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registers in onStart and unregisters in onStop, so events are only received while the
        // activity is visible.
        org.greenrobot.eventbus.c_2.c().o(this);
    }



    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.c_2.c().q(this);
    }
}
