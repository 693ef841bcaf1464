/*
 * Shows a non-cancelable info dialog when launched. The dialog's message joins a bold counter line
 * with the "sentence" intent extra, rendered from HTML. The positive button finishes this activity
 * and opens DailyWordActivity in a fresh task, passing the sentence and an alarm flag. The
 * negative button only finishes. Each launch also advances a counter stored in AppPreferences.
 */
package net.cymero.wordcow.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.appcompat.app.AppCompatActivity;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

import java.util.Random;

import net.cymero.wordcow.R;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.g.AppPreferences;

public class AlarmTransparentActivity extends AppCompatActivity {
    Context context;
    String message = "Your imagination is your preview of life’s coming attractions.";
    int notifyId = 100;
    String sentence = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog callbacks use this field to start the next activity.
        context=this;
        // AppPreferences must be initialised before the getInstance() calls below.
        AppPreferences.init2(MainApp.getInstance());
        // If the extra is missing, this is null, and string concatenation then puts the text
        // "null" into the message.
        sentence=getIntent().getStringExtra("sentence");
        Random rand = new Random();
        // The stored count grows by a random 0–49 on each launch. For example, a stored 120 and n
        // = 7 give 127, which is saved back and shown in the message.
        int n = rand.nextInt(50);
        notifyId =n+AppPreferences.getInstance().getCurrentLearnMemberCount();
        AppPreferences.getInstance().setCurrentLearnMemberCount(notifyId);
        message = getResources().getString(R.string.alarm_notification_message, String.valueOf(notifyId));
        String htmlAsString = "<b>"+message+"</b><br><br>"+sentence;
        message=htmlAsString;
        Spanned htmlAsSpanned = null;
        // Html.fromHtml(String, int) exists only from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlAsSpanned = Html.fromHtml(
                    htmlAsString,
                    Html.FROM_HTML_MODE_LEGACY
            );
        }else {
            htmlAsSpanned = Html.fromHtml(
                    htmlAsString
            );
        }
        // Showing a dialog for an activity that is already finishing is skipped.
        if (!this.isFinishing()) {

            new AwesomeInfoDialog(this)
                    .setTitle(getResources().getString(R.string.alarm_notification_title_hint))
                    .setMessage(htmlAsSpanned)
                    .setColoredCircle(R.color.colorControlSwitchActivated)
                    .setDialogIconAndColor(R.drawable.ic_dialog_warning,R.color.white)
                    .setCancelable(false)
                    .setPositiveButtonTextColor(R.color.white)
                    .setPositiveButtonText(getString(R.string.alarm_notification_bt_ok))
                    .setPositiveButtonbackgroundColor(R.color.colorControlSwitchActivated)
                    .setPositiveButtonClick(new Closure() {
                        @Override
                        public void exec() {
                            finish();

                            Intent intent=new Intent(context, DailyWordActivity.class);
                            intent.putExtra("alarm",true);
                            intent.putExtra("sentence",sentence);
                            // NEW_TASK with CLEAR_TASK clears the existing task, so
                            // DailyWordActivity becomes its root.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);

                        }
                    })
                    .setNegativeButtonText(getString(R.string.alarm_notification_bt_exit))
                    .setNegativeButtonbackgroundColor(R.color.colorAlarmDialogCancelButtonBg)
                    .setNegativeButtonTextColor(R.color.colorAlarmDialogCancelText)
                    .setNegativeButtonClick(new Closure() {
                        @Override
                        public void exec() {
                            // Exit closes only this screen and starts nothing else.
                            finish();

                        }
                    }).show();
        }
    }
}
