/*
 * Loads six kinds of remote catalogue data (animations, frames, music, stickers, templates and
 * popular banners) from the network or from a preferences cache, and hands the parsed object to a
 * ParsedRequestListener. Each getter picks its source from the MUST_LOAD_API_DATA flag and its own
 * cache key. On the network path it fetches the body as a string, passes it through
 * decryptResponse, parses it with Gson and only then writes the decrypted text to the cache. Every
 * loader reads the companion field appContext, so getInstance must run with a context before any
 * getter is called. A separate sendFeedback sends a GET with encoded query values and ignores the
 * outcome, and every address first passes through url().
 */
package app.remote

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import app.common.PrefsHelper
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.androidnetworking.interfaces.StringRequestListener
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.core.support.baselib.ex
import com.core.support.baselib.sh
import com.google.gson.Gson
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimResponse
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameResponse
import com.ralviria.slideshowmaker.makerslideshow.model.music.MusicResponse
import com.ralviria.slideshowmaker.makerslideshow.model.popularbanner.PopularBannerResponse
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerResponse
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateResponse
import app.common.AppUtils

/**
 * The companion object keeps a Context in a static field, and this annotation silences the lint
 * warning about holding it there.
 */
@SuppressLint("StaticFieldLeak")
internal class ApiDataLoader {
    /**
     * The network callbacks call this with appContext. It only delegates to decryptResponse, so
     * both names give the same result.
     */
    private fun decryptData(s: String, context: Context): String {
        return decryptResponse(s, context)
    }

    /**
     * Uses sh.getInstance(mContext).uapps.keydata when both uapps and keydata are non-null.
     * Otherwise it returns the built-in constant string. The key is looked up again on each call,
     * so nothing is kept between requests.
     */
    private fun getDecryptKey(mContext: Context): String {
        return if (sh.getInstance(mContext).uapps != null &&
            sh.getInstance(mContext).uapps.keydata != null
        ) {
            sh.getInstance(mContext).uapps.keydata
        } else "V1ZoT2EyVnVhR3BhTTFwcC1VZHdkV0V5TUhoTlp8MDk="
    }

    /**
     * The key from getDecryptKey goes through ex.getStApp3, and that result is passed with the raw
     * response body to ex.decrypt. The returned string is what every network callback parses as
     * JSON and stores in the cache.
     */
    private fun decryptResponse(response: String, mContext: Context): String {
        val stApp3 = ex.getStApp3(getDecryptKey(mContext))
        return ex.decrypt(response, stApp3)
    }

