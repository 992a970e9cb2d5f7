/*
 * Shows a list of slideshow templates loaded from a remote source, with banner ads unless the user
 * has purchased, and handles a tap on a template. A tap on a template that is free, a reward item,
 * or opened by a purchaser stores the selection in AssetCatalog's shared fields and runs the
 * caller's ad gate. Once that gate calls back, three asset files (animation, frame, music)
 * download into filesDir on the IO dispatcher. SelectImageActivity starts at once, with no wait
 * for that download, and other templates open ProActivity instead. Downloads write only to paths
 * that resolve inside filesDir, and a failed file is deleted.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.content.Context
import android.content.Intent
import android.view.View
import app.analytics.AnalyticsLogger
import app.permissions.BaseViewBindingActivity
import app.binding.TemplateNewBinding
import app.common.AssetCatalog
import app.common.MediaFileUtils
import app.common.PrefsHelper
import app.downloader.DownloadTask
import app.remote.ApiDataLoader
import app.template.TemplateAdapter
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import dalnerex.AdGatedActivity
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateCategory
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateItem
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateResponse
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TemplateNewActivity : BaseViewBindingActivity<TemplateNewBinding>() {

    override fun inflateBinding() = TemplateNewBinding.inflate(layoutInflater)

    override fun initViews() {
        val activity = this@TemplateNewActivity
        applyStatusBarPadding(viewBinding.templateLayout)
        AnalyticsLogger.logEvent("TEMPLATE_ACTIVITY")
        setupAds()

        // The request runs from a Main-dispatcher coroutine after a 50 ms delay, so it starts
        // after initViews has returned.
        GlobalScope.launch(Dispatchers.Main) {
            delay(50)

            ApiDataLoader.getInstance(activity).getTemplateData(object :
                ParsedRequestListener<TemplateResponse> {
                override fun onResponse(response: TemplateResponse?) {
                    if (response != null) {
                        // A null response or an empty data list leaves the list without an adapter
                        // and leaves noInternetLayout as it was.
                        if (response.data.size > 0) {
                            viewBinding.noInternetLayout.visibility = View.GONE
                            viewBinding.templateList.adapter =
                                TemplateAdapter(
                                    activity,
                                    response.urlRoot,
                                    response.data,
                                    object : TemplateAdapter.OnItemClickListener {
                                        // Each tap goes through the shared openTemplate, with this
                                        // screen's showAdThen(false, ...) passed in as the ad
                                        // gate.
                                        override fun onItemClick(
                                            templateCategory: TemplateCategory,
                                            templateItem: TemplateItem,
                                            position: Int
                                        ) = openTemplate(activity, response.urlRoot, templateCategory, templateItem) { showAdThen(false, it) }
                                    }
                                )
                        }
                    }
                }

                // Any error from the loader shows noInternetLayout, whatever caused it.
                override fun onError(anError: ANError?) {
                    viewBinding.noInternetLayout.visibility = View.VISIBLE
                }
            })
        }
    }

    override fun setupListeners() {
        viewBinding.backImage.setOnClickListener { finish() }
    }

    /**
     * Non-purchasers get a banner whose kind depends on a stored flag, which defaults to the
     * collapsible banner when unset. Purchasers get no banner, and the two ad frames are passed to
     * setViewHeight instead.
     */
    fun setupAds() {
        if (!AdsTestUtils.isInAppPurchase(this)) {

            if(PrefsHelper(this).getBoolean2(this,"CONFIG_USE_BANNER_COLLAPSIBLE_OTHER", true)){
                AdManager(this, lifecycle, "Template")
                    .initBannerCollapsible(
                        viewBinding.bannerContainer.frameContainer,
                        false
                    )
            }else {
              AdManager(this, lifecycle, "Template")
                  .initBannerOther(
                      viewBinding.bannerContainer,viewBinding.bannerContainer.frameContainer
                  )
          }

        } else {
            setViewHeight(viewBinding.parentNativeAdsFrame, View.VISIBLE)
            setViewHeight(viewBinding.adsFrame, View.VISIBLE)
        }
    }

    companion object {
        /**
         * A tap on a template, here and on the home screen's Templates row. showAdThen is the
         * calling screen's own ad gate.
         */
        fun openTemplate(
            activity: AdGatedActivity,
            urlRoot: String,
            templateCategory: TemplateCategory,
            templateItem: TemplateItem,
            showAdThen: (() -> Unit) -> Unit
        ) {
            // Only non-purchasers tapping an item with both free and reward false go to
            // ProActivity. A purchaser opens any item.
            if (AdsTestUtils.isInAppPurchase(activity) || templateItem.free || templateItem.reward) {
                AnalyticsLogger.logEvent(
                    "TEMPLATEMAIN_${templateCategory.categoryName}",
                    templateItem.templateName
                )
                // The selection is kept in shared AssetCatalog fields, and pendingText holds the
                // URL root. The download callback reads these fields back when it runs, so it uses
                // whatever they hold at that moment rather than the values captured on this tap.
                AssetCatalog.selectedTemplate = templateItem
                AssetCatalog.selectedCategory = templateCategory
                AssetCatalog.pendingText = urlRoot

                showAdThen {
                    // Each URL is the root joined directly to a relative path with no separator
                    // added. For example, root "R/" with urlAnim "a/b.json" gives "R/a/b.json".
                    val downloadList = ArrayList<String>()
                    downloadList.add(AssetCatalog.pendingText + AssetCatalog.selectedTemplate!!.componentAnim.urlAnim)
                    downloadList.add(AssetCatalog.pendingText + AssetCatalog.selectedTemplate!!.componentFrame.origin)
                    downloadList.add(AssetCatalog.pendingText + AssetCatalog.selectedTemplate!!.componentMusic.file)
                    val downloadLocation = ArrayList<String>()
                    // Each target mirrors the same relative path under filesDir, so entry i here
                    // pairs with entry i of downloadList.
                    downloadLocation.add(activity.filesDir.absolutePath + File.separator + AssetCatalog.selectedTemplate!!.componentAnim.urlAnim)
                    downloadLocation.add(activity.filesDir.absolutePath + File.separator + AssetCatalog.selectedTemplate!!.componentFrame.origin)
                    downloadLocation.add(activity.filesDir.absolutePath + File.separator + AssetCatalog.selectedTemplate!!.componentMusic.file)
                    // Network reads may not run on the main thread.
                    GlobalScope.launch(Dispatchers.IO) { activity.downloadFiles(downloadList, downloadLocation) }
                }
                // SelectImageActivity is started outside the
                // showAdThen callback, so its launch does not
                // depend on that callback running.
                val intent = Intent(activity, SelectImageActivity::class.java)
                intent.putExtra("TEMPLATE_ITEM_SELECT", true)
                activity.startActivity(intent)
            } else {
                AnalyticsLogger.logEvent("TEMPLATE_OPEN_PRO")
                val intent = Intent(activity, ProActivity::class.java)
                intent.action = "GotoPro"
                activity.startActivity(intent)
            }
        }

        /**
         * Downloads the files one after another, pairing downloadList[i] with downloadLocation[i].
         * A failure on one file does not stop the others. downloadLocation must be at least as
         * long as downloadList, or the indexing throws.
         */
        private fun Context.downloadFiles(
            downloadList: List<String>,
            downloadLocation: List<String>
        ) {
            for (i in downloadList.indices) {
                val targetFile = File(downloadLocation[i])
                // A target whose canonical path leaves filesDir is skipped without any request
                // being made. For example, a relative path of "../x" resolves outside filesDir and
                // is skipped.
                if (!isInsideFilesDir(targetFile)) {
                    continue
                }
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    val url = URL(downloadList[i])
                    val urlConnection = url.openConnection()
                    // Connect and read each time out after 10000 ms, and a timeout falls into the
                    // catch below.
                    urlConnection.connectTimeout = 10000
                    urlConnection.readTimeout = 10000
                    urlConnection.setAllowUserInteraction(true)
                    urlConnection.connect()

                    inputStream = BufferedInputStream(urlConnection.getInputStream())

                    // Ensure parent directory exists
                    val parentDir = targetFile.parentFile
                    // Relative paths with subfolders need their directories created before the
                    // file can be opened for writing.
                    if (!parentDir.exists()) {
                        parentDir.mkdirs()
                    }

                    outputStream = FileOutputStream(targetFile)

                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }

                    outputStream.flush()
                    outputStream.close()
                    inputStream.close()
                } catch (e: Exception) {
                    // On any failure the target, which may be partly written, is deleted. A
                    // failure to delete is only printed.
                    try {
                        MediaFileUtils.deleteRecursively(targetFile)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } finally {
                    // Also reached after the explicit closes on success. On failure, this is what
                    // closes whichever streams were opened.
                    DownloadTask.closeQuietly(outputStream)
                    DownloadTask.closeQuietly(inputStream)
                }
            }
        }

        /**
         * Canonical paths resolve ".." segments and links before the comparison. The prefix
         * includes a trailing separator, so only a strict child counts: filesDir itself and a
         * sibling such as "files2" are rejected. Any exception counts as outside.
         */
        private fun Context.isInsideFilesDir(file: File): Boolean {
            return try {
                val base = filesDir.canonicalFile
                val target = file.canonicalFile
                target.path.startsWith(base.path + File.separator)
            } catch (e: Exception) {
                false
            }
        }
    }
}
