package com.core.adslib.sdk.openbeta;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash base: the progress bar runs for the time an app-open ad may take to load; none ever
 * loads, so when it ends the splash opens the activity AppOpenManager names at that moment and
 * finishes.
 */
public class SplashBaseActivity extends AppCompatActivity {
    public static final long SPLASH_TIME_MS = 3000;

    protected void initSplashView(ProgressBar progressBar) {
        ObjectAnimator progress = ObjectAnimator.ofInt(progressBar, "progress", 0, progressBar.getMax());
        progress.setDuration(SPLASH_TIME_MS);
        progress.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                openMainActivity();
            }
        });
        progress.start();
    }

    private void openMainActivity() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        startActivity(new Intent(this, BaseOpenApplication.getAppOpenManager().getMainActivitySkip()));
        finish();
    }
}
