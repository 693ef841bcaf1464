/*
 * Runs a listening selection test. Like WordListeningTestActivity it draws wordNumber random words
 * from the Realm word table chosen by the "type" extra (1 favorite, 2 confusion, 3 remembered) and
 * plays each one, but here a card offers the word among two other words of the same table, and a
 * tap on a choice answers it. The copy that is the card's answer has isSelectionAnswer set. Missed
 * cards are offered again in a retest round, and the end opens TestResultWordListActivity with the
 * first round's words. WordListeningSelectionTestToZhActivity asks for the Chinese meaning instead.
 */
package net.cymero.wordcow.acts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.white.progressview.HorizontalProgressView;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.WordListeningSelectionTestAdapter;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.callback.SelectListener;
import net.cymero.wordcow.dialog.MessageDialog;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.g.CoinGate;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.parceler.Parcels;

public class WordListeningSelectionTestActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_toolbar_iv)
    ImageView toolbarToolbarIv;
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spelling_test_main_rlyt)
    RelativeLayout mainRlyt;
    @BindView(R.id.adViewBottom)
    AdView adViewBottom;
    @BindView(R.id.adViewBottom_rlyt)
    RelativeLayout adViewBottomRlyt;
    @BindView(R.id.test_horizontal_progress)
    HorizontalProgressView testHorizontalProgress;

    /**
     * Toolbar titles of types 1 to 3, and the views of a card that are its three choices, in slot
     * order. The Chinese variant replaces both.
     */
    int[] titles = {R.string.word_list_title_favorite_selection_test,
            R.string.word_list_title_confusion_selection_test, R.string.word_list_title_remembered_selection_test};
    int[] choiceIds = {R.id.selection_word_1_tv, R.id.selection_word_2_tv, R.id.selection_word_3_tv};

    Realm realm = null;
    private SimpleExoPlayer player;
    BaseQuickAdapter adapter;
    int testType = 1;
    int wordNumber = 5;
    /**
     * The card being answered, and the last card answered (-1 for none in this round), so that
     * each card takes one tap.
     */
    int currentPosition = 0;
    int lastInputPosition = -1;
    int progress = 1;
    String title = "";
    /**
     * The cards of the current round, each three copies of the type's entity. The adapter holds
     * this list, so a retest refills it in place with the missed cards.
     */
    List<List<RealmObject>> cards = new ArrayList<>();
    List<List<RealmObject>> mistakes = new ArrayList<>();
    /**
     * The first round's answers, in card order, for the result screen.
     */
    ArrayList<RealmObject> allWords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_listening_selection_test);
        ButterKnife.bind(this);
        AppPreferences.init2(MainApp.getInstance());

        testType = getIntent().getIntExtra("type", 1);
        wordNumber = getIntent().getIntExtra("word_number", wordNumber);
        testHorizontalProgress.setMax(wordNumber);
        testHorizontalProgress.setProgress(progress);
        title = getResources().getString(titles[testType - 1]);
        toolbar.setTitle("");
        toolbarTitleTv.setText(title);
        toolbarToolbarIv.setImageResource(R.drawable.ic_action_listening_test);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same banner gate as the other tests.
        if (AppPreferences.getInstance().isBottomAdEnabled() && !CoinGate.hasEnoughCoins(MainApp.getInstance())) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adViewBottom.loadAd(new AdRequest.Builder().build());
        } else {
            adViewBottom.setVisibility(View.GONE);
        }

        realm = Realm.getDefaultInstance();
        Class table = testType == 1 ? FavoriteWord.class : testType == 2 ? ConfusionWord.class : RememberedWord.class;
        RealmQuery query = realm.where(table);
        query.distinct("word_key");
        query.sort("word_key", Sort.ASCENDING);
        RealmResults results = query.findAll();
        // As in the listening test, wordNumber distinct rows in draw order, so the table must hold
        // at least that many rows, and three for the choices. Each answer gets two other rows and
        // takes a random slot among them.
        List<Integer> answers = new ArrayList<>();
        Random random = new Random();
        while (answers.size() < wordNumber) {
            int answer = random.nextInt(results.size());
            if (!answers.contains(answer)) {
                answers.add(answer);
                List<Integer> choices = new ArrayList<>();
                choices.add(answer);
                while (choices.size() < 3) {
                    int other = random.nextInt(results.size());
                    if (!choices.contains(other)) {
                        choices.add(other);
                    }
                }
                Collections.shuffle(choices, random);
                List<RealmObject> card = new ArrayList<>();
                for (int choice : choices) {
                    card.add(copy(results.get(choice), choice == answer));
                }
                cards.add(card);
                allWords.add(card.get(choices.indexOf(answer)));
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        adapter = createAdapter(cards, dm.widthPixels);
        adapter.addChildClickViewIds(choiceIds);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                checkAnswer(position, view);
            }
        });
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Cards move on only by answering: a drag is taken from the list, taps reach the choices.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return e.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        playAnswer(0);
    }

    BaseQuickAdapter createAdapter(List cards, int width) {
        return new WordListeningSelectionTestAdapter(R.layout.item_word_listening_selection_test, cards, testType, width, this);
    }

    /**
     * A copy of a row of the type's table, outside Realm, marked when it is its card's answer.
     */
    RealmObject copy(Object row, boolean answer) {
        if (testType == 1) {
            FavoriteWord word = new FavoriteWord((FavoriteWord) row);
            word.setSelectionAnswer(answer);
            return word;
        } else if (testType == 2) {
            ConfusionWord word = new ConfusionWord((ConfusionWord) row);
            word.setSelectionAnswer(answer);
            return word;
        }
        RememberedWord word = new RememberedWord((RememberedWord) row);
        word.setSelectionAnswer(answer);
        return word;
    }

    /**
     * The slot of the card's answer, and its word.
     */
    int answerSlot(List<RealmObject> card) {
        for (int i = 0; i < card.size(); i++) {
            RealmObject word = card.get(i);
            if (testType == 1 ? ((FavoriteWord) word).isSelectionAnswer()
                    : testType == 2 ? ((ConfusionWord) word).isSelectionAnswer() : ((RememberedWord) word).isSelectionAnswer()) {
                return i;
            }
        }
        return -1;
    }

    String answerWord(List<RealmObject> card) {
        RealmObject word = card.get(answerSlot(card));
        return testType == 1 ? ((FavoriteWord) word).getWord_key()
                : testType == 2 ? ((ConfusionWord) word).getWord_key() : ((RememberedWord) word).getWord_key();
    }

    /**
     * Grades a tap on a choice of the current card. The right choice turns green; a wrong one
     * turns red and shakes, the answer turns green and the card joins the retest. The answer is
     * played again, and after the same pauses as the listening test (2600 ms right, 2300 ms wrong)
     * the next card comes, or the round ends.
     */
    void checkAnswer(final int position, View choice) {
        if (position != currentPosition || position == lastInputPosition) {
            return;
        }
        lastInputPosition = position;
        List<RealmObject> card = cards.get(position);
        int answerId = choiceIds[answerSlot(card)];
        boolean correct = choice.getId() == answerId;
        ((TextView) choice).setTextColor(ContextCompat.getColor(this, correct ? R.color.colorSpellingCorrect : R.color.colorSpellingWrong));
        if (!correct) {
            choice.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            ((TextView) ((View) choice.getParent()).findViewById(answerId)).setTextColor(ContextCompat.getColor(this, R.color.colorSpellingCorrect));
            mistakes.add(card);
        }
        playAnswer(position);
        choice.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (position + 1 < cards.size()) {
                    recyclerView.smoothScrollToPosition(position + 1);
                    currentPosition = position + 1;
                    testHorizontalProgress.setProgress(++progress);
                    playAnswer(position + 1);
                } else {
                    showRetestDialog();
                }
            }
        }, correct ? 1000 + 1600 : 1000 + 1300);
    }

    /**
     * Ends a round as the listening test does: with mistakes, their cards become the round and a
     * dialog offers the retest (no opens the result screen); without, the result screen opens.
     */
    private void showRetestDialog() {
        if (mistakes.size() > 0) {
            cards.clear();
            cards.addAll(mistakes);
            mistakes.clear();
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setHeaderColor(R.color.colorSwipeButton);
            messageDialog.setTitleText(getResources().getString(R.string.test_retest_msg_title));
            messageDialog.setDismissible(false);
            messageDialog.setMessageText(getResources().getString(R.string.test_retest_msg));
            messageDialog.setNegativeButton(getResources().getString(R.string.button_no), new SelectListener() {
                @Override
                public void onSelect(MessageDialog dialog) {
                    finish();
                    openResultScreen();
                }
            });
            messageDialog.setPositiveButton(getResources().getString(R.string.button_yes), new SelectListener() {
                @Override
                public void onSelect(MessageDialog dialog) {
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    currentPosition = 0;
                    lastInputPosition = -1;
                    testHorizontalProgress.setMax(cards.size());
                    progress = 1;
                    testHorizontalProgress.setProgress(progress);
                    playAnswer(0);
                }
            });
            messageDialog.show();
        } else {
            finish();
            openResultScreen();
        }
    }

    private void openResultScreen() {
        Intent openTestResult = new Intent(this, TestResultWordListActivity.class);
        openTestResult.putExtra("title", title);
        openTestResult.putExtra("type", testType);
        openTestResult.putExtra("word_list", Parcels.wrap(allWords));
        openTestResult.putExtra("word_number", wordNumber);
        openTestResult.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(openTestResult);
    }

    /**
     * Plays the answer of the card at position, from the listening test's source.
     */
    void playAnswer(int position) {
        try {
            String encoderKey = URLEncoder.encode(answerWord(cards.get(position)), "utf-8").replace("+", "%20");
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            String play_url;
            if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                play_url = firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3";
            } else {
                play_url = "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey;
            }
            releasePlayer();
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), new DefaultTrackSelector(), new DefaultLoadControl());
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            String userAgent = Util.getUserAgent(this, getResources().getString(R.string.app_name));
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
            player.prepare(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(play_url)));
            player.setPlayWhenReady(true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        releasePlayer();
    }
}
