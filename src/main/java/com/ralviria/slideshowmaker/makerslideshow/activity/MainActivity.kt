/*
 * Runs the home screen. It builds a short project list from the device's videos or from bundled
 * demo projects, fills the template row, the music row and an optional banner carousel from
 * ApiDataLoader, and connects the settings drawer and shortcut buttons to other activities.
 * initViews does the setup in a fixed order: notification scheduling, consent, analytics, the
 * remote-config fetch, ads, the update check, the catalog loads, and finally the video loader.
 * Loaded videos come back through VideoLoaderCallbacks into onVideosLoaded or onNoResult, which
 * rewrite videoList, the list projectAdapter displays. PrefsHelper preferences carry remote flags
 * and counters between launches, and every activity start goes through the two companion helpers.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.loader.app.LoaderManager
import appupdate.UpdateState
import appupdate.UpdateType
import app.adapter.BindingAdapter
import app.adapter.TemplateAdapter
import app.adapter.VideoPickAdapter
import app.binding.ActivityMainBinding
import app.binding.ItemAlbumPhotoBinding
import app.common.AppSettings
import app.common.AppUtils
import app.common.AssetCatalog
import app.common.PrefsHelper
import app.dialog.ExitDialog
import dalnerex.AdGatedActivity
import dalnerex.DalneRexController
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.bumptech.glide.Glide
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.GDPRConsentManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.core.adslib.sdk.openbeta.BaseOpenApplication
import com.core.adslib.sdk.openbeta.GoogleMobileAdsConsentManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.ralviria.slideshowmaker.makerslideshow.BaseApplication
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.inappupdate.InAppUpdateManager
import com.ralviria.slideshowmaker.makerslideshow.model.VideoModel
import com.ralviria.slideshowmaker.makerslideshow.model.music.MusicCategory
import com.ralviria.slideshowmaker.makerslideshow.model.music.MusicResponse
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateItem
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateResponse
import com.safedk.android.utils.Logger
import notification.NotificationHelper
import media.loaders.VideoLoaderCallbacks
import app.permissions.BaseViewBindingActivity
import app.remote.ApiDataLoader
import app.analytics.AnalyticsLogger
import app.dialog.RateDialog

class MainActivity : BaseViewBindingActivity<ActivityMainBinding>(),
    InAppUpdateManager.UpdateListener, VideoLoaderCallbacks.VideoResultCallback {

    /**
     * Request code for the ActivityCompat notification-permission request in initViews.
     * onRequestPermissionsResult acts only on results that carry this code, so the two must stay
     * equal.
     */
    private val CODE_PERMISSION = 112
    /**
     * Assigned near the end of initViews, before loadVideos runs. onVideosLoaded and onNoResult
     * call notifyDataSetChanged on it, so the loader must never be started before this assignment.
     */
    private lateinit var projectAdapter: VideoPickAdapter
    /**
     * Kept so that onUpdateDialogConfirm calls completeUpdate on the same manager that initViews
     * started.
     */
    private lateinit var inAppUpdateManager: InAppUpdateManager
    /**
     * Stays null for purchasers. Otherwise initAds creates it and ties it to this activity's
     * lifecycle.
     */
    private var adManager: AdManager? = null
    /**
     * Built and created once in initViews so a back press finds a ready dialog. showExitDialog
     * builds a fresh one if this is null.
     */
    private var exitDialog: ExitDialog? = null
    /**
     * This activity under another name, used where a plain Context is passed, as in
     * restorePurchase and the notification flag writes.
     */
    private val context = this

    /**
     * Registered while the activity is being constructed, since result launchers must exist before
     * the activity starts. onNewProjectClick launches it when the storage permissions are missing,
     * and the result goes to onImagePermissionResult.
     */
    private val imagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        onImagePermissionResult(grants)
    }

    /**
     * Same contract for the video permissions that loadVideos asks for. Its result goes to
     * onVideoPermissionResult, which can call loadVideos again.
     */
    private val videoPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        onVideoPermissionResult(grants)
    }
    /**
     * Backing list shared with projectAdapter. It holds at most ten device videos, topped up with
     * demo projects. It is cleared and refilled in place, so the adapter keeps the same list
     * reference.
     */
    private val videoList = ArrayList<VideoModel>()

    override fun inflateBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onVideosLoaded(listVideos: ArrayList<VideoModel>) {
        AdsTestUtils.logs("onSuccessGetVideo", listVideos.toString())
        videoList.clear()

        listVideos.forEach {
            // The loop still visits every element but stops adding once ten are kept, so an
            // eleventh video and any after it are dropped.
            if (videoList.size < 10)
                videoList.add(it)
        }
        // Demo entries point at bundled raw resources through android.resource URIs. The project
        // click handler checks that prefix to send demos to ExportedVideoActivity instead of
        // VideoPreviewActivity.
        if (videoList.size < 2) {
            val demoName = "Love Demo Project"
            videoList.add(
                VideoModel(
                    "file:///android_asset/thumb_love.webp",
                    "android.resource://" + packageName + "/" + R.raw.love,
                    ("android.resource://" + packageName + "/" + R.raw.love).toUri(),
                    demoName,
                    "00:12",
                    -1,
                    false
                )
            )
        }
        // Checked again after the first demo may have been added, so the wedding demo is appended
        // only when the loader returned no videos at all.
        if (videoList.size < 2) {
            val demoName = "Wedding Demo Project"
            videoList.add(
                VideoModel(
                    "file:///android_asset/thumb_wedding.webp",
                    "android.resource://" + packageName + "/" + R.raw.wedding,
                    ("android.resource://" + packageName + "/" + R.raw.wedding).toUri(),
                    demoName,
                    "00:11",
                    -1,
                    false
                )
            )
        }
        // Refreshes the whole list, because both the count and the order of items can change.
        projectAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onNoResult() {
        videoList.clear()
        val demoName = "Love Demo Project"
        videoList.add(
            VideoModel(
                "file:///android_asset/thumb_love.webp",
                "android.resource://" + packageName + "/" + R.raw.love,
                ("android.resource://" + packageName + "/" + R.raw.love).toUri(),
                demoName,
                "00:12",
                -1,
                false
            )
        )
        val demoName2 = "Wedding Demo Project"
        videoList.add(
            VideoModel(
                "file:///android_asset/thumb_wedding.webp",
                "android.resource://" + packageName + "/" + R.raw.wedding,
                ("android.resource://" + packageName + "/" + R.raw.wedding).toUri(),
                demoName2,
                "00:11",
                -1,
                false
            )
        )
        projectAdapter.notifyDataSetChanged()

    }
    @SuppressLint("SimpleDateFormat")
    override fun initViews() {
        val isUseNewUI = PrefsHelper(this).getBoolean2(this, "USE_MAIN_NEW_UI", true)

        // For non-purchasers, opens the upgrade screen on top of home when the IAP-at-main setting
        // is on, no app-open or splash interstitial is showing, and the app-open manager's skip
        // target is this class. The rest of home setup still runs underneath.
        if (!AdsTestUtils.isInAppPurchase(this) && AppSettings.getInstance().isIapAtMain && !AdsTestUtils.checkIsShowAppOpenorInterSplash() && BaseOpenApplication.appOpenManager.mainActivitySkip == MainActivity::class.java) {
            val workIntent = Intent(this, ProActivity::class.java)


            safedkStartActivity(this@MainActivity,workIntent)

        }

        // Pads the home container so its content sits below the status bar.
        applyStatusBarPadding(viewBinding.home)

        // Parses the stored notification hours first, so the scheduling just below uses them. A
        // bad value is only logged.
        try {
            loadNotifyTimes()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Below Android 13 there is no runtime notification permission, so the first daily
        // notification is scheduled at once. From 13 on, the same scheduling waits for the
        // POST_NOTIFICATIONS grant in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && PrefsHelper(this).getBoolean2(
                this,
                "INIT_NOTIFICATION_FULL_SCREEN", false
            ).not()
        ) {
            Log.d("initNotify", "${AssetCatalog.notificationHours[0]}")
            // Fires tomorrow at the first configured hour, on the hour. For example, hour 8 gives
            // 08:00:00.000 the next day in the device's default time zone.
            NotificationHelper(this).showNotificationLessThan13(
                org.joda.time.DateTime().plusDays(1).withTime(AssetCatalog.notificationHours[0], 0, 0, 0).millis,
                getString(R.string.notification_content_everyday_3),
                getString(R.string.notification_content_noel),
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                AssetCatalog.indexSequence[0]
            )

            // The flag makes scheduling one-time. This branch and onRequestPermissionsResult both
            // check it, so whichever runs first wins.
            PrefsHelper(context).putBoolean(
                context,
                "INIT_NOTIFICATION_FULL_SCREEN",
                true
            )
        }
        if (packageName != "com.ralviria.slideshowmaker.makerslideshow"){
            finish()
        }
        // Runs the consent check and dialog before the privacy-option entry is set up and before
        // ads are initialised later in this method.
        GDPRConsentManager().checkConsentAndShowDlg(application, this)
        setupPrivacyOptions()
        AnalyticsLogger.logEvent("HOME_ACTIVITY")
        // Splash is the default when the extra is absent. The onboarding flag therefore counts
        // only when the caller sets IS_OPEN_FROM_SPLASH to false.
        val isOpenFromSplash = intent.getBooleanExtra("IS_OPEN_FROM_SPLASH", true)
        val isOpenedByOnboarding = intent.getBooleanExtra("HOME_OPEN_BY_ONBOARDING", false)
        if (isOpenFromSplash) {
            AnalyticsLogger.logEvent("HOME_OPEN_BY_SPLASH")
        } else if (isOpenedByOnboarding) {
            AnalyticsLogger.logEvent("HOME_OPEN_BY_SELECT_LANGUAGE")
        } else {
            AnalyticsLogger.logEvent("HOME_OPEN_BY_OTHER")
        }
        // Read now and written back plus one near the end of setup, so every initViews raises the
        // stored count by one.
        val countOpenApp = PrefsHelper(this).getInt2(this, "COUNT_OPEN_APP", 0)
        // Asynchronous. Fetched values reach preferences later, and code that reads those keys
        // sees them only on its next read.
        fetchRemoteConfig()
        initAds()
        setupEmptyState()
        PrefsHelper(this).putBoolean(this, "IS_FIRST_OPEN", false)

        // Check and request notification permission on app start
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                CODE_PERMISSION
            )
        }
        // Starts a cancelable flexible update at once. Progress comes back through the
        // UpdateListener methods this class implements, onUpdateDownloaded and onUpdateFailed.
        val inAppUpdateManager = InAppUpdateManager.create(this, 101)!!
        this.inAppUpdateManager = inAppUpdateManager
        inAppUpdateManager.setAutoStart(true).setUpdateType(UpdateType.FLEXIBLE).setCancelable(true).start()
        // Clears the photo and template selection shared through AssetCatalog so a new project
        // starts empty. onResume repeats this on every return.
        AssetCatalog.selectedPhotos.clear()
        AssetCatalog.selectedTemplate = null

        exitDialog = ExitDialog(this)
        exitDialog?.create()

        // Written here with the value read at the start of setup, so the stored count counts
        // opens.
        PrefsHelper(this).putInt(this, "COUNT_OPEN_APP", countOpenApp + 1)

        // Only purchasers get the expanded list, because expandProjectList returns early for
        // everyone else.
        if (isUseNewUI) {
            expandProjectList()
        }

        // Defaults to true when remote config has never been stored.
        val isShowSetting = PrefsHelper(this).getBoolean2(this, "USE_CONFIG_SETTING", true)
        viewBinding.tvExportInformation.visibility = if (isShowSetting) View.VISIBLE else View.GONE

        // Purchasers lose the remove-ads and pro entries. frameIap becomes GONE in the new UI but
        // INVISIBLE in the old one, where it still takes up its space.
        if (AdsTestUtils.isInAppPurchase(this)) {
            viewBinding.tvRemoveAds.visibility = View.GONE
            viewBinding.frameIap.visibility = if (isUseNewUI) {
                View.GONE
            } else {
                View.INVISIBLE
            }
            viewBinding.linearPro.visibility = View.GONE
        } else {
            viewBinding.frameIap.visibility = View.VISIBLE
            viewBinding.linearPro.visibility = View.VISIBLE
        }
        // The two-argument fromHtml exists from API 24. Older devices use the single-argument
        // form. Both render the HTML string resource as styled text.
        viewBinding.tvPrivacy.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.privacy_policy_setting), Html.FROM_HTML_MODE_LEGACY)
        }else{
            Html.fromHtml(getString(R.string.privacy_policy_setting))
        }
        viewBinding.tvTerm.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.term_of_use), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(getString(R.string.term_of_use))
        }
        viewBinding.tvVersion.text = "11.128.20241128"
        viewBinding.llFunctionMainFlow2.visibility = View.VISIBLE
        viewBinding.rcvTemplateHome.visibility = View.VISIBLE
        viewBinding.llTemplateHome.visibility = View.VISIBLE
        // Both catalog requests are asynchronous, and their adapters are set only when the
        // responses arrive.
        loadHomeTemplates()
        loadHomeMusic()
        // Bundled demos, recognised by their android.resource path, open in ExportedVideoActivity.
        // Device videos open in VideoPreviewActivity. Both get the path under
        // DATA_PATH_VIDEO_EXPORT.
        projectAdapter = VideoPickAdapter(this, videoList, object : VideoPickAdapter.VideoPickListener {
            override fun onVideoSelected(videoModel: VideoModel, pos: Int) {
                AnalyticsLogger.logEvent("HOME_VIDEO_ITEM_CLICK")
                if (videoModel.pathVideo.startsWith("android.resource://")) {
                    val intent = Intent(this@MainActivity, ExportedVideoActivity::class.java)
                    intent.putExtra("DATA_PATH_VIDEO_EXPORT", videoModel.pathVideo)
                    safedkStartActivity(this@MainActivity,intent)
                }else {
                    val intent = Intent(this@MainActivity, VideoPreviewActivity::class.java)
                    intent.putExtra("DATA_PATH_VIDEO_EXPORT", videoModel.pathVideo)
                    safedkStartActivity(this@MainActivity,intent)
                }
            }
        })
        viewBinding.rcvProject.adapter = projectAdapter
        // Must follow the adapter assignment above, because the loader's result callbacks notify
        // projectAdapter.
        loadVideos()
    }


    /**
     * Purchasers get no ads: both ad containers are hidden and adManager stays null. Otherwise
     * cached-native mode shows a collapsible banner plus the shop carousel, and the other mode
     * shows a large native ad and hides the carousel. The SDK is initialised in both ad modes.
     */
    fun initAds() {
        // ===== INITIALIZE ADS =====
        if (AdsTestUtils.isInAppPurchase(this)) {
            viewBinding.viewNativeHomeFull.visibility = View.GONE
            viewBinding.flBannerAds.visibility = View.GONE
        } else {

            adManager = AdManager(this, lifecycle, "Main")
            if (AppSettings.getInstance().isCacheNative) {
                adManager?.initBannerCollapsible(viewBinding.viewBanner.frameContainer, false)

                viewBinding.viewNativeHomeFull.visibility = View.GONE
                viewBinding.flBannerAds.visibility = View.VISIBLE
                viewBinding.clShopBanner.visibility = View.VISIBLE
                // The carousel is requested only in this mode, because clShopBanner is hidden in
                // the other.
                loadPopularBanners()
            } else {
                adManager?.initNativeTopHome(viewBinding.viewNativeHomeFull, R.layout.layout_adsnative_google_large)
                viewBinding.viewNativeHomeFull.visibility = View.VISIBLE
                viewBinding.flBannerAds.visibility = View.GONE
                viewBinding.clShopBanner.visibility = View.GONE
            }
            // DalneRexController is configured only after the SDK reports initialization.
            MobileAds.initialize(this@MainActivity.applicationContext) { initializationStatus ->
                this@MainActivity.onAdsInitialized(initializationStatus)
            }
        }
    }

    /**
     * Binds each view to a method reference. Several views share a destination: three views lead
     * to openProActivity and three to openCreativeActivity.
     */
    override fun setupListeners() {
        viewBinding.imSetting.setOnClickListener(::onSettingsClick)
        viewBinding.tvShop.setOnClickListener(::onMaterialIconClick)
        viewBinding.imBackSetting.setOnClickListener(::onCloseDrawerClick)
        viewBinding.tvChangeLanguage.setOnClickListener(::onLanguageClick)
        viewBinding.tvFeedback.setOnClickListener(::onFeedbackClick)
        viewBinding.tvExportInformation.setOnClickListener(::onExportInfoClick)
        viewBinding.tvPrivacy.setOnClickListener(::onWebsiteClick)
        viewBinding.tvTerm.setOnClickListener(::onTermsClick)
        viewBinding.tvRateUs.setOnClickListener(::onRateClick)
        viewBinding.tvInfo.setOnClickListener(::onInfoButtonClick)
        viewBinding.tvRestore.setOnClickListener(::onRestorePurchaseClick)
        viewBinding.tvHelp.setOnClickListener(::onHelpClick)
        viewBinding.tvShare.setOnClickListener(::onShareClick)
        viewBinding.tvRemoveAds.setOnClickListener(::onRemoveAdsClick)
        viewBinding.linearPro.setOnClickListener(::onRemoveAdsBannerClick)
        viewBinding.clUpgradePremium.setOnClickListener(::onUpgradeClick)
        viewBinding.tvUpgradeNow.setOnClickListener(::onUpgradeFooterClick)
        viewBinding.imProHome.setOnClickListener(::onUpgradeBannerClick)
        viewBinding.animProHome.setOnClickListener(::onCloseProClick)
        viewBinding.imCloseDialogPremium.setOnClickListener(::onCloseProBannerClick)
        // The listener logs HOME_OPEN_SETTING when the drawer opens. onSettingsClick also logs it,
        // so a button-opened drawer records the event from both places.
        viewBinding.drawerLayout.addDrawerListener(DrawerStateListener())
        try {
            viewBinding.llGallery.setOnClickListener(::onMyVideosClick)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        viewBinding.tvViewAllVideos.setOnClickListener(::onMyVideosBannerClick)
        viewBinding.flNewProject2.setOnClickListener(::onNewProjectButtonClick)
        viewBinding.flTemplate.setOnClickListener(::onTemplatesClick)
        viewBinding.flMusic.setOnClickListener(::onMusicClick)
        viewBinding.tvCheckUpdate.setOnClickListener(::onStoreLinkClick)
        viewBinding.tvViewMore.setOnClickListener(::onMoreProjectClick)
    }

    /** Expands project list in new UI for users who purchased */
    private fun expandProjectList() {
        if (!AdsTestUtils.isInAppPurchase(this)) return
        viewBinding.rcvProject.visibility = View.VISIBLE
        // Changes the existing params to fill the parent both ways. Assigning them back is what
        // makes the view lay out again with the new size.
        val lp = viewBinding.rcvProject.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        viewBinding.rcvProject.layoutParams = lp
    }

    /** Loads the popular banners */
    private fun loadPopularBanners() {
        // Both lists start empty and are filled by BannerLoadListener when the response arrives;
        // imageUrls[i] and categoryIds[i] belong to the same banner content.
        val imageUrls: MutableList<String> = ArrayList()
        val categoryIds: MutableList<Int> = ArrayList()

        // The listener also keeps each item's group name alongside these two lists. A carousel tap
        // looks up all three by page position, so they must grow in step.
        ApiDataLoader.getInstance(this).getPopularBannerData(BannerLoadListener(imageUrls, categoryIds, this))
    }

    /** Fills the Templates row from the template catalogue; a tap works as on TemplateNewActivity */
    private fun loadHomeTemplates() {
        // Flattens every group's items into one list for the row. A tap finds the group holding
        // the tapped item and hands it to TemplateNewActivity.openTemplate with a callback that
        // runs showAdThen(false, ...) on its argument.
        ApiDataLoader.getInstance(this).getTemplateData(object : ParsedRequestListener<TemplateResponse> {
            override fun onResponse(response: TemplateResponse?) {
                if (response == null) return
                viewBinding.rcvTemplateHome.adapter = TemplateAdapter(this@MainActivity, response.urlRoot,
                    ArrayList(response.data.flatMap { it.content }), object : TemplateAdapter.TemplateClickListener {
                        // first throws when no group holds the item, but every listed item came
                        // from one of these same groups.
                        override fun onTemplateClick(templateItem: TemplateItem, position: Int) =
                            TemplateNewActivity.openTemplate(this@MainActivity, response.urlRoot,
                                response.data.first { templateItem in it.content }, templateItem) { showAdThen(false, it) }

                        // A download tap takes the same path as a normal tap.
                        override fun onDownloadClick(templateItem: TemplateItem, position: Int) =
                            onTemplateClick(templateItem, position)
                    })
            }

            // An error leaves the template row without an adapter.
            override fun onError(anError: ANError?) {}
        })
    }

    /** Fills the Music row with the music catalogue's albums; the placeholder boxes show until then */
    private fun loadHomeMusic() {
        ApiDataLoader.getInstance(this).getMusicData(object : ParsedRequestListener<MusicResponse> {
            override fun onResponse(response: MusicResponse?) {
                // A null or empty response leaves the placeholder boxes showing. Otherwise the
                // container that holds the first fake box is hidden once real albums exist.
                if (response == null || response.data.isEmpty()) return
                (viewBinding.viewFakeCategoryMusic1.parent as View).visibility = View.GONE
                // Adapter over the response's albums. Each row shows the cover at urlRoot plus
                // albumCover, a localized name when AssetCatalog maps the album id, and the track
                // count.
                viewBinding.rcvMusicHome.adapter = object : BindingAdapter<MusicCategory, ItemAlbumPhotoBinding>() {
                    override fun getItemList() = response.data

                    override fun createBinding(parent: ViewGroup) =
                        ItemAlbumPhotoBinding.inflate(layoutInflater, parent, false)

                    override fun bindView(viewBinding: ItemAlbumPhotoBinding, item: MusicCategory, position: Int) {
                        Glide.with(this@MainActivity).load(response.urlRoot + item.albumCover)
                            .placeholder(R.drawable.ic_placeholder_image).into(viewBinding.imThumbAlbum)
                        // An album id with no entry in the map falls back to the server's
                        // albumName.
                        viewBinding.tvNameAlbum.text = AssetCatalog.musicCategoryNames[item.albumID]?.let { getString(it) } ?: item.albumName
                        viewBinding.tvCountPhotoAlbum.text = item.numberTracks.toString()
                        // The selection mark is hidden because this row only opens albums.
                        viewBinding.imSelect.visibility = View.GONE
                        // The album's tab opens: MusicOnlineActivity shows tab position + 1, after Mix.
                        viewBinding.itemLayout.setOnClickListener {
                            safedkStartActivity(this@MainActivity, Intent(this@MainActivity, MusicOnlineActivity::class.java)
                                .putExtra("POS_MUSIC_SELECT", position).putExtra("NAME_MUSIC_SELECT", "").putExtra("OPEN_MUSIC_BY_MAIN", true))
                        }
                    }
                }
            }

            // An error keeps the placeholder boxes.
            override fun onError(anError: ANError?) {}
        })
    }

    /**
     * Splits the dash-separated hour list into AssetCatalog.notificationHours by position. For
     * example, the default "8-11-15-18-21" fills slots 0 to 4 with 8, 11, 15, 18 and 21. A
     * non-numeric part is logged and leaves its slot unchanged, but the index still advances, so
     * the later hours keep their slots.
     */
    private fun loadNotifyTimes() {
        val allTimeString = PrefsHelper(this).getString2(this, "TIME_SHOW_NOTIFICATION_FULL", "8-11-15-18-21")
        val items = allTimeString.split("-")
        var idx = 0
        Log.d("TimeNotify", allTimeString)
        items.forEach {
            try {
                AssetCatalog.notificationHours[idx] = it.toInt()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            idx++
        }
    }

    /** Loads the videos on the device, asking for permission first */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadVideos() {
        // With permission, starts loader id 1, whose callbacks report to onVideosLoaded or
        // onNoResult. initLoader reuses an existing loader with that id instead of making a new
        // one. Without permission, it launches the request, and a grant brings control back here.
        if (hasPermissions(sdkVideoPermissions)) {
            LoaderManager.getInstance(this).initLoader(1, Bundle(), VideoLoaderCallbacks(this, this))
        } else {
            videoPermissionLauncher.launch(sdkVideoPermissions)
        }
    }
    /** Sets up the empty state for project list */
    private fun setupEmptyState() {
    }

    // ===== CLICK HANDLERS =====
    /** Handles share button click */
    private fun onShareClick(v: View) {
        shareApp()
    }

    /** Handles rate button click */
    private fun onRateClick(v: View) {
        showRateDialog()
    }

    /** Handles info button click */
    private fun onInfoButtonClick(v: View) {
        showInfo()
    }

    private fun showInfo() {
        // Calls the repeat-tap check only, so this tap opens nothing.
        AppUtils.isRapidRepeat()
    }

    /** Handles help button click */
    private fun onHelpClick(v: View) {
        showHelp()
    }

    private fun showHelp() {
        AppUtils.isRapidRepeat()
    }

    /** Handles new project button click2 */
    private fun onNewProjectButtonClick(v: View) {
        // Logs the flow-specific event before the shared permission-gated project start.
        AnalyticsLogger.logEvent("HOME_NEW_PROJECT_FLOW_2")
        onNewProjectClick()
    }

    /** Handles restore purchase click */
    private fun onRestorePurchaseClick(v: View) {
        restorePurchase()
    }

    /** Handles template button click */
    private fun onTemplatesClick(v: View) {
        AnalyticsLogger.logEvent("HOME_OPEN_TEMPLATE_ALL")
        if (AdsTestUtils.isInAppPurchase(this) || !BaseApplication.isSessionAllowed()) {
            val intent = Intent(this, TemplateNewActivity::class.java)
            safedkStartActivity(this@MainActivity,intent)
        } else {
            val intent = Intent(this, TemplateNewActivity::class.java)
            safedkStartActivity(this@MainActivity,intent)
        }
    }

    /** Handles music button click */
    private fun onMusicClick(v: View) {
        AnalyticsLogger.logEvent("HOME_MUSIC_ALL")
        if (AdsTestUtils.isInAppPurchase(this) || !BaseApplication.isSessionAllowed()) {
            val intent = Intent(this, MusicOnlineActivity::class.java)
            // Same extras an album tap sends, but with position 0 and no name.
            intent.putExtra("POS_MUSIC_SELECT", 0)
            intent.putExtra("NAME_MUSIC_SELECT", "")
            intent.putExtra("OPEN_MUSIC_BY_MAIN", true)
            safedkStartActivity(this@MainActivity,intent)
        } else {
            val intent = Intent(this, MusicOnlineActivity::class.java)
            intent.putExtra("POS_MUSIC_SELECT", 0)
            intent.putExtra("NAME_MUSIC_SELECT", "")
            intent.putExtra("OPEN_MUSIC_BY_MAIN", true)
            safedkStartActivity(this@MainActivity,intent)
        }
    }

    /** Handles settings button click */
    private fun onSettingsClick(v: View) {
        // The drawer listener logs this same event again once opening completes.
        AnalyticsLogger.logEvent("HOME_OPEN_SETTING")
        viewBinding.drawerLayout.openDrawer(GravityCompat.START)
    }

    /** Handles close drawer click */
    private fun onCloseDrawerClick(v: View) {
        // Closes every open drawer, which for this layout is the settings drawer.
        viewBinding.drawerLayout.closeDrawers()
    }

    /** Handles language button click */
    private fun onLanguageClick(v: View) {
        openChangeLanguage()
    }

    /** Handles feedback button click */
    private fun onFeedbackClick(v: View) {
        sendFeedback()
    }

    /** Handles export info button click */
    private fun onExportInfoClick(v: View) {
        openExportInformation()
    }

    /** Handles store link click */
    private fun onStoreLinkClick(v: View) {
        // Opens this app's listing by package name in whichever app handles the link.
        val intent = Intent(
            Intent.ACTION_VIEW,
            ("https://play.google.com/store/apps/details?id=$packageName").toUri()
        )
        safedkStartActivity(this@MainActivity,intent)
    }

    /** Handles website button click */
    private fun onWebsiteClick(v: View) {
        openWebsite()
    }

    /** Handles terms button click */
    private fun onTermsClick(v: View) {
        openTermsOfUse()
    }

    /** Handles remove ads button click */
    private fun onRemoveAdsClick(v: View) {
        openRemoveAds()
    }

    /**
     * Shares openRemoveAds with the remove-ads text in the drawer, so both log
     * HOME_SETTING_REMOVE_ADS.
     */
    private fun onRemoveAdsBannerClick(v: View) {
        openRemoveAds()
    }

    /** Handles upgrade button click */
    private fun onUpgradeClick(v: View) {
        AnalyticsLogger.logEvent("HOME_UPGRADE_TO_PRO")
        openProActivity()
    }

    /** Handles upgrade banner click */
    private fun onUpgradeBannerClick(v: View) {
        AnalyticsLogger.logEvent("HOME_UPGRADE_TO_PRO")
        openProActivity()
    }

    /** Handles upgrade now button click in footer */
    private fun onUpgradeFooterClick(v: View) {
        AnalyticsLogger.logEvent("HOME_UPGRADE_TO_PRO")
        openProActivity()
    }

    /** Handles close pro click */
    private fun onCloseProClick(v: View) {
        // Only logs. The pro view's visibility is not changed here.
        AnalyticsLogger.logEvent("HOME_CLOSE_VIEW_PRO")
    }

    /** Handles close pro banner click */
    private fun onCloseProBannerClick(v: View) {
        AnalyticsLogger.logEvent("HOME_CLOSE_VIEW_PRO")
    }

    /** Handles gallery button click */
    private fun onMyVideosClick(v: View) {
        AnalyticsLogger.logEvent("HOME_MY_VIDEOS_VIEW")
        openCreativeActivity()
    }

    /** Handles gallery banner click */
    private fun onMyVideosBannerClick(v: View) {
        AnalyticsLogger.logEvent("HOME_MY_VIDEOS_VIEW")
        openCreativeActivity()
    }


    /** Handles online materials button click */
    private fun onMaterialIconClick(v: View) {
        AnalyticsLogger.logEvent("HOME_MATERIAL_ICON")
        openMaterials()
    }

    /** Handles more project button click */
    private fun onMoreProjectClick(v: View) {
        AnalyticsLogger.logEvent("HOME_MORE_PROJECT")
        openCreativeActivity()
    }

    // ===== HELPER METHODS =====

    /** Shares the app with others */
    private fun shareApp() {
        // Many helpers start with this guard: a true result from isRapidRepeat drops the tap
        // before any logging or navigation.
        if (AppUtils.isRapidRepeat()) return
        AnalyticsLogger.logEvent("HOME_SETTING_SHARE")
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        val appName = resources.getString(R.string.app_name)
        // Shares the app name and the store link as one plain-text message, on two lines.
        val strMessage = "https://play.google.com/store/apps/details?id=" + packageName
        shareIntent.putExtra(Intent.EXTRA_TEXT, "$appName\n$strMessage")
        safedkStartActivity(this@MainActivity, Intent.createChooser(shareIntent, resources.getString(R.string.share)))
    }

    /** Opens the change language activity */
    private fun openChangeLanguage() {
        if (AppUtils.isRapidRepeat()) return
        AnalyticsLogger.logEvent("HOME_SETTING_LANGUAGE")
        val intent = Intent(this, ChangeLanguageActivity::class.java)
        // The action string is passed as given to ChangeLanguageActivity.
        intent.action = "ChangeLanguage"
        safedkStartActivity(this@MainActivity,intent)
    }

    /** Opens the new project select image flow */
    private fun onNewProjectClick() {
        // Opens the picker at once when storage access is granted. Otherwise the picker opens from
        // onImagePermissionResult.
        if (AppUtils.isRapidRepeat()) return
        if (hasPermissions(sdkStoragePermissions)) {
            openSelectImage()
        } else {
            imagePermissionLauncher.launch(sdkStoragePermissions)
        }
    }

    /**
     * Receives the launcher's map of permission to grant. On success it opens the picker.
     * Otherwise it shows the denied dialog when the rationale check below comes out true.
     */
    private fun onImagePermissionResult(grants: Map<String, Boolean>) {
        val allGranted = grants.isNotEmpty() && grants.values.any { it }
        if (allGranted) {
            openSelectImage()
        } else {
            var shouldShowRationale = false
            for (permission in sdkStoragePermissions) {
                // Below API 23 there is no rationale call, so the permission's denied state is
                // checked instead.
                shouldShowRationale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shouldShowRequestPermissionRationale(permission)
                } else {
                    checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED
                }
            }
            if (shouldShowRationale) {
                showPermissionDeniedDialog()
            }
        }
    }

    /**
     * Mirrors onImagePermissionResult for sdkVideoPermissions. On success, loadVideos runs again,
     * now finds the permission and starts the loader.
     */
    private fun onVideoPermissionResult(grants: Map<String, Boolean>) {
        val allGranted = grants.isNotEmpty() && grants.values.any { it }
        if (allGranted) {
            loadVideos()
        } else {
            var shouldShowRationale = false
            for (permission in sdkVideoPermissions) {
                shouldShowRationale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shouldShowRequestPermissionRationale(permission)
                } else {
                    checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED
                }
            }
            if (shouldShowRationale) {
                showPermissionDeniedDialog()
            }
        }
    }

    /** Opens the create activity */
    private fun openCreativeActivity() {
        if (AppUtils.isRapidRepeat()) return
        if (AdsTestUtils.isInAppPurchase(this) || !BaseApplication.isSessionAllowed()) {
            val intent = Intent(this, CreativeActivity::class.java)
            safedkStartActivity(this@MainActivity,intent)
        } else {
            val intent = Intent(this, CreativeActivity::class.java)
            safedkStartActivity(this@MainActivity,intent)
        }
    }

    /** Opens the export information activity */
    private fun openExportInformation() {
        AnalyticsLogger.logEvent("HOME_SETTING_EXPORT_INFO")
        val intent = Intent(this, ExportInformationActivity::class.java)
        safedkStartActivity(this@MainActivity,intent)
    }

    /** Opens the online materials activity */
    private fun openMaterials(intent: Intent = Intent(this, MaterialsActivity::class.java)) {
        if (AppUtils.isRapidRepeat()) return
        if (AdsTestUtils.isInAppPurchase(this) || !BaseApplication.isSessionAllowed()) {

            safedkStartActivity(this@MainActivity,intent)
        } else {
            safedkStartActivity(this@MainActivity,intent)
        }
    }

    /** Opens the website */
    private fun openWebsite() {
        if (AppUtils.isRapidRepeat()) return
        // Opens the privacy policy page in a viewer app.
        val intent = Intent(Intent.ACTION_VIEW, "https://policy.example/privacy".toUri())
        safedkStartActivity(this@MainActivity,intent)
    }

    /** Opens the pro activity */
    private fun openProActivity() {
        if (AppUtils.isRapidRepeat()) return
        // Purchasers stay on home. Everyone else goes to ProActivity with the GotoPro action.
        if (!AdsTestUtils.isInAppPurchase(this)) {
            val intent = Intent(this, ProActivity::class.java)
            intent.action = "GotoPro"
            safedkStartActivity(this@MainActivity,intent)
        }
    }

    /** Opens the select image activity */
    private fun openSelectImage() {
        if (AdsTestUtils.isInAppPurchase(this) || !BaseApplication.isSessionAllowed()) {
            val intent = Intent(this, SelectImageActivity::class.java)
            safedkStartActivity(this@MainActivity,intent)
        } else {
            val intent = Intent(this, SelectImageActivity::class.java)
            safedkStartActivity(this@MainActivity,intent)
        }
    }

    /** Opens the terms of use */
    private fun openTermsOfUse() {
        if (AppUtils.isRapidRepeat()) return
        val intent = Intent(Intent.ACTION_VIEW, "https://policy.example/termofuse.html".toUri())
        safedkStartActivity(this@MainActivity,intent)
    }


    /** Shows the rate dialog */
    private fun showRateDialog() {
        if (AppUtils.isRapidRepeat()) return
        AnalyticsLogger.logEvent("HOME_SETTING_RATE")
        // The callback is empty, so nothing runs after the dialog.
        val dialog = RateDialog(this) {}
        dialog.show()
    }

    /** Opens the remove ads activity */
    private fun openRemoveAds() {
        // No purchase check here. For purchasers, both views that call this are hidden in
        // initViews.
        if (AppUtils.isRapidRepeat()) return
        AnalyticsLogger.logEvent("HOME_SETTING_REMOVE_ADS")
        val intent = Intent(this, ProActivity::class.java)
        intent.action = "GotoPro"
        safedkStartActivity(this@MainActivity,intent)
    }

    /** Restores purchase */
    private fun restorePurchase() {
        if (AppUtils.isRapidRepeat()) return
        AnalyticsLogger.logEvent("HOME_SETTING_RESTORE_PURCHASE")
        // SKU_ID is empty until something stores it. With no id the general subscriptions page
        // opens, otherwise the page for that product in this package.
        val productId = PrefsHelper(this).getString2(this, "SKU_ID", "")

        val url = if (TextUtils.isEmpty(productId)) {
            "https://play.google.com/store/account/subscriptions"
        } else {
            String.format(
                "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                productId,
                packageName
            )
        }

        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        // Uses the Context helper instead of the activity one. Both start the same intent the same
        // way.
        safedkStartActivityFromContext(context,intent)
    }

    /** Opens materials from banner click, on the tab of the item's kind (frame, anim, sticker) at its category */
    fun openMaterialsFromBanner(kind: String, categoryId: Int) {
        openMaterials(Intent(this, MaterialsActivity::class.java).putExtra(kind.uppercase() + "_BANNER_ID", categoryId))
    }

    /** Fetches remote config */
    private fun fetchRemoteConfig() {
        // Sets a 600-second minimum fetch interval, so calls within ten minutes of the last fetch
        // use cached values. On success, each key is copied into preferences under its own name,
        // and other code reads those preference names, not Remote Config.
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(600)
                .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val remotePrefs = PrefsHelper(this)
                // A failure on one key skips every key after it, while the ones already written
                // stay.
                try {
                    remotePrefs.putBoolean(this, "USE_CONFIG_SETTING", firebaseRemoteConfig.getBoolean("use_config_setting"))
                    remotePrefs.putBoolean(this, "SHOW_MUSIC_IN_HOME", firebaseRemoteConfig.getBoolean("show_music_in_home"))
                    remotePrefs.putBoolean(this, "SHOW_VIEW_PRO_HOME", firebaseRemoteConfig.getBoolean("show_view_pro_home"))
                    remotePrefs.putBoolean(this, "USE_MAIN_FLOW_1", firebaseRemoteConfig.getBoolean("use_main_flow_1"))
                    remotePrefs.putBoolean(this, "USE_480_DEFAULT", firebaseRemoteConfig.getBoolean("use_480_default"))
                    remotePrefs.putBoolean(this, "DOWNLOAD_TEMPLATE_IN_MAIN", firebaseRemoteConfig.getBoolean("download_template_in_main"))
                    remotePrefs.putBoolean(this, "SHOW_HOME_INTRO", firebaseRemoteConfig.getBoolean("show_home_intro"))
                    remotePrefs.putBoolean(this, "USE_BOTTOM_BANNER", firebaseRemoteConfig.getBoolean("use_bottom_banner"))
                    remotePrefs.putBoolean(this, "USE_BOTTOM_BANNER_VIDEO_EDIT", firebaseRemoteConfig.getBoolean("use_bottom_banner_video_edit"))
                    remotePrefs.putBoolean(this, "USE_NEW_UI_NATIVE", firebaseRemoteConfig.getBoolean("use_new_ui_native"))
                    remotePrefs.putBoolean(this, "USE_MAIN_NEW_UI", firebaseRemoteConfig.getBoolean("use_main_new_ui"))
                    remotePrefs.putBoolean(this, "CONFIG_SHOW_CHANGE_LANGUAGE", firebaseRemoteConfig.getBoolean("show_change_language"))
                    remotePrefs.putBoolean(this, "CONFIG_USE_LARGE_NATIVE", firebaseRemoteConfig.getBoolean("use_large_native"))

                    remotePrefs.putBoolean(this, "CONFIG_SHOW_IAP_WHEN_PROCESS_DONE", firebaseRemoteConfig.getBoolean("show_iap_when_process_done"))
                    remotePrefs.putBoolean(this, "CONFIG_SHOW_CHECKIN_CASE", firebaseRemoteConfig.getBoolean("use_checkin_case"))
                    remotePrefs.putBoolean(this, "CONFIG_USE_SERVER_VIDEO_IAP", firebaseRemoteConfig.getBoolean("use_server_video_iap"))

                    // The Long value is narrowed with toInt, which keeps only its low 32 bits.
                    remotePrefs.putInt(this, "CONFIG_COUNT_SHOW_IAP_DIALOG", firebaseRemoteConfig.getLong("count_show_iap_dialog").toInt())

                    remotePrefs.putBoolean(this, "CONFIG_USE_BANNER_COLLAPSIBLE", firebaseRemoteConfig.getBoolean("use_banner_collapsible"))
                    remotePrefs.putBoolean(this, "CONFIG_USE_BANNER_COLLAPSIBLE_OTHER", firebaseRemoteConfig.getBoolean("use_banner_collapsible_other"))
                    remotePrefs.putBoolean(this, "CONFIG_USE_BANNER_COLLAPSIBLE_VIDEO_EDIT", firebaseRemoteConfig.getBoolean("use_banner_collapsible_video_edit"))
                    remotePrefs.putBoolean(this, "CONFIG_USE_NATIVE_FULL", firebaseRemoteConfig.getBoolean("use_native_full"))
                    remotePrefs.putBoolean(this, "CONFIG_USE_NATIVE_DISCARD_AT_BOTTOM", firebaseRemoteConfig.getBoolean("use_native_discard_at_bottom"))
                    remotePrefs.putBoolean(this, "CONFIG_USE_NATIVE_DISCARD_SMALL", firebaseRemoteConfig.getBoolean("use_native_discard_small"))
                    remotePrefs.putBoolean(this, "REPLACE_NATIVE_BY_BANNER_COLLAPSIBLE", firebaseRemoteConfig.getBoolean("replace_native_by_banner_collapsible"))

                    remotePrefs.putLong(this, "COUNT_DOWN_REWARD_INTERSTITIAL", firebaseRemoteConfig.getLong("count_down_reward_interstitial"))

                    remotePrefs.putLong(this, "DELAY_SHOW_NOTIFY_LOCK_SCREEN", firebaseRemoteConfig.getLong("delay_show_notify_lock_screen"))

                    // loadNotifyTimes runs before this fetch within initViews, so new hours apply
                    // from a later initViews.
                    remotePrefs.putString(this, "TIME_SHOW_NOTIFICATION_FULL", firebaseRemoteConfig.getString("time_show_notification_full"))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /** Handles ads initialized */
    private fun onAdsInitialized(initializationStatus: InitializationStatus) {
        // Runs once the ads SDK reports it has started. The click threshold and interval come from
        // AppSettings at this moment, and the first pop-in ad id is taken from AdsTestUtils.
        DalneRexController.getInstance().setClickThreshold(AppSettings.getInstance().popupCount)
        DalneRexController.getInstance().initAds(
            AdsTestUtils.getPopInAppAds(this)[0],
            applicationContext
        )
        DalneRexController.getInstance().setIntervalSeconds(AppSettings.getInstance().popupDelay)
    }

    /**
     * Shows the GDPR settings entry only when the consent manager reports that privacy options are
     * required. Its click listener is attached in both cases.
     */
    private fun setupPrivacyOptions() {
        val consentManager = GoogleMobileAdsConsentManager.getInstance(this)
        if (consentManager.isPrivacyOptionsRequired) {
            viewBinding.tvSettingGdprTitle.visibility = View.VISIBLE
        } else {
            viewBinding.tvSettingGdprTitle.visibility = View.GONE
        }
        viewBinding.tvSettingGdprTitle.setOnClickListener { showPrivacyOptionsForm(it) }

    }

    private fun showPrivacyOptionsForm(view: View) {
        val consentManager = GoogleMobileAdsConsentManager.getInstance(this)
        // A form error shows its message as a short toast. Nothing is shown when the error is
        // null.
        consentManager.showPrivacyOptionsForm(this) { formError ->
            if (formError != null) {
                Toast.makeText(this, formError.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Handles only the ActivityCompat request from initViews, matched by CODE_PERMISSION. Launcher
     * results go to their own callbacks. permissions and grantResults are parallel arrays, so both
     * loops index them together.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CODE_PERMISSION) {
            for ((index, perm) in permissions.withIndex()) {
                // Repeats the one-time notification scheduling from initViews' pre-13 branch,
                // reached once notification permission is granted and the flag is still unset.
                if (perm == Manifest.permission.POST_NOTIFICATIONS && grantResults[index] == PackageManager.PERMISSION_GRANTED && PrefsHelper(this).getBoolean2(
                        this,
                        "INIT_NOTIFICATION_FULL_SCREEN", false
                    ).not()
                ) {
                    Log.d("initNotify", "${AssetCatalog.notificationHours[0]}")
                    NotificationHelper(this).showNotificationLessThan13(
                        org.joda.time.DateTime().plusDays(1).withTime(AssetCatalog.notificationHours[0], 0, 0, 0).millis,
                        getString(R.string.notification_content_everyday_3),
                        getString(R.string.notification_content_noel),
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        AssetCatalog.indexSequence[0]
                    )

                    PrefsHelper(context).putBoolean(
                        context,
                        "INIT_NOTIFICATION_FULL_SCREEN",
                        true
                    )
                }
            }
            for ((index, perm) in permissions.withIndex()) {
                // Starts the video loader when READ_MEDIA_VIDEO was granted in this result. Loader
                // id 1 matches loadVideos, so an existing loader is reused.
                if (perm == Manifest.permission.READ_MEDIA_VIDEO && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    LoaderManager.getInstance(this).initLoader(1, Bundle(), VideoLoaderCallbacks(this, this))
                }
            }
        }
    }

    /**
     * Clears the shared selection on every return to home so an earlier project's photos and
     * template do not carry over.
     */
    override fun onResume() {
        super.onResume()
        AssetCatalog.selectedPhotos.clear()
        AssetCatalog.selectedTemplate = null
    }

    // InAppUpdateManager.UpdateListener implementation
    override fun onUpdateDownloaded(status: UpdateState?) {
        // Offers installation once the flexible download is complete. Confirming calls
        // completeUpdate, and cancel only closes the dialog.
        if (status!!.isDownloaded) {
            val alertDialogBuilder = AlertDialog.Builder(this)
                .setTitle(R.string.in_app_update)
                .setMessage(R.string.update_downloaded)
                .setPositiveButton(R.string.complete, { dialog, which -> onUpdateDialogConfirm(dialog, which) })
                .setNegativeButton(R.string.cancel, null)

            alertDialogBuilder.show()
        }
    }

    override fun onUpdateFailed(errorCode: Int, throwable: Throwable?) {
        // Any update failure shows the same short message, whatever the error code.
        Toast.makeText(this, R.string.update_failed, Toast.LENGTH_SHORT).show()
    }
    private fun onUpdateDialogConfirm(dialog: DialogInterface, which: Int) {
        inAppUpdateManager.completeUpdate()

    }

    /**
     * The first back press closes an open drawer. With the drawer closed, back shows the exit
     * dialog instead of finishing right away.
     */
    override fun onBackPressed() {
        if (viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawerLayout.closeDrawers()
        } else {
            AnalyticsLogger.logEvent("HOME_BACK")
            showExitDialog()
        }
    }

    /** Shows the exit dialog */
    private fun showExitDialog() {
        try {
            // Uses the dialog prepared in initViews, or a new one when that is null. If showing
            // throws, it logs HOME_BACK_CONFIRM and finishes.
            exitDialog?.showExitDialog() ?: ExitDialog(this).showExitDialog()
        } catch (ex: Exception) {
            AnalyticsLogger.logEvent("HOME_BACK_CONFIRM")
            finish()
        }
    }

    /** Sends feedback via email */
    private fun sendFeedback() {
        if (AppUtils.isRapidRepeat()) return
        AnalyticsLogger.logEvent("HOME_SETTING_FEEDBACK")
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.data = "mailto: feedback@mail.example".toUri()
        safedkStartActivity(this@MainActivity,Intent.createChooser(sendIntent, getString(R.string.send_feedback)))
    }

    companion object {
        /**
         * Both helpers log the call, return on a null intent, then start it. This one works from
         * any Context.
         */
        @JvmStatic
        fun safedkStartActivityFromContext(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun safedkStartActivity(activity: AdGatedActivity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lf1/e;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
