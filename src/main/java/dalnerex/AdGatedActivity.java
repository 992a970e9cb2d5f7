/*
 * Base activity that puts an interstitial ad in front of explicit navigation and back presses. The
 * overridden startActivity and the back callback both go through showAdThen, which registers a
 * validation callback with the controller and asks it to show an ad. When the controller
 * validates, finishAdFlow clears the adShowing guard and runs the deferred action, such as
 * starting the intent or finishing. loggedStartActivity reaches the platform startActivity without
 * passing through the gate.
 */
package dalnerex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import java.util.Objects;

public class AdGatedActivity extends AppCompatActivity {
    /**
     * Guards against nested ad requests: while it is true, further requests run their action at
     * once instead of waiting for another ad.
     */
    protected boolean adShowing = false;

    /**
     * Clears the guard and drops the controller callback before running the action, so a later
     * request is not treated as already showing.
     */
    private void finishAdFlow(@Nullable AdValidationCallback postAdCallback) {
        adShowing = false;
        DalneRexController.setValidationCallback(null);
        if (postAdCallback != null) {
            postAdCallback.validate();
        }
    }

    private void startIntentAfterAd(Intent intent) {
        Log.d("[Auto Ads]", "Validation Complete");
        loggedStartActivity(this, intent);
    }

    @NonNull
    protected OnBackPressedCallback createBackCallback() {
        return new OnBackPressedCallback(true) {
            private void finishActivity() {
                AdGatedActivity.this.finish();
            }

            @Override
            public void handleOnBackPressed() {
                // Back is consumed here, so the activity finishes only once the ad flow validates;
                // passing false means no loading dialog is shown.
                showAdThen(false, this::finishActivity);
            }
        };
    }

    protected void showAdThen(boolean isLoading, @Nullable AdValidationCallback postAdCallback) {
        if (!DalneRexController.getInstance().isEnabled()) {
            if (postAdCallback != null) {
                postAdCallback.validate();
            }
            return;
        }

        if (adShowing) {
            if (postAdCallback != null) {
                postAdCallback.validate();
            }
            return;
        }

        adShowing = true;

        DalneRexController.setValidationCallback(
                () -> finishAdFlow(postAdCallback));

        DalneRexController.tryShowInterstitial(this, isLoading);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, createBackCallback());
    }

    @Override
    public void startActivity(Intent intent) {
        // Only intents with no action are gated; an action-less intent without a component makes
        // requireNonNull throw NullPointerException.
        if (TextUtils.isEmpty(intent.getAction())) {
            ComponentName componentName = intent.getComponent();
            Objects.requireNonNull(componentName);
            if (!componentName.getClassName().equals("com.google.android.gms.ads.AdActivity")
                    && !Objects.requireNonNull(intent.getComponent()).getClassName().contains("SelectLanguageActivity")
                    && !Objects.requireNonNull(intent.getComponent()).getClassName().contains("PlayCoreDialogWrapperActivity")
                    && !Objects.requireNonNull(intent.getComponent()).getClassName().contains("ProFirstActivity")) {
                // The intent is started through loggedStartActivity once validated, which avoids
                // re-entering this override.
                showAdThen(false, () -> startIntentAfterAd(intent));

                return;
            }
        }

        Log.d("[Auto Ads]", "not show inter");
        loggedStartActivity(this, intent);
    }

    /**
     * Bypasses the ad gate: the activity must be an AdGatedActivity or the cast throws
     * ClassCastException, and a null intent is ignored after logging.
     */
    public static void loggedStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        ((AdGatedActivity) activity).superStartActivity(intent);
    }

    // Starts the activity without going through the ad gate.
    private void superStartActivity(Intent intent) {
        super.startActivity(intent);
    }
}
