/*
 * Shows one sticker category: a three-column grid of its stickers, the first sticker's thumbnail,
 * its display name and item count, and one of three action labels. The label is chosen from
 * whether the zip already exists in filesDir and from the category's free, pro and reward flags.
 * Every label runs handleAccess. It downloads at once for a purchaser or a free category, shows a
 * rewarded ad first for a reward category, and otherwise opens ProActivity. A download fetches
 * root plus the zip name into filesDir, passes it to ZipExtractor, and then switches the labels to
 * the downloaded state if the view still exists.
 */
package app.picker

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.StickerAdapter
import app.binding.DetailStickerBinding
import app.common.AppUtils
import app.common.AssetCatalog
import app.downloader.DownloadTask
import app.downloader.ZipExtractor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.RewardedVideoListener
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.MaterialsActivity
import com.ralviria.slideshowmaker.makerslideshow.activity.ProActivity
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerCategory
import java.io.File

class StickerDetailFragment : BaseBindingFragment<DetailStickerBinding>() {
    /**
     * Joined by plain concatenation with stickerCategory.zip for the download and with a sticker's
     * thumb for the header image; no separator is added between them.
     */
    lateinit var root: String
    lateinit var stickerCategory: StickerCategory
    /**
     * If this is null, the reward path shows nothing and downloads nothing.
     */
    var adManager: AdManager? = null

    companion object {
        fun newInstance(adManager: AdManager?, root: String, stickerCategory: StickerCategory): StickerDetailFragment {
            val fragment = StickerDetailFragment()
            fragment.adManager = adManager
            fragment.root = root
            fragment.stickerCategory = stickerCategory
            return fragment
        }
    }

