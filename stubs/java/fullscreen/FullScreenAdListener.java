// Stand-in for the ad-queue library's full-screen ad listener that dalnerex uses (not served here).
package fullscreen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface FullScreenAdListener {
    void onAdImpression();

    void onAdDismissedFullScreenContent();

    void onUserEarnedReward(RewardItem rewardItem);

    void onAdFailedToShowFullScreenContent(AdError adError);

    void onPaidEvent(AdValue adValue);
}