    /**
     * The flag is read with a default of true, so the network path is taken until something stores
     * false. Worked cases: with the flag false and CACHE_DATA_AMIN holding text, the cache is
     * parsed and no request is made. With the flag false and the key empty, the network is used.
     * With the flag true but no connection, the cached text is served if present, and otherwise
     * the listener gets "connection error".
     */
    fun getAnimData(requestListener: ParsedRequestListener<AnimResponse>) {
        // Load from the network when forced or when nothing is cached yet
        if (PrefsHelper(appContext).getBoolean2(
                appContext,
                "MUST_LOAD_API_DATA",
                true
            ) || PrefsHelper(appContext).getString2(appContext, "CACHE_DATA_AMIN", null) == null
        ) {
            // Even when the flag asks for fresh data, being offline falls back to whatever cached
            // text exists.
            if (AppUtils.isNetworkAvailable(appContext)) {
                // The tag lets AndroidNetworking cancel this request by name. doNotCacheResponse
                // keeps the HTTP layer from caching, so the preferences entry is the only cache,
                // and IMMEDIATE puts the request ahead of lower-priority ones.
                AndroidNetworking.get(url("https://assets.example/jsonencryption/amz_anim_data.json"))
                    .setTag("anim")
                    .doNotCacheResponse()
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(object : StringRequestListener {
                        override fun onResponse(response: String) {
                            // The callback needs a non-null context here. It uses the one stored
                            // by getInstance, and the same context is used to choose the
                            // decryption key.
                            val decryptedData = decryptData(response, appContext!!)
                            try {
                                // The cache stores decrypted JSON text, not the parsed object, so
                                // every cache read parses it again with Gson. The text is written
                                // only after it parses, so a parse failure leaves the old entry
                                // in place.
                                val parsed = Gson().fromJson(
                                    decryptedData,
                                    AnimResponse::class.java
                                )
                                PrefsHelper(appContext).putString(
                                    appContext,
                                    "CACHE_DATA_AMIN",
                                    decryptedData
                                )
                                // The listener receives the object parsed from this response, not
                                // a fresh read of the cache.
                                requestListener.onResponse(parsed)
                            } catch (e: java.lang.Exception) {
                                // A decrypted text that Gson cannot turn into AnimResponse ends
                                // here. The listener gets an ANError carrying the exception
                                // message, and the cache keeps its previous text.
                                requestListener.onError(ANError(e.message))
                            }
                        }

                        // Transport failures are passed straight through to the caller. Unlike the
                        // offline branch, this path does not try a cached copy.
                        override fun onError(anError: ANError) {
                            requestListener.onError(anError)
                        }
                    })
            } else {
                // Offline branch: it serves the last stored text if there is any, and otherwise
                // reports "connection error".
                val cachedJson = PrefsHelper(appContext).getString2(
                    appContext, "CACHE_DATA_AMIN", null
                )
                if (cachedJson == null) {
                    requestListener.onError(ANError("connection error"))
                } else {
                    requestListener.onResponse(Gson().fromJson(cachedJson, AnimResponse::class.java))
                }
            }
        } else {
            // Reached only when the flag is false and the cache check above found text. The null
            // branch reports the same "connection error" message as the offline path.
            val cachedJson = PrefsHelper(appContext).getString2(
                appContext, "CACHE_DATA_AMIN", null
            )
            if (cachedJson == null) {
                requestListener.onError(ANError("connection error"))
            } else {
                requestListener.onResponse(Gson().fromJson(cachedJson, AnimResponse::class.java))
            }
        }
    }

    /**
     * Same flow as getAnimData, using the cache key CACHE_DATA_FRAME, the request tag "frame" and
     * FrameResponse. A failed parse leaves the stored frame text unchanged.
     */
    fun getFrameData(requestListener: ParsedRequestListener<FrameResponse>) {
        if (PrefsHelper(appContext).getBoolean2(
                appContext,
                "MUST_LOAD_API_DATA",
                true
            ) || PrefsHelper(appContext).getString2(appContext, "CACHE_DATA_FRAME", null) == null
        ) {
            // Offline requests skip the network and fall back to CACHE_DATA_FRAME below.
            if (AppUtils.isNetworkAvailable(appContext)) {
                AndroidNetworking.get(url("https://assets.example/jsonencryption/amz_frame_data.json"))
                    .setTag("frame")
                    .doNotCacheResponse()
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(object : StringRequestListener {
                        override fun onResponse(response: String) {
                            // The context asserted here is the one stored by getInstance.
                            val decryptedData = decryptData(response, appContext!!)
                            try {
                                val parsed = Gson().fromJson(
                                    decryptedData,
                                    FrameResponse::class.java
                                )
                                PrefsHelper(appContext).putString(
                                    appContext,
                                    "CACHE_DATA_FRAME",
                                    decryptedData
                                )
                                requestListener.onResponse(parsed)
                            } catch (e: java.lang.Exception) {
                                // Parse failures reach the listener as an ANError built from the
                                // exception message.
                                requestListener.onError(ANError(e.message))
                            }
                        }

                        override fun onError(anError: ANError) {
                            requestListener.onError(anError)
                        }
                    })
            } else {
                val cachedJson = PrefsHelper(appContext).getString2(
                    appContext, "CACHE_DATA_FRAME", null
                )
                if (cachedJson == null) {
                    requestListener.onError(ANError("connection error"))
                } else {
                    requestListener.onResponse(Gson().fromJson(cachedJson, FrameResponse::class.java))
                }
            }
        } else {
            val cachedJson = PrefsHelper(appContext).getString2(
                appContext, "CACHE_DATA_FRAME", null
            )
            if (cachedJson == null) {
                requestListener.onError(ANError("connection error"))
            } else {
                requestListener.onResponse(Gson().fromJson(cachedJson, FrameResponse::class.java))
            }
        }
    }

