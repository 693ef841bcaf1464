/*
 * Loads the chosen type's saved words from Realm into words, hands a filtered copy to
 * WordListAdapter, and keeps the shown rows in step with the search text, sort order and swipes.
 * Tapping a row looks up the full word by its key in the word database and opens
 * SingleWordActivity. Tapping a speaker streams the pronunciation through one static ExoPlayer,
 * which releasePlayer frees when the screen pauses. When swiping is enabled, a swiped row's Realm
 * object is deleted in a transaction. onRestart reloads and filters again, and the Realm instance
 * opened in onCreate is closed in onDestroy.
 */
package net.cymero.wordcow.acts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.WordListAdapter;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.db.Word;
import net.cymero.wordcow.db.WordDao;
import net.cymero.wordcow.dialog.MessageDialog;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.g.CoinGate;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.ParcebleWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.parceler.Parcels;

/**
 * One of the user's word lists, chosen by the extra "type" the daily word screen's drawer sends:
 * 1 favourite words, 2 easily confused words, 3 remembered words.
 */
public class WordListActivity extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appbar_layout) AppBarLayout appbarLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.toolbar_toolbar_iv) ImageView toolbarToolbarIv;
    @BindView(R.id.toolbar_title_tv) TextView toolbarTitleTv;
    @BindView(R.id.adViewBottom) AdView adViewBottom;
    @BindView(R.id.adViewBottom_rlyt) RelativeLayout adViewBottomRlyt;
    @BindView(R.id.searchView) SearchView searchView;
    Context context;
    /**
     * Any value other than 1, 2 or 3 leaves the title and icon unset and the list empty, since no
     * branch matches.
     */
    int type = 1;
    /**
     * Opened in onCreate and closed in onDestroy; the live objects in words belong to it and
     * cannot be read after it closes.
     */
    Realm realm = null;
    /**
     * Every row of the list; the adapter gets a copy holding those whose key has the search text.
     */
    List<RealmObject> words = new ArrayList<>();
    WordListAdapter adapter;
    /**
     * The speakers' player, for this screen and the test result list; released when either pauses.
     */
    private static SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        context = this;
        AppPreferences.init2(MainApp.getInstance());
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        // Realm must be open before loadWords queries it below.
        realm = Realm.getDefaultInstance();
        if (type == 1) {
            toolbarTitleTv.setText(getResources().getString(R.string.favorite_list));
            toolbarToolbarIv.setImageResource(R.drawable.ic_favorite_star_on);
        } else if (type == 2) {
            toolbarTitleTv.setText(getResources().getString(R.string.confusion_list));
            toolbarToolbarIv.setImageResource(R.drawable.ic_add_confusion_done);
        } else if (type == 3) {
            toolbarTitleTv.setText(getResources().getString(R.string.remembered_list));
            toolbarToolbarIv.setImageResource(R.drawable.ic_add_remembered_done);
        }
        // The rows are loaded before the adapter is built from them a few lines down.
        loadWords();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (AppPreferences.getInstance().isBottomAdEnabled() && !CoinGate.hasEnoughCoins(MainApp.getInstance())) {
            adViewBottom.loadAd(new AdRequest.Builder().build());
        } else {
            adViewBottom.setVisibility(View.GONE);
        }

        // The adapter gets its own copy, so the adapter's changes to its rows leave words as the
        // full set that search filters.
        adapter = new WordListAdapter(R.layout.item_word_list, new ArrayList<>(words), type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Sorted at once, since the rows come in the order Realm returns them.
        adapter.sortBy(getSortBy());
        setupListeners();

        if (!AppPreferences.getInstance().isWordListHelpShown()) {
            MessageDialog tipDialog = new MessageDialog(context);
            tipDialog.setHeaderColor(R.color.colorControlSwitchActivated);
            tipDialog.setTitleText(getResources().getString(R.string.word_list_help_tip_title));
            tipDialog.setMessage(R.string.word_list_help_tip_msg);
            tipDialog.setPositiveText(getResources().getString(R.string.word_list_help_tip_positive_bt));
            tipDialog.show();
            // The flag is stored as soon as the dialog shows, so the tip appears only once even if
            // it is never confirmed.
            AppPreferences.getInstance().setWordListHelpShown(true);
        }
    }

    /**
     * Reads the type's rows; again on return, as the detail screen may have changed the list.
     */
    private void loadWords() {
        // Cleared first so that a reload replaces the rows instead of adding them a second time.
        words.clear();
        if (type == 1) {
            words.addAll(realm.where(FavoriteWord.class).findAll());
        } else if (type == 2) {
            words.addAll(realm.where(ConfusionWord.class).findAll());
        } else if (type == 3) {
            words.addAll(realm.where(RememberedWord.class).findAll());
        }
    }

    /**
     * A row opens its word's detail screen and its speaker plays the word; the test result list's rows do the same.
     */
    static void setupRowListeners(final Context context, WordListAdapter adapter) {
        // Registering the speaker as a child view sends its taps to the child-click listener below
        // instead of opening the row.
        adapter.addChildClickViewIds(R.id.speaker_iv);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The detail screen gets the word as the daily word screen's search sends it; the speaker's tag holds its key.
                WordDao wordDao = MainApp.getInstance().daoSession.getWordDao();
                // The key comes from the speaker's tag inside the tapped row, not from the
                // adapter's data at position.
                Word word = wordDao.queryBuilder().where(WordDao.Properties.Word_key.eq(view.findViewById(R.id.speaker_iv).getTag())).limit(1).unique();
                Intent detailsIntent = new Intent(context, SingleWordActivity.class);
                detailsIntent.putExtra("word", Parcels.wrap(new ParcebleWord(word)));
                context.startActivity(detailsIntent);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                try {
                    // Spaces become %20 rather than +, so a key such as ice cream is sent as
                    // ice%20cream.
                    String encoderKey = URLEncoder.encode((String) view.getTag(), "utf-8").replace("+", "%20");
                    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    // A remote config flag chooses the audio source. When it is on, the configured
                    // base address plus the key and .mp3 is played; otherwise a public dictionary
                    // voice service is asked for the key.
                    if (firebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable")) {
                        playAudio(context, firebaseRemoteConfig.getString("word_audio_from_cymero_url") + encoderKey + ".mp3", (ImageView) view);
                    } else {
                        playAudio(context, "https://dict.youdao.com/dictvoice?type=2&audio=" + encoderKey, (ImageView) view);
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run.
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupListeners() {
        setupRowListeners(context, adapter);
        // A swiped row is already out of the adapter; its speaker's tag holds its word key.
        adapter.getDraggableModule().setSwipeEnabled(AppPreferences.getInstance().isSwipeToDeleteEnabled());
        adapter.getDraggableModule().setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                String wordKey = (String) viewHolder.itemView.findViewById(R.id.speaker_iv).getTag();
                // Removing from words inside the for-each is only allowed because the loop breaks
                // right after; going on would throw ConcurrentModificationException.
                for (final RealmObject word : words) {
                    if (getWordKey(word).equals(wordKey)) {
                        // Dropping the row from the full list keeps later searches and reloads
                        // from showing it again.
                        words.remove(word);
                        // executeTransaction runs the deletion on this thread and commits it
                        // before returning.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                word.deleteFromRealm();
                            }
                        });
                        break;
                    }
                }
            }

            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning false leaves submit to SearchView's own handling; filtering already
                // happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Each keystroke filters again against the full words list.
                showWords(text);
                return true;
            }
        });
    }

    /**
     * Shows the rows whose key has the search text, in the kept sort order.
     */
    private void showWords(String text) {
        // The match ignores case and surrounding spaces; an empty query matches every row, because
        // every string contains the empty string.
        String searchText = text.trim().toLowerCase();
        List<RealmObject> shownWords = new ArrayList<>();
        for (RealmObject word : words) {
            if (getWordKey(word).toLowerCase().contains(searchText)) {
                shownWords.add(word);
            }
        }
        // The list replaces the adapter's rows in Realm order, so it must be sorted again.
        adapter.setList(shownWords);
        adapter.sortBy(getSortBy());
    }

    private String getWordKey(RealmObject word) {
        if (type == 1) {
            return ((FavoriteWord) word).getWord_key();
        } else if (type == 2) {
            return ((ConfusionWord) word).getWord_key();
        }
        // Any type other than 1 or 2 is treated as remembered words.
        return ((RememberedWord) word).getWord_key();
    }

    /**
     * The kept sort order as WordListAdapter.sortBy takes it: 1 date up, 2 date down, 3 word.
     */
    private int getSortBy() {
        // Date-down takes priority over alphabet; when neither flag is set, the order is date up.
        if (AppPreferences.getInstance().isWordListSortByDateDown()) {
            return 2;
        } else if (AppPreferences.getInstance().isWordListSortByAlphabet()) {
            return 3;
        }
        return 1;
    }

    /**
     * Plays the word at url; the row's speaker animates while it plays.
     */
    private static void playAudio(Context context, String url, final ImageView speakerIv) {
        // Only one player exists at a time, so tapping a second speaker stops the word still
        // playing.
        releasePlayer();
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), new DefaultTrackSelector(), new DefaultLoadControl());
        // The HTTP source identifies itself with the app's name as the user agent.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getString(R.string.app_name)), null);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The speaker's background must be an AnimationDrawable, or this cast fails.
                AnimationDrawable speakerRun = (AnimationDrawable) speakerIv.getBackground();
                // The animation starts on buffering and keeps running through READY. It stops and
                // returns to its first frame only when the player goes idle or ends.
                if (playbackState == Player.STATE_BUFFERING) {
                    speakerRun.start();
                } else if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                    speakerRun.stop();
                    speakerRun.selectDrawable(0);
                }
            }
        });
        // Preparing the source and then setting play-when-ready makes playback start as soon as
        // enough audio is buffered.
        player.prepare(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url)));
        player.setPlayWhenReady(true);
    }

    static void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            // Nulling the field makes a second release a no-op and lets playAudio create a fresh
            // player.
            player = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_word_list, menu);
        // Only the item for the current order is checked, using the same priority as getSortBy.
        menu.findItem(R.id.action_sort_date_up).setChecked(getSortBy() == 1);
        menu.findItem(R.id.action_sort_date_down).setChecked(getSortBy() == 2);
        menu.findItem(R.id.action_sort_alphabet).setChecked(getSortBy() == 3);
        menu.findItem(R.id.action_show_word_def).setChecked(AppPreferences.getInstance().isWordListShowWordDef());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_show_word_def) {
            // The stored flag is flipped, and then every row is redrawn so the new setting can
            // take effect.
            AppPreferences.getInstance().setWordListShowWordDef(!AppPreferences.getInstance().isWordListShowWordDef());
            item.setChecked(AppPreferences.getInstance().isWordListShowWordDef());
            adapter.notifyDataSetChanged();
        } else if (id == R.id.action_sort_date_up || id == R.id.action_sort_date_down || id == R.id.action_sort_alphabet) {
            // All three flags are written, so exactly one of them is true afterwards.
            AppPreferences.getInstance().setWordListSortByDateUp(id == R.id.action_sort_date_up);
            AppPreferences.getInstance().setWordListSortByDateDown(id == R.id.action_sort_date_down);
            AppPreferences.getInstance().setWordListSortByAlphabet(id == R.id.action_sort_alphabet);
            item.setChecked(true);
            adapter.sortBy(getSortBy());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The rows are reloaded because the detail screen may have added or removed words. They
        // are then filtered with the query still in the search box, so the shown rows match it.
        loadWords();
        showWords(searchView.getQuery().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops any word still playing and frees the shared player.
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After closing, the objects in words can no longer be read, which is why this happens
        // only when the screen is destroyed.
        realm.close();
    }
}
