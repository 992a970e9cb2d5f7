/*
 * Shows a tabbed music picker and hands the chosen track either to the image picker or back to the
 * caller. initViews sets up ads, reads the launch extras, adds a fixed Mix page of bundled local
 * files as tab 0, and then, after a short delay on the main thread, fills the remaining tabs from
 * cached JSON in preferences or from a network request. Every page is a MusicFragment built with
 * the shared adManager and selectedName, and each page reports picks through onMusicChosen. When a
 * stop is requested, and on destroy, every page except the one showing has its playback reset.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.content.Intent
import android.view.View
import android.widget.Toast

import app.adapter.MusicPagerAdapter
import app.analytics.AnalyticsLogger
import app.permissions.BaseViewBindingActivity
import app.common.AppUtils
import app.common.AssetCatalog
import app.common.PrefsHelper
import app.binding.ActivityMusicOnlineBinding
import app.picker.MusicFragment
import app.remote.ApiDataLoader

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.google.gson.Gson
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.music.MusicItem
import com.ralviria.slideshowmaker.makerslideshow.model.music.MusicResponse

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the MusicListener for every page it creates, so a pick on any tab arrives at
 * onMusicChosen with that page's category name as parentName.
 */
class MusicOnlineActivity : BaseViewBindingActivity<ActivityMusicOnlineBinding>(), MusicFragment.MusicListener {

    lateinit var adapter: MusicPagerAdapter
    /**
     * Name of the track marked as selected, read from the launch intent and passed unchanged to
     * every page; only this class can set it.
     */
    var selectedName: String = ""
        private set
    /**
     * Category index from the launch intent; -1 means none was given. Because Mix takes tab 0,
     * category n is shown at tab n + 1.
     */
    private var selectedPosition: Int = -1
    /**
     * Decides where a pick goes: true starts SelectImageActivity, false returns the pick to the
     * caller as a result.
     */
    private var openedFromMain: Boolean = true
    /**
     * Becomes true once at least one remote category page has been added; loadCachedMusic checks
     * it so that it does not add the categories a second time.
     */
    var dataLoaded: Boolean = false
    /**
     * Null when the user has the in-app purchase; otherwise created in initAds. Every fragment
     * captures this value when it is built, so initAds must run before any page is created.
     */
    private var adManager: AdManager? = null

    override fun inflateBinding(): ActivityMusicOnlineBinding =
        ActivityMusicOnlineBinding.inflate(layoutInflater)

