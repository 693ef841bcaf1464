/*
 * Handles the keyboard Done action on one listening-test card. It compares the typed text with the
 * card's word, then restyles the input, correct-word, speaker and hint views. It plays the word's
 * audio and afterwards reports the result to the host. After any card is answered, the adapter's
 * shared lastAnswerTime makes every card ignore editor actions for two seconds. The report is
 * posted on the input view as a WordListeningCorrectAnswerRunnable or
 * WordListeningWrongAnswerRunnable, which read this listener's position and word. The adapter's
 * activity must be a WordListeningTestActivity, since playback is called through that cast.
 */
package net.cymero.wordcow.adapter;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.cymero.wordcow.R;
import net.cymero.wordcow.acts.WordListeningTestActivity;

class WordListeningEditorActionListener implements TextView.OnEditorActionListener {
    final WordListeningTestAdapter adapter;
    final String word;
    final AppCompatEditText input;
    final AppCompatTextView correctView;
    final ImageView speakerView;
    final AppCompatTextView hintView;
    /**
     * Adapter position captured when the card was bound; it is passed to the host unchanged.
     */
    final int position;

    WordListeningEditorActionListener(WordListeningTestAdapter adapter, String word,
                                      AppCompatEditText input, AppCompatTextView correctView,
                                      ImageView speakerView, AppCompatTextView hintView, int position) {
        this.adapter = adapter;
        this.word = word;
        this.input = input;
        this.correctView = correctView;
        this.speakerView = speakerView;
        this.hintView = hintView;
        this.position = position;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Time since the last graded answer on any card of this adapter. lastAnswerTime starts at
        // 0, so the first answer passes once the device has been up more than two seconds.
        long timeGap = SystemClock.elapsedRealtime() - adapter.lastAnswerTime;
        //skip if answer time threshold is not met
        if (timeGap < 2000L) {
            return true;
        }
        Animation shake = AnimationUtils.loadAnimation(adapter.activity, R.anim.shake);
        String answer = textView.getText().toString();
        boolean wrong = false;
        boolean res = false;
        // Only Done is graded; any other action falls through, returns false and leaves the
        // editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Logger.d(textView.getText() + " send!");

            // Exact, case-sensitive match: with word "Apple", typing "apple" is graded wrong.
            if (word.equals(answer)) {
                input.setTextColor(ContextCompat.getColor(
                        adapter.activity, R.color.colorSpellingCorrect));
                input.invalidate();
                correctView.setText(word);
                correctView.setVisibility(View.INVISIBLE);
                correctView.invalidate();
                speakerView.setVisibility(View.INVISIBLE);
                speakerView.invalidate();
                hintView.setVisibility(View.VISIBLE);
                hintView.invalidate();
            }
            else {
                // Typed but wrong: the input turns the wrong colour and shakes, the expected word
                // and speaker appear, and the hint is hidden.
                if (answer.length() >= 1) {
                    input.setTextColor(ContextCompat.getColor(
                            adapter.activity, R.color.colorSpellingWrong));
                    input.invalidate();
                    input.startAnimation(shake);
                    correctView.setText(word);
                    correctView.setVisibility(View.VISIBLE);
                    correctView.invalidate();
                    speakerView.setVisibility(View.VISIBLE);
                    speakerView.invalidate();
                    hintView.setVisibility(View.INVISIBLE);
                    hintView.invalidate();
                }
                else if (answer.length() == 0) {
                    correctView.setTextColor(ContextCompat.getColor(
                            adapter.activity, R.color.colorSpellingCorrect));
                    correctView.setText(word);
                    correctView.setVisibility(View.VISIBLE);
                    input.invalidate();
                    input.startAnimation(shake);
                    speakerView.setVisibility(View.VISIBLE);
                    speakerView.invalidate();
                    hintView.setVisibility(View.INVISIBLE);
                    hintView.invalidate();
                }
                // Both wrong branches end here, so an empty submission also counts as wrong.
                wrong = true;
            }

            try {
                String url_enc = URLEncoder.encode(word, "utf-8");
                // URLEncoder writes spaces as '+', which only means a space in query strings.
                // Switching to %20 keeps multi-word entries valid in the .mp3 path too, so "ice
                // cream" becomes "ice%20cream".
                String modUrl = url_enc.replace("+", "%20");
                FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                // The remote-config flag picks the audio source: either the configured base URL
                // plus the encoded word and ".mp3", or the fixed dictionary voice URL with the
                // word as its audio parameter.
                String pkg_url = mFirebaseRemoteConfig.getBoolean("word_audio_from_cymero_enable") ?
                  mFirebaseRemoteConfig.getString("word_audio_from_cymero_url") + modUrl + ".mp3" : "https://dict.youdao.com/dictvoice?type=2&audio=" + modUrl;
                ((WordListeningTestActivity) (adapter.activity)).playAudio(pkg_url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            //temporarily disable early answer action
            adapter.lastAnswerTime = SystemClock.elapsedRealtime();
            // Wrong answers report after 2300 ms and correct ones after 2600 ms; both outlast the
            // two-second gate that starts just above.
            if (wrong) {
                input.postDelayed(new WordListeningWrongAnswerRunnable(this, wrong), 1000 + 1300);
            }
            else {
                input.postDelayed(new WordListeningCorrectAnswerRunnable(this, wrong), 1000 + 1600);
            }
            res = true;
        }
        return res;
    }
}
