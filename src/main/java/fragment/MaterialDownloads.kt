package fragment

import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.common.AppUtils
import app.downloader.DownloadTask
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.RewardedVideoListener
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.ProActivity
import java.io.File

/* What the Materials tabs (Animation, Frame) share: download an item, unlock it, or open the paywall. */

/** Downloads url to path with a progress dialog; without a network it only says so. */
internal fun Fragment.downloadMaterial(url: String, path: String, onDownloaded: () -> Unit) {
    if (!AppUtils.isNetworkAvailable(requireContext())) {
        Toast.makeText(requireContext(), getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show()
        return
    }
    DownloadTask(path, requireActivity(), true, object : DownloadTask.DownloadCallback {
        override fun onSuccess(fd: File?) = onDownloaded()
        override fun onError() {}
    }).execute(url)
}

/** Shows a rewarded ad, then unlocks; a rewarded ad that fails to load still unlocks the item. */
internal fun unlockByReward(adManager: AdManager?, unlock: () -> Unit) {
    adManager?.showRewardAds(object : RewardedVideoListener {
        override fun onUnlockFeatures() = unlock()
        override fun onRewardedVideoAdLoadedFail() = unlock()
        override fun onRetryVideoReward() {}
    })
}

internal fun Fragment.openPro() = startActivity(Intent(requireContext(), ProActivity::class.java).setAction("GotoPro"))
