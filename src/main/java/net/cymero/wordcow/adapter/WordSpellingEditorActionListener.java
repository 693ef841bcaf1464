/*
 * Grades the Done action on a spelling-test card. The typed text is compared with the card's word,
 * the input and correct-word views are restyled, and the word's audio is played. The result is
 * then posted to the host after a delay. After any answer, the adapter's shared lastAnswerTime
 * makes every card ignore editor actions for two seconds. Reports run from
 * WordSpellingCorrectAnswerRunnable or WordSpellingWrongAnswerRunnable, which read this listener's
 * position and word. The adapter's activity must be a WordSpellingTestActivity for playback.
 */
package net.cymero.wordcow.adapter;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.cymero.wordcow.R;
import net.cymero.wordcow.acts.WordSpellingTestActivity;

class WordSpellingEditorActionListener implements TextView.OnEditorActionListener {
    final WordSpellingTestAdapter adapter;
    final String word;
    final AppCompatEditText input;
    final AppCompatTextView correctView;
    /**
     * Adapter position captured at bind time and reported unchanged.
     */
    final int position;

    WordSpellingEditorActionListener(WordSpellingTestAdapter adapter, String word,
                                     AppCompatEditText input, AppCompatTextView correctView,
                                     int position) {
        this.adapter = adapter;
        this.word = word;
        this.input = input;
        this.correctView = correctView;
        this.position = position;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any action within two seconds of the last answer on this adapter, not only Done, is
        // consumed and ignored below.
        long timeGap = SystemClock.elapsedRealtime() - adapter.lastAnswerTime;
        //skip if answer time threshold is not met
        if (timeGap < 2000L) {
            return true;
        }
        Animation shake = AnimationUtils.loadAnimation(adapter.activity, R.anim.shake);
        String answer = textView.getText().toString();
        boolean wrong = false;
        boolean res = false;
        // Other editor actions return false, so the editor handles them normally.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Logger.d(textView.getText() + " send!");

            // Case-sensitive: typing "cat" for "Cat" is wrong.
            if (word.equals(answer)) {
                input.setTextColor(ContextCompat.getColor(
                        adapter.activity, R.color.colorSpellingCorrect));
                input.invalidate();
                correctView.setText(word);
                correctView.setVisibility(View.INVISIBLE);
                correctView.invalidate();
            }
            else {
                // Typed but wrong: the input is recoloured and shaken, and the expected word is
                // revealed.
                if (answer.length() >= 1) {
                    input.setTextColor(ContextCompat.getColor(
                            adapter.activity, R.color.colorSpellingWrong));
                    input.invalidate();
                    input.startAnimation(shake);
                    correctView.setText(word);
                    correctView.setVisibility(View.VISIBLE);
                    correctView.invalidate();
                }
                else if (answer.length() == 0) {
                    correctView.setTextColor(ContextCompat.getColor(
                            adapter.activity, R.color.colorSpellingCorrect));
                    correctView.setText(word);
                    correctView.setVisibility(View.VISIBLE);
                    input.invalidate();
                    input.startAnimation(shake);
                }
                wrong = true;
            }

            try {
                String url_enc = URLEncoder.encode(word, "utf-8");
                // Spaces become %20 rather than URLEncoder's '+', so "ice cream" becomes
                // "ice%20cream" and the word also works inside the .mp3 path.
                String modUrl = url_enc.replace("+", "%20");
                FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                boolean audioFromCymeroEnabled = mFirebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable");
                // Flag on gives the configured base URL plus the encoded word and ".mp3"; flag off
                // gives the fixed dictionary voice URL.
                String pkg_url = audioFromCymeroEnabled ?
                  mFirebaseRemoteConfig.getString("word_audio_from_cymero_url") + modUrl + ".mp3" : "https://dict.youdao.com/dictvoice?type=2&audio=" + modUrl;
                ((WordSpellingTestActivity) (adapter.activity)).playAudio(pkg_url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            //temporarily disable early answer action
            adapter.lastAnswerTime = SystemClock.elapsedRealtime();
            //report the result after a delay, longer for a wrong answer
            if (wrong) {
                // A wrong report waits 2300 ms, past the two-second gate. A correct one waits only
                // 800 ms, so the host hears of it while further actions are still blocked.
                input.postDelayed(new WordSpellingWrongAnswerRunnable(this, wrong), 1000 + 1300);
            }
            else {
                input.postDelayed(new WordSpellingCorrectAnswerRunnable(this, wrong), 800);
            }
            res = true;
        }
        return res;
    }
}
