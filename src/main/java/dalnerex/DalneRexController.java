/*
 * Static ad pacing shared by every gated activity: initAds configures and loads one interstitial
 * unit, and tryShowInterstitial decides for each request whether to show it or validate at once.
 * An ad is shown only when one has loaded, enough requests have accumulated, and the configured
 * interval has passed since the last show. Validation runs through the callback the caller
 * registered beforehand with setValidationCallback. A dismissal resets the request count and the
 * last-shown time.
 */
package dalnerex;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.core.adslib.sdk.AllAdsRevenueTracking;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.rewarded.RewardItem;

import interstitial.InterstitialManager;
import fullscreen.FullScreenAdListener;
import adload.AdLoadListener;

import org.json.JSONArray;
import org.json.JSONException;

public class DalneRexController {
    /**
     * Request counter that starts at 1, is compared against clickThreshold, and is reset to 1
     * after an ad is dismissed.
     */
    static int clickCount = 1;
    static int clickThreshold;
    static long intervalSeconds;
    /**
     * Set when the class loads, so no ad can show until intervalSeconds have passed since then.
     */
    static long lastShownTime = System.currentTimeMillis();
    static InterstitialManager interstitialManager;
    static String adUnitId;
    static boolean adLoaded;
    private static boolean enabled = true;
    /**
     * Defaults to a no-op, so validating before any registration does nothing.
     */
    private static AdValidationCallback validationCallback = () -> {
    };

    static AdValidationCallback getValidationCallback() {
        return validationCallback;
    }

    public static DalneRexController getInstance() {
        return INSTANCE;
    }

    private static final DalneRexController INSTANCE = new DalneRexController();

    public static void setValidationCallback(AdValidationCallback callback) {
        validationCallback = callback;
    }

    public static void tryShowInterstitial(Context context, boolean is_loading) {
        Log.d("[Auto Ads]", "Current Click Count - " + clickCount + "\n" +
                " Now, Last Shown - " + lastShownTime);
        long currentTime = System.currentTimeMillis();
        // Cutoff timestamp: a show is allowed only if lastShownTime is earlier. With
        // intervalSeconds 30 and now at 100000 ms, waitTime is 70000, so a last show at 60000
        // qualifies and one at 80000 does not.
        long waitTime = currentTime - (intervalSeconds * 1000L);

        // Without a loaded ad the request validates at once but still counts toward the threshold.
        if (!adLoaded) {
            Log.d("[Auto Ads]", "Validate complete from L1");
            validationCallback.validate();
            clickCount++;
            return;
        }

        // With threshold 3 and a fresh count of 1, the first two requests validate immediately and
        // raise the count to 3, so the third shows the ad if the interval has also elapsed.
        if (clickCount >= clickThreshold && lastShownTime < waitTime && adLoaded) {
            Dialog loadingDialog = null;

            // A non-cancelable full-screen dialog covers the screen until the ad is dismissed or
            // fails to show.
            if (is_loading) {
                loadingDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

            Dialog finalLoadingDialog = loadingDialog;

            Log.d("[Auto Ads]", "Trigger an ad show");
            // The context must be an AdGatedActivity or the cast throws ClassCastException.
            interstitialManager.show(
                    adUnitId, (AdGatedActivity) context,
                    new FullScreenAdListener() {
                        @Override
                        public void onAdImpression() {
                            Log.d("[Auto Ads]", "Ad Impression");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("[Auto Ads]", "Validate complete from L2");
                            if (finalLoadingDialog != null)
                                finalLoadingDialog.dismiss();
                            // The callback is read at dismissal time, so the one that runs is
                            // whichever is registered then.
                            DalneRexController.getValidationCallback().validate();
                            clickCount = 1;
                            lastShownTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        }

                        // A failed show validates but leaves clickCount and lastShownTime
                        // untouched, so the next eligible request tries again.
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Log.d("[Auto Ads]", "Validate complete from L3");
                            if (finalLoadingDialog != null)
                                finalLoadingDialog.dismiss();
                            DalneRexController.getValidationCallback().validate();
                            Log.d("[Auto Ads]", adError.toString());
                        }

                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            AllAdsRevenueTracking.setRevenueAdmobEvent(
                                    context,
                                    null,
                                    adValue,
                                    "INTERSTITIAL",
                                    adUnitId
                            );
                        }
                    });
        } else {
            Log.d("[Auto Ads]", "Validate complete from L4");
            validationCallback.validate();
        }

        // Counts each request that got past the loaded check, whether or not an ad was shown.
        clickCount++;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void initAds(String ad_unit_id, Context context) {
        adUnitId = ad_unit_id;

        JSONArray jsonArray = new JSONArray();

        try {
            // Builds one interstitial entry with a queue size of 1; if the id breaks the JSON, the
            // exception is logged and the empty array is used.
            jsonArray = new JSONArray(
                    "[{\"adUnitId\":\"" + ad_unit_id + "\",\"format\":\"INTERSTITIAL\",\"queueSize\":" + 1 + ",\"loadInterval\":3600}]");
        } catch (JSONException e) {
            Log.d("[Auto Ads]", "Unable to parse the Ads Config " + e);
        }

        Log.d("[Auto Ads]", jsonArray.toString());
        interstitialManager = new InterstitialManager(
                context,
                jsonArray,
                new AdLoadListener() {
                    @Override
                    public void onAdLoaded(String adUnitId) {
                        // adLoaded follows the latest load result and gates every later request.
                        adLoaded = true;
                        Log.d("[Auto Ads]", "Ad Loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(String adUnitId) {
                        adLoaded = false;
                    }
                });
        interstitialManager.load();
    }

    public void setClickThreshold(int clickThreshold_) {
        clickThreshold = clickThreshold_;
    }

    public void setIntervalSeconds(long intervalSeconds_) {
        intervalSeconds = intervalSeconds_;
    }
}
