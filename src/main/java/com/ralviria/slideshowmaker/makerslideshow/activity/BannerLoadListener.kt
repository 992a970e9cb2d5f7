package com.ralviria.slideshowmaker.makerslideshow.activity

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.ralviria.slideshowmaker.makerslideshow.model.popularbanner.PopularBannerResponse
import app.analytics.AnalyticsLogger

/**
 * Turns the popular-banner response into image URLs for the recyclerShopBanner carousel; imageUrls,
 * categoryIds and kinds (the group's dataName) are filled in step, one entry per
 * content item.
 */
class BannerLoadListener(
    private val imageUrls: MutableList<String>,
    private val categoryIds: MutableList<Int>,
    private val activity: MainActivity
) : ParsedRequestListener<PopularBannerResponse> {
    private val kinds: MutableList<String> = ArrayList()

    override fun onResponse(res: PopularBannerResponse) {
        res.apply {
            data.forEach { banner ->
                banner.content.forEach { content ->
                    imageUrls.add(urlRoot + content.thumbRect)
                    categoryIds.add(content.parentID)
                    kinds.add(banner.dataName)
                }
            }
            activity.viewBinding.recyclerShopBanner.setImages(imageUrls)
            // Advances every 4000 ms while auto-play is on.
            activity.viewBinding.recyclerShopBanner.setIndicatorInterval(4000)
            activity.viewBinding.recyclerShopBanner.setAutoPlaying(true)
            activity.viewBinding.recyclerShopBanner.setShowIndicator(true)
            activity.viewBinding.recyclerShopBanner.setOnPageCallback({ pos ->
                onBannerIndicatorChanged(pos)
            }, { pos ->
                onBannerClicked(activity, pos)
            })
        }
    }

    /**
     * Errors are ignored; the banner view then stays without images.
     */
    override fun onError(anError: ANError?) {}

    /** Handles banner indicator changed */
    private fun onBannerIndicatorChanged(page: Int) {
        // No action required here
    }

    /** Handles banner clicked */
    private fun onBannerClicked(activity: MainActivity, position: Int) {
        // Open materials (online) on the tapped item's tab and category
        AnalyticsLogger.logEvent("HOME_MATERIAL_BANNER")
        activity.openMaterialsFromBanner(kinds[position], categoryIds[position])
    }
}
