/*
 * Robolectric tests for the word list screen: before each test, three favourites with different
 * add dates go into the default Realm, and each test opens the list through an intent carrying a
 * "type" extra. The tests read the adapter's data for order and filtering, and read laid-out rows
 * for text, visibility and clicks. Sort order and the meaning toggle are checked both on the open
 * screen and on a second instance opened afterwards, which shows that the choice outlives the
 * activity. Other tests drive the list's lifecycle around the detail screen, and count dialogs to
 * check the help tip.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.count;
import static net.cymero.wordcow.TestSupport.idle;
import static net.cymero.wordcow.TestSupport.latestDialogTitle;
import static net.cymero.wordcow.TestSupport.speakerPlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.ParcebleWord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    @Before
    public void setUp() {
        // The add dates make every order distinct: by date ascending it is deadline (100),
        // negotiate (200), invoice (300); alphabetically it is deadline, invoice, negotiate; and
        // the insertion order is invoice, deadline, negotiate. So each sort assertion can only
        // pass under its own sort.
        favourite("invoice", 300L);
        favourite("deadline", 100L);
        favourite("negotiate", 200L);
    }

    /**
     * Writes one favourite in its own transaction. The parts JSON holds one "n." part with two
     * meanings, key-1 and key-2, which the list shows as "n.  key-1，key-2". The key is pasted into
     * JSON unescaped, so it must not contain quotes or backslashes.
     */
    private static void favourite(String key, long addDate) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        FavoriteWord word = realm.createObject(FavoriteWord.class);
        word.setWord_key(key);
        word.setParts("[{\"part\":\"n.\",\"means\":[\"" + key + "-1\",\"" + key + "-2\"]}]");
        word.setAddDate(addDate);
        realm.commitTransaction();
    }

    /** The daily word screen's drawer opens a list this way. */
    private static WordListActivity open(int type) {
        // Type 1 gives the favourites list and type 3 the remembered list, as the title assertions
        // below show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class);
        intent.putExtra("type", type);
        return TestSupport.open(WordListActivity.class, intent);
    }

    /**
     * Reads the adapter's data rather than the views, so sorted and filtered order can be checked
     * without rows being laid out.
     */
    private static List<String> keys(WordListActivity activity) {
        return TestSupport.keys(activity.adapter.getData());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no laid-out row, so this
     * only works for rows on screen.
     */
    private static View row(WordListActivity activity, int position, int id) {
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsTheWordsOfItsTypeWithMeaningsUnderItsTitle() {
        WordListActivity favourites = open(1);
        assertEquals(favourites.getString(R.string.favorite_list), favourites.toolbarTitleTv.getText().toString());
        assertEquals(3, favourites.recyclerView.getAdapter().getItemCount());
        assertEquals("deadline", ((TextView) row(favourites, 0, R.id.word_key_tv)).getText().toString());
        assertEquals("n.  deadline-1，deadline-2\n", ((TextView) row(favourites, 0, R.id.word_def_tv)).getText().toString());
        // Only favourites are seeded, so the remembered list opens empty.
        WordListActivity remembered = open(3);
        assertEquals(remembered.getString(R.string.remembered_list), remembered.toolbarTitleTv.getText().toString());
        assertEquals(0, remembered.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void eachSortOrderAppliesAndIsKept() {
        WordListActivity activity = open(1);
        // With no sort chosen, the list follows the add date ascending.
        assertEquals(Arrays.asList("deadline", "negotiate", "invoice"), keys(activity));
        shadowOf(activity).clickMenuItem(R.id.action_sort_date_down);
        assertEquals(Arrays.asList("invoice", "negotiate", "deadline"), keys(activity));
        // A new instance opens in the order chosen on the first one.
        assertEquals(Arrays.asList("invoice", "negotiate", "deadline"), keys(open(1)));
        shadowOf(activity).clickMenuItem(R.id.action_sort_alphabet);
        assertEquals(Arrays.asList("deadline", "invoice", "negotiate"), keys(activity));
        assertEquals(Arrays.asList("deadline", "invoice", "negotiate"), keys(open(1)));
        shadowOf(activity).clickMenuItem(R.id.action_sort_date_up);
        // Only the new instance is checked here; it shows that switching back to ascending is kept
        // as well.
        assertEquals(Arrays.asList("deadline", "negotiate", "invoice"), keys(open(1)));
    }

    @Test
    public void meaningsHideAndShowAndThatIsKept() {
        WordListActivity activity = open(1);
        // The first click hides meanings and the second shows them again. idle() is called before
        // the rows are read, so they are checked after the toggle has been applied.
        shadowOf(activity).clickMenuItem(R.id.action_show_word_def);
        idle();
        assertEquals(View.GONE, row(activity, 0, R.id.word_def_tv).getVisibility());
        assertEquals(View.GONE, row(open(1), 0, R.id.word_def_tv).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_show_word_def);
        idle();
        assertEquals(View.VISIBLE, row(activity, 0, R.id.word_def_tv).getVisibility());
    }

    @Test
    public void aSwipeDeletesTheWordFromTheListAndFromRealm() {
        WordListActivity activity = open(1);
        RecyclerView.ViewHolder first = activity.recyclerView.findViewHolderForAdapterPosition(0);
        // Calls the swipe callback of the adapter's draggable module directly instead of faking a
        // gesture. Position 0 is deadline under the default date order.
        activity.adapter.getDraggableModule().getItemTouchHelperCallback().onSwiped(first, ItemTouchHelper.LEFT);
        assertEquals(Arrays.asList("negotiate", "invoice"), keys(activity));
        assertEquals(0, count(FavoriteWord.class, "deadline"));
        assertEquals(2, Realm.getDefaultInstance().where(FavoriteWord.class).count());
    }

    @Test
    public void theSearchBoxFiltersByWord() {
        WordListActivity activity = open(1);
        // The upper-case query still matches "negotiate", so the filter ignores case; an empty
        // query brings back all three.
        activity.searchView.setQuery("NEG", false);
        assertEquals(Arrays.asList("negotiate"), keys(activity));
        activity.searchView.setQuery("", false);
        assertEquals(3, keys(activity).size());
    }

    @Test
    public void aRowOpensTheWordAndItsSpeakerPlaysIt() {
        WordListActivity activity = open(1);
        // Position 2 is invoice, which has the latest add date. The detail intent carries the word
        // wrapped with Parceler under "word".
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleWordActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("invoice", ((ParcebleWord) Parcels.unwrap(detail.getParcelableExtra("word"))).getWord_key());
        row(activity, 2, R.id.speaker_iv).performClick();
        assertTrue(speakerPlays(row(activity, 2, R.id.speaker_iv)));
    }

    @Test
    public void aWordUnstarredOnItsDetailScreenIsGoneOnReturn() {
        // The controller is kept so the list can be paused, stopped, restarted and resumed by hand
        // around the detail screen. Unstarring there must remove deadline once the list resumes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class).putExtra("type", 1);
        ActivityController<WordListActivity> list = Robolectric.buildActivity(WordListActivity.class, intent).setup();
        idle();
        list.get().recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        SingleWordActivity detail = TestSupport.open(SingleWordActivity.class, shadowOf(list.get()).getNextStartedActivity());
        list.pause().stop();
        detail.favoriteRlyt.performClick();
        list.restart().resume();
        assertEquals(Arrays.asList("negotiate", "invoice"), keys(list.get()));
    }

    @Test
    public void helpShowsOnTheFirstVisitOnly() {
        // The first open shows the help tip. Opening another list type adds no dialog, so the tip
        // is not shown once per type.
        WordListActivity first = open(1);
        assertEquals(first.getString(R.string.word_list_help_tip_title), latestDialogTitle());
        int shown = ShadowDialog.getShownDialogs().size();
        open(2);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
