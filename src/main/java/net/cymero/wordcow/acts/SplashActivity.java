package net.cymero.wordcow.acts;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.cymero.wordcow.R;

/**
 * Full-screen splash screen. It plays an entry animation, waits 1300 ms on a background thread,
 * then replaces itself with DailyWordActivity.
 */
public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.act_splash_icon_iv)
    ImageView actSplashIconIv;
    @BindView(R.id.splash_rlyt)
    RelativeLayout splashRlyt;
    private SplashDelayTask splashDelayTask;

    private void startDailyWordActivity() {
        Intent intent = new Intent(this, DailyWordActivity.class);
        // The next screen appears without the system
        // transition, leaving only the fade-out set in finish().
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so Back from the daily word
        // screen does not return here.
        finish();
    }

    private void playSplashAnimation() {
        Animation translate = AnimationUtils.loadAnimation(this, R.anim.translate);
        translate.reset();
        // This looks the layout up again instead of using the bound `splashRlyt` field. Both refer
        // to the same view.
        RelativeLayout splashRlyt = findViewById(R.id.splash_rlyt);
        // Clearing before starting stops any animation still running on the view, so the animation
        // always begins from its start.
        splashRlyt.clearAnimation();
        splashRlyt.startAnimation(translate);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animation.reset();
        this.actSplashIconIv.clearAnimation();
        this.actSplashIconIv.startAnimation(animation);
    }

    // Waits briefly off the main thread, then opens the daily word screen
    private class SplashDelayTask extends AsyncTask<Void, Void, Void> {
        private SplashDelayTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If interrupted, the task still returns and moves on to the next screen early. It
                // does not abort.
                Thread.sleep(1300L);
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the delay, unless onDestroy has cancelled the task
            // because the splash screen was left first.
            SplashActivity.this.startDailyWordActivity();
        }
    }

    @Override
    public void finish() {
        // The exit transition is set after super.finish(). The enter animation 0 means none.
        super.finish();
        overridePendingTransition(0, R.transition.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing the full-screen flag as both flag and mask
        // hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Binding must come after setContentView and before playSplashAnimation, which uses
        // actSplashIconIv.
        ButterKnife.bind(this);
        playSplashAnimation();
        splashDelayTask = new SplashDelayTask();
        splashDelayTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashDelayTask.cancel(false);
    }
}
