package net.cymero.wordcow.acts;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.Realm;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.realmdb.ConfusionWord;
import net.cymero.wordcow.realmdb.FavoriteWord;
import net.cymero.wordcow.realmdb.RememberedWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleWordActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetPreferences();
    }

    private SingleWordActivity open() {
        SingleWordActivity activity = Robolectric.buildActivity(SingleWordActivity.class, WordScreens.wordIntent("invoice")).setup().get();
        WordScreens.idleALittle();
        return activity;
    }

    private static long count(Class<? extends io.realm.RealmModel> list) {
        return Realm.getDefaultInstance().where(list).equalTo("word_key", "invoice").count();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String snackbar(SingleWordActivity activity) {
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsTheSearchedWordWithItsPhoneticMeaningsAndExamples() {
        SingleWordActivity activity = open();
        assertEquals("invoice", activity.wordKeyTv.getText().toString());
        assertEquals("/ ˈɪnvɔɪs /", activity.phoneticTv.getText().toString());
        assertEquals("n.  發票，發貨單", ((TextView) activity.headerView.findViewById(R.id.def_1_tv)).getText().toString());
        assertEquals("v.  開發票", ((TextView) activity.headerView.findViewById(R.id.def_2_tv)).getText().toString());
        assertEquals(View.GONE, activity.headerView.findViewById(R.id.def_3_tv).getVisibility());
        assertEquals("供應商寄給我們新印表機的發票。", activity.adapter.getData().get(0).getTranSent());
    }

    @Test
    public void favouriteIsAddedAndRemovedWithItsIconAndSnackbar() {
        SingleWordActivity activity = open();
        activity.favoriteRlyt.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, count(FavoriteWord.class));
        assertEquals(R.drawable.ic_favorite_star_on, icon(activity.favoriteIv));
        assertEquals(activity.getString(R.string.add_word_to_favorite_list), snackbar(activity));
        activity.favoriteRlyt.performClick();
        assertEquals(0, count(FavoriteWord.class));
        assertEquals(R.drawable.ic_favorite_star_off, icon(activity.favoriteIv));
    }

    @Test
    public void rememberedAndConfusionKeepEachOtherOut() {
        SingleWordActivity activity = open();
        activity.addConfusionRlyt.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, count(ConfusionWord.class));
        assertEquals(activity.getString(R.string.add_word_to_confusion_list), snackbar(activity));
        WordScreens.idleALittle();
        activity.addRememberRlyt.performClick();
        assertEquals(1, count(RememberedWord.class));
        assertEquals(0, count(ConfusionWord.class));
        assertEquals(R.drawable.ic_add_remembered_done, icon(activity.addRememberIv));
        assertEquals(R.drawable.ic_add_confusion, icon(activity.addConfusionIv));
        // a second tap within 1200 ms is dropped
        activity.addConfusionRlyt.performClick();
        assertEquals(0, count(ConfusionWord.class));
        WordScreens.idleALittle();
        activity.addRememberRlyt.performClick();
        assertEquals(0, count(RememberedWord.class));
        assertEquals(R.drawable.ic_add_remembered, icon(activity.addRememberIv));
    }

    @Test
    public void tapCopiesTheWordAndLongPressTheWholeCard() {
        SingleWordActivity activity = open();
        activity.copyRlyt.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("invoice", clip());
        assertEquals(activity.getString(R.string.copy_text_done), snackbar(activity));
        assertTrue(activity.copyRlyt.performLongClick());
        assertTrue(clip().startsWith("invoice"));
        assertTrue(clip().contains("開發票"));
        assertTrue(clip().contains("The supplier sent us an invoice for the new printers."));
    }

    @Test
    public void hideAndShowTheExamples() {
        SingleWordActivity activity = open();
        activity.hideOrShowRlyt.performClick();
        assertEquals(View.INVISIBLE, activity.exampleRecyclerview.getVisibility());
        assertEquals(R.drawable.show_word_info, icon(activity.hideOrShowIv));
        activity.hideOrShowRlyt.performClick();
        assertEquals(View.VISIBLE, activity.exampleRecyclerview.getVisibility());
        assertEquals(R.drawable.hide_word_info, icon(activity.hideOrShowIv));
    }

    @Test
    public void reportSendsTheChosenReasonAndTheWordByMail() {
        SingleWordActivity activity = open();
        activity.reportRlyt.performClick();
        WordScreens.pick(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.report_title) + " invoice", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("『Wrong phonetic』"));
    }

    @Test
    public void wordAndSentenceAudioPlay() {
        SingleWordActivity activity = open();
        activity.speakerIv.performClick();
        assertTrue(WordScreens.speakerPlays(activity.speakerIv));
        activity.layoutManager.findViewByPosition(1).performClick();
        ImageView sentenceSpeaker = activity.layoutManager.findViewByPosition(1).findViewById(R.id.sentence_speaker_iv);
        assertTrue(WordScreens.speakerPlays(sentenceSpeaker));
    }

    @Test
    public void helpShowsItsDialogAndExitAndHomeClose() {
        SingleWordActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(activity.getString(R.string.single_word_page_help_tip_title), WordScreens.latestDialogTitle());
        activity.exitRlyt.performClick();
        assertTrue(activity.isFinishing());
        SingleWordActivity other = open();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }

    @Test
    public void bannerShowsUntilFiveThousandCoins() {
        assertEquals(View.VISIBLE, open().adViewBottom.getVisibility());
        AppPreferences.getInstance().setTotalCoinCount(5000);
        assertEquals(View.GONE, open().adViewBottom.getVisibility());
    }
}
