package net.cymero.wordcow.acts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.logger.Logger;

public class RestartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The log tag text is only for tracing that this activity was started.
        Logger.d("ServiceTest  RestartActivity");
        // Closes itself right after being started
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero for both animations suppresses the exit transition so the quick finish is not
        // visible.
        overridePendingTransition(0, 0);
    }
}