    override fun initViews() {
        applyStatusBarPadding(viewBinding.rootLayout)
        // Runs first so that adManager is set before buildMixCategory and the loaders pass it to
        // the fragments.
        initAds()

        adapter = MusicPagerAdapter(supportFragmentManager)
        selectedPosition = intent.getIntExtra("POS_MUSIC_SELECT", -1)
        // The caller must supply NAME_MUSIC_SELECT; if it is missing, the non-null assertion
        // throws and the activity fails during setup.
        selectedName = intent.getStringExtra("NAME_MUSIC_SELECT")!!
        openedFromMain = intent.getBooleanExtra("OPEN_MUSIC_BY_MAIN", true)

        if (openedFromMain) AnalyticsLogger.logScreen("MUSIC_ONLINE_ACTIVITY_MAIN")
        else AnalyticsLogger.logScreen("MUSIC_ONLINE_ACTIVITY_VIDEO_EDIT")

        viewBinding.tabCloudMusic.setupWithViewPager(viewBinding.vpCloudMusic)
        viewBinding.vpCloudMusic.adapter = adapter

        // Added synchronously, so Mix is always tab 0 before either loader appends categories,
        // which the +1 tab offset relies on.
        buildMixCategory()

        // A given category position goes straight to the network and skips the preference cache;
        // without one, the cache is tried first. In both cases the load runs on the main thread
        // after at least 50 ms, once initViews has returned.
        if (selectedPosition != -1) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(50)
                fetchMusicFromNetwork()
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                delay(50)
                loadCachedMusic()
            }
        }
    }

    override fun setupListeners() {
        viewBinding.imBackMusicClouds.setOnClickListener { finish() }
    }

    /**
     * Wraps the path in a File only so that openMusicSelection can send its absolute path; a
     * relative path resolves against the process working directory.
     */
    override fun onMusicChosen(path: String, parentName: String, name: String, position: Int, id: Int) {
        val selected = File(path)
        if (!AdsTestUtils.isInAppPurchase(this)) {
            openMusicSelection(parentName, name, position, id, selected)
        } else {
            openMusicSelection(parentName, name, position, id, selected)
        }
    }

    private fun openMusicSelection(parentName: String, name: String, position: Int, id: Int, selected: File) {
        if (openedFromMain) {
            // The analytics event name embeds the category, so a pick from Mix logs MUSICMAIN_Mix
            // with the track name.
            AnalyticsLogger.logEvent("MUSICMAIN_$parentName", name)
            val intent = Intent(this@MusicOnlineActivity, SelectImageActivity::class.java)
            intent.putExtra("PATH_MUSIC_SELECT", selected.absolutePath)
            intent.putExtra("NAME_MUSIC_SELECT", name)
            intent.putExtra("NAME_PARENT_MUSIC_SELECT", parentName)
            intent.putExtra("ID_MUSIC_SELECT", id)
            intent.putExtra("POS_MUSIC_SELECT", position)
            startActivity(intent)
        } else {
            AnalyticsLogger.logEvent("MUSIC_USE_EDIT_$parentName", name)
            val intent = Intent()
            intent.putExtra("PATH_MUSIC_SELECT", selected.absolutePath)
            intent.putExtra("NAME_PARENT_MUSIC_SELECT", parentName)
            intent.putExtra("NAME_MUSIC_SELECT", name)
            intent.putExtra("ID_MUSIC_SELECT", id)
            intent.putExtra("POS_MUSIC_SELECT", position)
            // The caller tells this outcome apart by result code 1214 and reads the same five
            // extras that the forward branch sends to SelectImageActivity.
            setResult(1214, intent)
            finish()
        }
    }

    // Bundled tracks stored in the app's files directory
    private fun buildMixCategory() {
        // The same list instance, holding four single-space strings, is passed to each of the
        // eleven Mix items below.
        val listMix = ArrayList<MusicItem>()
        val placeholders = ArrayList<String>()
        placeholders.add(" ")
        placeholders.add(" ")
        placeholders.add(" ")
        placeholders.add(" ")

        listMix.add(
            MusicItem(
                0,
                "Mix",
                "A little story",
                "${filesDir.absolutePath}${File.separator}/music/A_little_story.ogg",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )
        listMix.add(
            MusicItem(
                0,
                "Mix",
                "My love",
                "${filesDir.absolutePath}${File.separator}/music/My_love.aac",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )
        listMix.add(
            MusicItem(
                0,
                "Mix",
                "Happy birthday improvisation",
                "${filesDir.absolutePath}${File.separator}/music/Happy_birthday_improvisation.m4a",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )
        listMix.add(
            MusicItem(
                0,
                "Mix",
                "Lover",
                "${filesDir.absolutePath}${File.separator}/music/Lover.m4a",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )
        listMix.add(
            MusicItem(
                0,
                "Mix",
                "My family",
                "${filesDir.absolutePath}${File.separator}/music/My_family.aac",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )
        listMix.add(
            MusicItem(
                0,
                "Mix",
                "Party on the beach",
                "${filesDir.absolutePath}${File.separator}/music/Party_on_the_beach.m4a",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )
        listMix.add(
            MusicItem(
                0,
                "Mix",
                "Adventure",
                "${filesDir.absolutePath}${File.separator}/music/Adventure.ogg",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )
        listMix.add(
            MusicItem(
                0,
                "Mix",
                "Presentations",
                "${filesDir.absolutePath}${File.separator}/music/Presentations.m4a",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )
        listMix.add(
            MusicItem(
                0,
                "Mix",
                "Tenderness",
                "${filesDir.absolutePath}${File.separator}/music/Tenderness.ogg",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )
        listMix.add(
            MusicItem(
                0,
                "Mix",
                "Happy new year chinese",
                "${filesDir.absolutePath}${File.separator}/music/Happy_new_year_chinese.m4a",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )
        listMix.add(
            MusicItem(
                0,
                "Mix",
                "Xmas",
                "${filesDir.absolutePath}${File.separator}/music/Xmas.aac",
                "",
                "", "",
                "", "",
                false, false, true, placeholders, false, true
            )
        )

        // Gets an empty url root, while the remote categories get the response's urlRoot; each Mix
        // path is already a full path under filesDir.
        val mixFragment = MusicFragment.newInstance(this.adManager, "Mix", selectedName, listMix, "", this)
        adapter.addFragment(mixFragment, "Mix")
    }

    private fun loadCachedMusic() {
        if (dataLoaded) return
        ApiDataLoader.getInstance(this)
        // The cache is used only when MUST_LOAD_API_DATA is stored as false and CACHE_DATA_MUSIC
        // holds a string. Example: with no stored flag, the default true makes useCache false, and
        // the data is fetched from the network.
        val useCache = !PrefsHelper(ApiDataLoader.appContext).getBoolean2(ApiDataLoader.appContext, "MUST_LOAD_API_DATA", true) && PrefsHelper(ApiDataLoader.appContext).getString2(ApiDataLoader.appContext, "CACHE_DATA_MUSIC", null) != null
        val response = PrefsHelper(ApiDataLoader.appContext).getString2(ApiDataLoader.appContext, "CACHE_DATA_MUSIC", null)
        if (!useCache || response == null) {
            fetchMusicFromNetwork()
        } else {
            try {
                // Any failure below, such as malformed JSON, a null parse result reaching
                // cached!!, or a view error, is caught and falls back to fetchMusicFromNetwork.
                val cached = Gson().fromJson(response, MusicResponse::class.java)
                if (cached != null && cached.data.isNotEmpty()) {
                    dataLoaded = true
                    for (category in cached.data) {
                        val fragment = MusicFragment.newInstance(this.adManager, category.albumName, selectedName, category.tracks, cached.urlRoot, this)
                        val title = try {
                            // Uses a localized title when musicCategoryNames maps the album id; a
                            // missing key makes the assertion throw, and the raw albumName is used
                            // as the title instead.
                            getString(AssetCatalog.musicCategoryNames[category.albumID]!!)
                        } catch (e: Exception) {
                            category.albumName
                        }
                        adapter.addFragment(fragment, title)
                    }
                }
                // Keeps every category page alive in the pager, so switching tabs does not tear
                // down the fragments that refreshOtherCategories later walks through.
                viewBinding.vpCloudMusic.offscreenPageLimit = cached!!.data.size
                // Offset by one because Mix occupies tab 0, so category position 2 selects tab 3.
                // The tab is applied only when the pager has it.
                if (selectedPosition + 1 < adapter.getCount()) {
                    viewBinding.vpCloudMusic.currentItem = selectedPosition + 1
                }
                viewBinding.flLoadingView?.visibility = View.GONE
            } catch (e: Exception) {
                fetchMusicFromNetwork()
            }
        }
    }

    private fun fetchMusicFromNetwork() {
        // Unlike loadCachedMusic, this path does not check dataLoaded, so each successful response
        // appends its categories to the adapter.
        ApiDataLoader.getInstance(this).getMusicData(object : ParsedRequestListener<MusicResponse> {
            override fun onResponse(response: MusicResponse?) {
                // An empty or null response adds no pages and leaves dataLoaded false, so only the
                // Mix tab remains.
                if (response != null && response.data.isNotEmpty()) {
                    dataLoaded = true
                    for (category in response.data) {
                        val title = try {
                            // Same title rule as the cached path: a localized name when the album
                            // id is mapped, otherwise albumName. The fragment itself is still
                            // built with albumName.
                            this@MusicOnlineActivity.getString(AssetCatalog.musicCategoryNames[category.albumID]!!)
                        } catch (e: Exception) {
                            category.albumName
                        }
                        val fragment = MusicFragment.newInstance(adManager, category.albumName, selectedName, category.tracks, response.urlRoot, this@MusicOnlineActivity)
                        adapter.addFragment(fragment, title)
                    }
                }
                viewBinding.vpCloudMusic.offscreenPageLimit = response!!.data.size
                // Same offset as the cached path. With no position given, -1 + 1 = 0, which stays
                // on the Mix tab.
                if (selectedPosition + 1 < adapter.getCount()) {
                    viewBinding.vpCloudMusic.currentItem = selectedPosition + 1
                }
                viewBinding.flLoadingView?.visibility = View.GONE
            }

            override fun onError(anError: ANError?) {
                // The spinner is hidden on every error. The retry toast appears only when no
                // network is available, so other request failures leave the Mix tab without a
                // message.
                viewBinding.flLoadingView?.visibility = View.GONE
                if (!AppUtils.isNetworkAvailable(this@MusicOnlineActivity)) {
                    val context = this@MusicOnlineActivity
                    Toast.makeText(context, context.getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Calls resetPlayback on every page except the one showing. The cast requires every adapter item
     * to be a MusicFragment.
     */
    private fun refreshOtherCategories() {
        // Uses the pager's current item at call time; all other pages, including Mix, are reset.
        val count = adapter.getCount()
        for (i in 0 until count) {
            if (i != viewBinding.vpCloudMusic.currentItem) {
                val fragment = adapter.getItem(i)
                (fragment as MusicFragment).resetPlayback()
            }
        }
    }

    fun initAds() {
        if (!AdsTestUtils.isInAppPurchase(this)) {
            adManager = AdManager(this, lifecycle, "Music")
            // The collapsible banner is the default when the CONFIG_USE_BANNER_COLLAPSIBLE_OTHER
            // preference has never been stored.
            if (PrefsHelper(this).getBoolean2(this, "CONFIG_USE_BANNER_COLLAPSIBLE_OTHER", true)) {
                adManager?.initBannerCollapsible(viewBinding.viewBanner.frameContainer, false)
            } else {
                adManager?.initBannerOther(viewBinding.viewBanner, viewBinding.viewBanner.frameContainer)
            }
            adManager?.initRewardAds()
        } else {
            adManager = null
            // With the purchase, no ad objects are created and the ad container is collapsed to
            // zero height.
            setViewHeight(viewBinding.flAds, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the pages are reset while the adapter still holds
        // references to them.
        refreshOtherCategories()
    }

    override fun onStopRequested() {
        // Resets every page except the visible one whenever a stop is requested.
        refreshOtherCategories()
    }
}
