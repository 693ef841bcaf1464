package net.cymero.wordcow.acts;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import net.cymero.wordcow.R;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.db.Word;
import net.cymero.wordcow.db.WordDao;
import net.cymero.wordcow.realmdb.ParcebleWord;

import org.parceler.Parcels;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the word screens' tests share: the intent the daily word screen's search sends, dialogs, speakers. */
final class WordScreens {

    private WordScreens() {
    }

    /** The daily word screen's search opens a word this way. */
    static Intent wordIntent(String key) {
        Word word = MainApp.getInstance().daoSession.getWordDao().queryBuilder()
                .where(WordDao.Properties.Word_key.eq(key)).limit(1).unique();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleWordActivity.class);
        intent.putExtra("word", Parcels.wrap(new ParcebleWord(word)));
        return intent;
    }

    /** A device has been up for a while: the screens' tap debounces start open. */
    static void idleALittle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    static String latestDialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_title)).getText().toString();
    }

    /** Picks row index of the latest MessageDialog's list and confirms. */
    static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.findViewById(R.id.message_dialog_items);
        items.scrollToPosition(index);
        shadowOf(getMainLooper()).idle();
        items.findViewHolderForAdapterPosition(index).itemView.performClick();
        dialog.findViewById(R.id.message_dialog_positive).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** True when the speaker animates while its audio plays and stops when it ends. */
    static boolean speakerPlays(ImageView speaker) {
        while (!shadowOf(getMainLooper()).isIdle()) {
            shadowOf(getMainLooper()).runOneTask();
            if (((AnimationDrawable) speaker.getBackground()).isRunning()) {
                shadowOf(getMainLooper()).idle();
                return !((AnimationDrawable) speaker.getBackground()).isRunning();
            }
        }
        return false;
    }
}