    /**
     * Same flow as getAnimData, using the cache key CACHE_DATA_MUSIC, the tag "music" and
     * MusicResponse. It also logs which branch was chosen.
     */
    fun getMusicData(requestListener: ParsedRequestListener<MusicResponse>) {
        if (PrefsHelper(appContext).getBoolean2(
                appContext,
                "MUST_LOAD_API_DATA",
                true
            ) || PrefsHelper(appContext).getString2(appContext, "CACHE_DATA_MUSIC", null) == null
        ) {
            // Logs the network-or-forced branch under the label getApiMusic. No other loader in
            // this class logs its branch choice.
            AdsTestUtils.logs("getApiMusic", "MUST_LOAD_API_DATA")
            if (AppUtils.isNetworkAvailable(appContext)) {
                AndroidNetworking.get(url("https://assets.example/jsonencryption/amz_music_data.json"))
                    .setTag("music")
                    .doNotCacheResponse()
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(object : StringRequestListener {
                        override fun onResponse(response: String) {
                            val decryptedData = decryptData(response, appContext!!)
                            try {
                                val parsed = Gson().fromJson(
                                    decryptedData,
                                    MusicResponse::class.java
                                )
                                PrefsHelper(appContext).putString(
                                    appContext,
                                    "CACHE_DATA_MUSIC",
                                    decryptedData
                                )
                                requestListener.onResponse(parsed)
                            } catch (e: java.lang.Exception) {
                                // A parse failure here does not overwrite CACHE_DATA_MUSIC,
                                // because the write above was never reached.
                                requestListener.onError(ANError(e.message))
                            }
                        }

                        override fun onError(anError: ANError) {
                            requestListener.onError(anError)
                        }
                    })
            } else {
                val cachedJson = PrefsHelper(appContext).getString2(
                    appContext, "CACHE_DATA_MUSIC", null
                )
                if (cachedJson == null) {
                    requestListener.onError(ANError("connection error"))
                } else {
                    requestListener.onResponse(Gson().fromJson(cachedJson, MusicResponse::class.java))
                }
            }
        } else {
            // Logs that the cache branch was taken. This happens before the cached text is
            // actually read.
            AdsTestUtils.logs("getApiMusic", "CACHE_DATA_MUSIC")
            val cachedJson = PrefsHelper(appContext).getString2(
                appContext, "CACHE_DATA_MUSIC", null
            )
            if (cachedJson == null) {
                requestListener.onError(ANError("connection error"))
            } else {
                requestListener.onResponse(Gson().fromJson(cachedJson, MusicResponse::class.java))
            }
        }
    }

