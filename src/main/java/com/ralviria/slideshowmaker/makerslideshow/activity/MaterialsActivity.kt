/*
 * Hosts a three-tab pager of frame, animation and sticker pickers, with a sticker detail panel
 * that slides over it and an ad area. initViews reads three banner ids from the intent and sets up
 * ads before building the fragments, because the ad manager is passed into them. Scrolling onto
 * the animation tab starts its data load. Picking a sticker category slides the detail panel in,
 * and back slides it out before the activity can close.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import app.adapter.MusicPagerAdapter
import app.analytics.AnalyticsLogger
import android.animation.Animator
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.permissions.BaseViewBindingActivity
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerCategory
import app.binding.ActivityMaterialsBinding
import fragment.AnimationFragment
import fragment.FrameFragment
import app.picker.StickerDetailFragment
import app.picker.StickerFragment
import app.common.PrefsHelper

class MaterialsActivity : BaseViewBindingActivity<ActivityMaterialsBinding>(),
    StickerFragment.StickerListener {
    var pagerAdapter: MusicPagerAdapter? = null
        private set
    private var adManager: AdManager? = null
    /**
     * A value of -1 means the intent carried no id. Each id is passed to its own fragment and also
     * picks the opening tab.
     */
    private var frameBannerId = -1
    private var animBannerId = -1
    private var stickerBannerId = -1

    override fun inflateBinding(): ActivityMaterialsBinding =
        ActivityMaterialsBinding.inflate(layoutInflater)

    override fun initViews() {
        applyStatusBarPadding(viewBinding.main)
        AnalyticsLogger.logEvent("MATERIAL_ACTIVITY")
        frameBannerId = intent.getIntExtra("FRAME_BANNER_ID", -1)
        animBannerId = intent.getIntExtra("ANIM_BANNER_ID", -1)
        stickerBannerId = intent.getIntExtra("STICKER_BANNER_ID", -1)
        // This must run before the fragments are created, since adManager is handed to them. In
        // purchase mode it stays null and the fragments receive null.
        setupAds()
        pagerAdapter = MusicPagerAdapter(supportFragmentManager)
        pagerAdapter?.addFragment(FrameFragment.newInstance(adManager, frameBannerId), getString(R.string.frame))
        pagerAdapter?.addFragment(AnimationFragment.newInstance(adManager, animBannerId), getString(R.string.animation))
        pagerAdapter?.addFragment(StickerFragment.newInstance(this, stickerBannerId), getString(R.string.sticker))
        viewBinding.vpMaterials.adapter = pagerAdapter
        viewBinding.tabMaterials.setupWithViewPager(viewBinding.vpMaterials)
        // These checks run in sequence, so the last set id wins. For example, with both frame and
        // sticker ids set, the pager opens on tab 2. With none set, the pager keeps its default
        // page.
        if (frameBannerId != -1) {
            viewBinding.vpMaterials.currentItem = 0
        }
        if (animBannerId != -1) {
            viewBinding.vpMaterials.currentItem = 1
        }
        if (stickerBannerId != -1) {
            viewBinding.vpMaterials.currentItem = 2
        }
    }

    override fun setupListeners() {
        viewBinding.imBackMaterials.setOnClickListener { finish() }
        viewBinding.vpMaterials.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // position is the index of the leftmost visible page. The check therefore fires while
            // page 1 is showing or being dragged toward page 2. The isLoaded flag stops the many
            // scroll callbacks from reloading the data.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Load the animation page lazily once it starts coming into view
                if (position == 1) {
                    if (pagerAdapter?.getFragment(position) != null) {
                        // If the fragment at index 1 is not an AnimationFragment, the cast throws.
                        // The exception is caught and only printed.
                        try {
                            val animationFragment: AnimationFragment =
                                pagerAdapter?.getFragment(position) as AnimationFragment
                            if (!animationFragment.isLoaded) {
                                animationFragment.loadData()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * StickerFragment calls this through the listener set in initViews. Each call replaces
     * whatever detail fragment the container held. The panel is then slid to translationX 0 and
     * made visible when the slide starts.
     */
    override fun onCategorySelected(urlRoot: String, stickerCategory: StickerCategory) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flDetailSticker, StickerDetailFragment.newInstance(
                    adManager, urlRoot, stickerCategory
                )
            ).commit()
        viewBinding.flDetailSticker.animate().translationX(0f).setDuration(300)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    viewBinding.flDetailSticker.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }

    /**
     * The collapsible banner is used when the preference is unset, because its default is true.
     * Reward ads are initialised with either banner type.
     */
    fun setupAds() {
        if (!AdsTestUtils.isInAppPurchase(this)) {
            adManager = AdManager(this, lifecycle, "Shop")
            if (PrefsHelper(this).getBoolean2(this, "CONFIG_USE_BANNER_COLLAPSIBLE_OTHER", true)) {
                adManager?.initBannerCollapsible(viewBinding.viewBanner.frameContainer, false)
            } else {
                adManager?.initBannerOther(
                    viewBinding.viewBanner,
                    viewBinding.viewBanner.frameContainer
                )
            }
            adManager?.initRewardAds()
        } else {
            adManager = null
            // Collapsing the ad container to zero height gives its space back to the pager in
            // purchase mode.
            setViewHeight(viewBinding.flAds, 0)
        }
    }

    /**
     * The panel slides right by its own width and is set to GONE only when the animation ends. A
     * back press during the slide still sees it VISIBLE, so it restarts the slide instead of
     * closing the activity.
     */
    override fun onBackPressed() {
        if (viewBinding.flDetailSticker.visibility == View.VISIBLE) {
            viewBinding.flDetailSticker.animate()
                .translationX(viewBinding.flDetailSticker.width.toFloat())
                .setDuration(300).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        viewBinding.flDetailSticker.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
        } else {
            super.onBackPressed()
        }
    }
}
