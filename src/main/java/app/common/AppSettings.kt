/*
 * Keeps app-wide flags and timing values in a private shared-preferences file. Most values come as
 * a read-only property paired with a setter. One instance, created on first access, holds the
 * preferences handle. Each getter returns the stored value or a built-in default, and each setter
 * writes through apply().
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.ralviria.slideshowmaker.makerslideshow.BaseApplication

/**
 * A file to write sharedpref "video_slideshow".
 * To use this, just use: AppSettings.getInstance().setABC() or AppSettings.getInstance().getABC()
 * The instance is created on first access.
 */

class AppSettings private constructor(context: Context) {

    /**
     * MODE_PRIVATE limits the file to this app. The handle lives as long as the singleton does.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("video_slideshow", Context.MODE_PRIVATE)

    companion object {

        //--------------------------Singleton section-------------------------------
        @SuppressLint("StaticFieldLeak")
        private lateinit var instance: AppSettings

        @JvmStatic
        fun getInstance(): AppSettings {
            // The object is built only on the first call, and later calls reuse it.
            // BaseApplication.getContext() must therefore return a usable context before anything
            // first touches the settings.
            if (!::instance.isInitialized) {
                instance =
                    AppSettings(BaseApplication.getContext())
            }

            return instance
        }

        /** The same instance under another version's name. */
        @JvmStatic
        fun peekInstance(): AppSettings = getInstance()
    }

    //--------------------------Information section-------------------------------

    val popupCount get() = prefs.getInt("COUNT_TO_SHOW_POPUP", 1)
    /**
     * apply() queues the disk write and returns at once. A getter called right afterwards already
     * sees the new value in memory.
     */
    fun setCountShowPopup(value: Int) {prefs.edit().putInt("COUNT_TO_SHOW_POPUP", value).apply()}

    /**
     * With nothing stored, this yields 6*1000 = 6000.
     */
    val onboardingDelay get() = prefs.getLong("TIME_DELAY_NEXT_ONBOARDING", 6*1000L)
    fun setDelayNextOnboarding(value: Long) {prefs.edit().putLong("TIME_DELAY_NEXT_ONBOARDING", value).apply()}

    /**
     * With nothing stored, this yields 10.
     */
    val popupDelay get() = prefs.getLong("TIME_DELAY_SHOW_POPUP", 10L)
    fun setTimeDelayShowPopup(value: Long) {prefs.edit().putLong("TIME_DELAY_SHOW_POPUP", value).apply()}

    val isBannerAtPreview get() = prefs.getBoolean("IS_SHOW_BANNER_AT_PREVIEW", false)
    fun setShowBannerAtPreviewImage(value: Boolean) {prefs.edit().putBoolean("IS_SHOW_BANNER_AT_PREVIEW", value).apply()}

    val isInterAtPreview get() = prefs.getBoolean("IS_SHOW_INTER_AT_PREVIEW", false)
    fun setShowInterAtPreviewImage(value: Boolean) {prefs.edit().putBoolean("IS_SHOW_INTER_AT_PREVIEW", value).apply()}

    /**
     * This flag defaults to true when unset.
     */
    val isCloseProButtonShown get() = prefs.getBoolean("IS_SHOW_BUTTON_CLOSE_PRO", true)
    fun setShowButtonClosePro(value: Boolean) {prefs.edit().putBoolean("IS_SHOW_BUTTON_CLOSE_PRO", value).apply()}

    val isIapAtMain get() = prefs.getBoolean("IS_SHOW_IAP_AT_MAIN", false)
    fun setShowIapAtMain(value: Boolean) {prefs.edit().putBoolean("IS_SHOW_IAP_AT_MAIN", value).apply()}

    /**
     * IS_ALWAYS_SHOW_IAP is only written in this class. No property here reads it back.
     */
    fun setAlwaysShowIap(value: Boolean) {prefs.edit().putBoolean("IS_ALWAYS_SHOW_IAP", value).apply()}

    val isCacheNative get() = prefs.getBoolean("IS_CACHE_NATIVE", true)
    fun setCacheNative(value: Boolean) {prefs.edit().putBoolean("IS_CACHE_NATIVE", value).apply()}

    val isInterOnboarding get() = prefs.getBoolean("IS_SHOW_INTER_ONBOARDING", true)
    fun setShowInterOnboarding(value: Boolean) {prefs.edit().putBoolean("IS_SHOW_INTER_ONBOARDING", value).apply()}

}