    private fun downloadSticker() {
        // Captured before the download starts, so onSuccess can still extract after the fragment
        // has detached, when requireActivity would throw.
        val hostActivity = requireActivity()
        // onInitViews builds this same path to decide whether the category counts as downloaded,
        // so both places must build it the same way.
        val zipPath = requireActivity().filesDir.absolutePath + File.separator + stickerCategory.zip
        if (AppUtils.isNetworkAvailable(requireActivity())) {
            DownloadTask(zipPath, requireActivity(), true, object :
                DownloadTask.DownloadCallback {
                override fun onSuccess(outputFile: File?) {
                    ZipExtractor(hostActivity, outputFile, outputFile?.parentFile?.absolutePath, stickerCategory.parentname).extract()
                    // Extraction runs no matter what; only the label update is skipped once the
                    // fragment or its view is gone.
                    if (!isAdded || view == null) return
                    binding.downloadedText.visibility = View.VISIBLE
                    binding.watchAdsText.visibility = View.GONE
                    binding.upToProText.visibility = View.GONE
                    binding.downloadText.visibility = View.GONE
                }

                override fun onError() {
                }

            }).execute(root + stickerCategory.zip)
        } else {
			// When offline, only a toast is shown and no download is attempted.
			Toast.makeText(requireActivity(), getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show()
        }
    }

    private fun  handleAccess() {
        // The checks run in order: purchase, then free, then reward. Any other category goes to
        // ProActivity. Example: a non-purchaser with free=false and reward=true sees the rewarded
        // ad.
        if (AdsTestUtils.isInAppPurchase(context)) {
            downloadSticker()
        } else {
            if (stickerCategory.free) {
                downloadSticker()
            } else {
                if (stickerCategory.reward) {
                    if (!AdsTestUtils.isInAppPurchase(context)) {
                        adManager?.showRewardAds(object : RewardedVideoListener {
                            // The download runs both when the reward is earned and when the ad
                            // fails to load, so a failed ad never blocks a reward category. A
                            // retry request does nothing.
                            override fun onUnlockFeatures() {
                                downloadSticker()
                            }

                            override fun onRewardedVideoAdLoadedFail() {
                                downloadSticker()
                            }

                            override fun onRetryVideoReward() {

                            }
                        })
                    } else {
                        downloadSticker()
                    }
                } else {
                    val mContext = requireActivity()
                    val intent =  Intent(context, ProActivity::class.java)
                    intent.action = "GotoPro"
                    mContext.startActivity(intent)
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        (context as MaterialsActivity).onBackPressed()
    }

    /**
     * The three click handlers are identical: the path taken depends on the category's flags in
     * handleAccess, not on which label was tapped.
     */
    private fun onDownloadButtonClick(view: View) {
        handleAccess()
    }

    private fun onProButtonClick(view: View) {
        handleAccess()
    }

    private fun onRewardButtonClick(view: View) {
        handleAccess()
    }

    @SuppressLint("SetTextI18n")
    override fun onInitViews() {
        binding.stickerList.apply {
            adapter = StickerAdapter(requireActivity(), root, stickerCategory.content)
            layoutManager = GridLayoutManager(this@StickerDetailFragment.context, 3)
        }
        binding.backStickerImage.setOnClickListener(this::onBackClick)
        // With an empty content list the model is null and Glide keeps the placeholder.
        Glide.with(requireActivity()).load(stickerCategory.content.firstOrNull()?.let { root + it.thumb })
            .placeholder(R.drawable.ic_placeholder_sticker)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.thumbStickerImage)
        try {
            // The name is looked up as a string resource keyed by parentid. A missing key makes
            // the !! throw, and so does an invalid resource id; either way the catch shows the raw
            // parentname.
            binding.packageNameText.text = getString(AssetCatalog.stickerCategoryNames[stickerCategory.parentid]!!)
        } catch (e: Exception) {
            binding.packageNameText.text = stickerCategory.parentname
        }
        // Example: sum 12 gives "12 " followed by the items string.
        binding.stickerCountText.text = stickerCategory.sum.toString() + " " + requireActivity().getString(R.string.items)
        val zipPath = requireActivity().filesDir.absolutePath + File.separator + stickerCategory.zip
        val file = File(zipPath)
        // The category counts as downloaded when the zip exists; the extracted files are not
        // checked.
        if (file.exists()) {
            binding.downloadedText.visibility = View.VISIBLE
            binding.watchAdsText.visibility = View.GONE
            binding.upToProText.visibility = View.GONE
            binding.downloadText.visibility = View.GONE
        } else {
            binding.downloadedText.visibility = View.GONE
            // free wins over pro, and pro wins over reward. If none is set, downloadedText is
            // hidden and the other three labels keep the visibility they were inflated with.
            if (stickerCategory.free) {
                binding.watchAdsText.visibility = View.GONE
                binding.upToProText.visibility = View.GONE
                binding.downloadText.visibility = View.VISIBLE
            } else {
                if (stickerCategory.pro) {
                    binding.watchAdsText.visibility = View.GONE
                    binding.upToProText.visibility = View.VISIBLE
                    binding.downloadText.visibility = View.GONE
                } else {
                    if (stickerCategory.reward) {
                        binding.watchAdsText.visibility = View.VISIBLE
                        binding.upToProText.visibility = View.GONE
                        binding.downloadText.visibility = View.GONE
                    }
                }
            }
        }
        binding.downloadText.setOnClickListener(this::onDownloadButtonClick)
        binding.watchAdsText.setOnClickListener(this::onRewardButtonClick)
        binding.upToProText.setOnClickListener(this::onProButtonClick)
    }

    override fun createBinding(parent: ViewGroup?): DetailStickerBinding {
        return DetailStickerBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A copy that the system restores (after rotation, say) has none of newInstance's values,
        // and MaterialsActivity's detail panel comes back closed, so the copy is removed.
        if (!::stickerCategory.isInitialized) {
            // A restored copy is removed and returns before super.onViewCreated, so onInitViews
            // never sees an uninitialised category.
            parentFragmentManager.beginTransaction().remove(this).commit()
            return
        }
        super.onViewCreated(view, savedInstanceState)
    }

}
