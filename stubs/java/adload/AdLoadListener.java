// Stand-in for the ad-queue library's load listener that dalnerex uses (not served here).
package adload;

public interface AdLoadListener {
    void onAdLoaded(String adUnitId);

    void onAdFailedToLoad(String adUnitId);
}
