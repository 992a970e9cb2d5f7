// Stand-in for the ad-queue library's interstitial queue that dalnerex uses (not served here). It loads each
// configured unit through the AdMob stand-in, where every load fails, so the queue stays empty and no ad shows.
package interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONArray;

import adload.AdLoadListener;
import fullscreen.FullScreenAdListener;

public class InterstitialManager {
    private final Context context;
    private final JSONArray config;
    private final AdLoadListener loadListener;

    /** config: [{"adUnitId", "format", "queueSize", "loadInterval"}, …] */
    public InterstitialManager(Context context, JSONArray config, AdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    public void load() {
        for (int i = 0; i < config.length(); i++) {
            String adUnitId = config.optJSONObject(i).optString("adUnitId");
            InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    loadListener.onAdFailedToLoad(adUnitId);
                }
            });
        }
    }

    /** The queue is always empty, so showing fails. */
    public void show(String adUnitId, Activity activity, FullScreenAdListener listener) {
        listener.onAdFailedToShowFullScreenContent(new AdError(0, "No ad in the queue for " + adUnitId, "interstitial"));
    }
}
