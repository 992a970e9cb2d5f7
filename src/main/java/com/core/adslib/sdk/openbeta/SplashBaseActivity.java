package com.core.adslib.sdk.openbeta;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash base: the progress bar runs for the time an app-open ad may take to load; none ever
 * loads, so when the time is up the splash opens the activity AppOpenManager names at that moment
 * and finishes.
 */
public class SplashBaseActivity extends AppCompatActivity {
    public static final long SPLASH_TIME_MS = 3000;
    private static final int PROGRESS_STEPS = 30;

    protected void initSplashView(ProgressBar progressBar) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int step = 1; step <= PROGRESS_STEPS; step++) {
            int progress = progressBar.getMax() * step / PROGRESS_STEPS;
            handler.postDelayed(() -> progressBar.setProgress(progress), SPLASH_TIME_MS * step / PROGRESS_STEPS);
        }
        handler.postDelayed(this::openMainActivity, SPLASH_TIME_MS);
    }

    private void openMainActivity() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        startActivity(new Intent(this, BaseOpenApplication.getAppOpenManager().getMainActivitySkip()));
        finish();
    }
}