    /**
     * Same flow as getAnimData, using the cache key CACHE_DATA_STICKER, the tag "sticker" and
     * StickerResponse.
     */
    fun getStickerData(requestListener: ParsedRequestListener<StickerResponse>) {
        if (PrefsHelper(appContext).getBoolean2(
                appContext,
                "MUST_LOAD_API_DATA",
                true
            ) || PrefsHelper(appContext).getString2(appContext, "CACHE_DATA_STICKER", null) == null
        ) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                AndroidNetworking.get(url("https://assets.example/jsonencryption/amz_sticker_data.json"))
                    .setTag("sticker")
                    .doNotCacheResponse()
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(object : StringRequestListener {
                        override fun onResponse(response: String) {
                            val decryptedData = decryptData(response, appContext!!)
                            try {
                                val parsed = Gson().fromJson(
                                    decryptedData,
                                    StickerResponse::class.java
                                )
                                PrefsHelper(appContext).putString(
                                    appContext,
                                    "CACHE_DATA_STICKER",
                                    decryptedData
                                )
                                requestListener.onResponse(parsed)
                            } catch (e: java.lang.Exception) {
                                // Parse failures reach the listener as an ANError, and the cached
                                // sticker text is left as it was.
                                requestListener.onError(ANError(e.message))
                            }
                        }

                        override fun onError(anError: ANError) {
                            requestListener.onError(anError)
                        }
                    })
            } else {
                val cachedJson = PrefsHelper(appContext).getString2(
                    appContext, "CACHE_DATA_STICKER", null
                )
                if (cachedJson == null) {
                    requestListener.onError(ANError("connection error"))
                } else {
                    requestListener.onResponse(Gson().fromJson(cachedJson, StickerResponse::class.java))
                }
            }
        } else {
            val cachedJson = PrefsHelper(appContext).getString2(
                appContext, "CACHE_DATA_STICKER", null
            )
            if (cachedJson == null) {
                requestListener.onError(ANError("connection error"))
            } else {
                requestListener.onResponse(Gson().fromJson(cachedJson, StickerResponse::class.java))
            }
        }
    }

    /**
     * Same flow as getAnimData, using the cache key CACHE_DATA_TEMPLATE, the tag "template" and
     * TemplateResponse. The remote file name is plural (amz_templates_data.json), while the key is
     * singular.
     */
    fun getTemplateData(requestListener: ParsedRequestListener<TemplateResponse>) {
        if (PrefsHelper(appContext).getBoolean2(
                appContext,
                "MUST_LOAD_API_DATA",
                true
            ) || PrefsHelper(appContext).getString2(appContext, "CACHE_DATA_TEMPLATE", null) == null
        ) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                AndroidNetworking.get(url("https://assets.example/jsonencryption/amz_templates_data.json"))
                    .setTag("template")
                    .doNotCacheResponse()
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(object : StringRequestListener {
                        override fun onResponse(response: String) {
                            val decryptedData = decryptData(response, appContext!!)
                            try {
                                val parsed = Gson().fromJson(
                                    decryptedData,
                                    TemplateResponse::class.java
                                )
                                PrefsHelper(appContext).putString(
                                    appContext,
                                    "CACHE_DATA_TEMPLATE",
                                    decryptedData
                                )
                                requestListener.onResponse(parsed)
                            } catch (e: java.lang.Exception) {
                                // Parse failures reach the listener as an ANError, and the cached
                                // template text is left as it was.
                                requestListener.onError(ANError(e.message))
                            }
                        }

                        override fun onError(anError: ANError) {
                            requestListener.onError(anError)
                        }
                    })
            } else {
                val cachedJson = PrefsHelper(appContext).getString2(
                    appContext, "CACHE_DATA_TEMPLATE", null
                )
                if (cachedJson == null) {
                    requestListener.onError(ANError("connection error"))
                } else {
                    requestListener.onResponse(Gson().fromJson(cachedJson, TemplateResponse::class.java))
                }
            }
        } else {
            val cachedJson = PrefsHelper(appContext).getString2(
                appContext, "CACHE_DATA_TEMPLATE", null
            )
            if (cachedJson == null) {
                requestListener.onError(ANError("connection error"))
            } else {
                requestListener.onResponse(Gson().fromJson(cachedJson, TemplateResponse::class.java))
            }
        }
    }

    /**
     * Same flow as getAnimData, using the cache key CACHE_DATA_POPULAR_BANNER, the tag "popular"
     * and PopularBannerResponse.
     */
    fun getPopularBannerData(requestListener: ParsedRequestListener<PopularBannerResponse>) {
        if (PrefsHelper(appContext).getBoolean2(
                appContext,
                "MUST_LOAD_API_DATA",
                true
            ) || PrefsHelper(appContext).getString2(appContext, "CACHE_DATA_POPULAR_BANNER", null) == null
        ) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                AndroidNetworking.get(url("https://assets.example/jsonencryption/amz_popular_data.json"))
                    .setTag("popular")
                    .doNotCacheResponse()
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(object : StringRequestListener {
                        override fun onResponse(response: String) {
                            val decryptedData = decryptData(response, appContext!!)
                            try {
                                val parsed = Gson().fromJson(
                                    decryptedData,
                                    PopularBannerResponse::class.java
                                )
                                PrefsHelper(appContext).putString(
                                    appContext,
                                    "CACHE_DATA_POPULAR_BANNER",
                                    decryptedData
                                )
                                requestListener.onResponse(parsed)
                            } catch (e: java.lang.Exception) {
                                requestListener.onError(ANError(e.message))
                            }
                        }

                        override fun onError(anError: ANError) {
                            requestListener.onError(anError)
                        }
                    })
            } else {
                val cachedJson = PrefsHelper(appContext).getString2(
                    appContext, "CACHE_DATA_POPULAR_BANNER", null
                )
                if (cachedJson == null) {
                    requestListener.onError(ANError("connection error"))
                } else {
                    // The offline path parses the cached text directly, with no decryption step,
                    // because the cache already holds decrypted JSON.
                    requestListener.onResponse(
                        Gson().fromJson(
                            cachedJson,
                            PopularBannerResponse::class.java
                        )
                    )
                }
            }
        } else {
            val cachedJson = PrefsHelper(appContext).getString2(
                appContext, "CACHE_DATA_POPULAR_BANNER", null
            )
            if (cachedJson == null) {
                requestListener.onError(ANError("connection error"))
            } else {
                requestListener.onResponse(Gson().fromJson(cachedJson, PopularBannerResponse::class.java))
            }
        }
    }

    /**
     * Each value goes through Uri.encode, so spaces and query characters in free text cannot split
     * the query. For example, the comment "a&b c" becomes "a%26b%20c" and stays one parameter.
     */
    fun sendFeedback(
        versionApp: String, userCountry: String,
        userDevices: String, versionRelease: String, userModel: String,
        userRateStart: String, userComment: String
    ) {
        // Unlike the loaders, this method does not check for a connection and does not call
        // doNotCacheResponse. It builds a GET whose query carries all seven values.
        AndroidNetworking.get(url("https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?vsApp=${Uri.encode(versionApp)}&country=${Uri.encode(userCountry)}&device=${Uri.encode(userDevices)}&versionRelease=${Uri.encode(versionRelease)}&model=${Uri.encode(userModel)}&rateStar=${Uri.encode(userRateStart)}&comment=${Uri.encode(userComment)}"))
            .setTag("sendFeedback")
            .setPriority(Priority.IMMEDIATE)
            .build()
            .getAsString(FeedbackListener())
    }

    /**
     * Both callbacks are empty, so success and failure are both dropped, and the caller of
     * sendFeedback never learns the result.
     */
    internal class FeedbackListener : StringRequestListener {
        override fun onResponse(response: String?) {}
        override fun onError(anError: ANError?) {}
    }

    /**
     * Holds the single loader and the context that every loader method and network callback reads.
     */
    companion object {
        /**
         * Volatile makes an instance written by one thread visible to the others reading this
         * field.
         */
        @Volatile
        private var instance: ApiDataLoader? = null
        /**
         * This field is public and mutable, so any code can replace the context that the loaders
         * and the key lookup use.
         */
        var appContext: Context? = null

        @JvmStatic
        fun getInstance(context: Context): ApiDataLoader {
            // The context is stored only when the instance is first created. Later calls return
            // the existing loader and ignore the context they pass in.
            if (instance == null) {
                // Creation happens inside a lock on the class object, so that the context
                // assignment and the instance creation happen as one step.
                synchronized(ApiDataLoader::class.java) {
                    appContext = context
                    instance = ApiDataLoader()
                }
            }
            // The instance has been set by this point on the creating call or by an earlier one,
            // so the assertion returns the shared loader.
            return instance!!
        }

        /**
         * The system property content.server (e.g. http://127.0.0.1:8089), when set, takes the place
         * of the scheme and host of each URL above, so that a run or test reaches this machine's
         * content server (stubs/content-server) and no other host.
         */
        private fun url(address: String): String =
            System.getProperty("content.server")?.let { address.replaceFirst(Regex("^https://[^/]+"), it) } ?: address
    }
}
