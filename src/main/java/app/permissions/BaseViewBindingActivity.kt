package app.permissions

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsLogger
import app.common.AppUtils
import app.common.LocaleManager
import app.dialog.MessageDialog
import app.tracking.ActivityTracker
import dalnerex.AdGatedActivity
import com.ralviria.slideshowmaker.makerslideshow.R
import com.safedk.android.utils.Logger

abstract class BaseViewBindingActivity<V : ViewBinding> : AdGatedActivity() {

    val storagePermissions = arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)

    @RequiresApi(value = Build.VERSION_CODES.TIRAMISU)
    val mediaPermissions = arrayOf(
        READ_MEDIA_VIDEO, READ_MEDIA_IMAGES, READ_MEDIA_AUDIO
    )
    val readStoragePermissions = arrayOf(READ_EXTERNAL_STORAGE)

    /**
     * Gets the permissions required to access media based on the Android version.
     *
     * @return Array of media permissions.
     */
    val sdkStoragePermissions by lazy {
        // This is computed once per instance. Below API 29 it is write and read, from 29 to 32
        // read only, and from 33 it is READ_MEDIA_IMAGES.
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ->
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ->
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

            else -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }
    }

    /**
     * Gets the permissions required to access videos based on the Android version.
     *
     * @return Array of video permissions.
     */
    val sdkVideoPermissions by lazy {
        // Like sdkStoragePermissions, except that from API 33 it is READ_MEDIA_VIDEO.
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ->
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ->
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

            else -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        }
    }

    /**
     * Checks if storage permissions are granted.
     *
     * @return True if storage permissions are granted, false otherwise.
     */
    val hasStorageAccess: Boolean
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            /**
             * Below Q, both read and write must be granted. From Q onward, only read is checked.
             */
            hasReadExternalStorage() && hasWriteExternalStorage() else
            hasReadExternalStorage()

    /**
     * Checks if storage permissions are denied.
     *
     * @return True if storage permissions are denied, false otherwise.
     */
    val isStorageDenied: Boolean
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            /**
             * Below Q this is true only when both read and write are denied. If either one is
             * granted, it is false.
             */
            isReadExternalStorageDenied() && isWriteExternalStorageDenied() else
            isReadExternalStorageDenied()


    /**
     * Checks if all necessary media permissions are granted.
     *
     * @return True if all necessary media permissions are granted, false otherwise.
     */
    @RequiresApi(value = Build.VERSION_CODES.TIRAMISU)
    fun hasAllMediaPermissions(): Boolean {
        val readMediaImagesGranted = checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
        val readMediaVideoGranted = checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_VIDEO)
        val readMediaAudioGranted = checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_AUDIO)
        val postNotificationGranted = checkCallingOrSelfPermission(Manifest.permission.POST_NOTIFICATIONS)

        // This is false whenever notifications are not granted, even if all three media
        // permissions are.
        return readMediaAudioGranted == PackageManager.PERMISSION_GRANTED &&
                readMediaImagesGranted == PackageManager.PERMISSION_GRANTED &&
                readMediaVideoGranted == PackageManager.PERMISSION_GRANTED &&
                postNotificationGranted == PackageManager.PERMISSION_GRANTED
    }

    lateinit var binding: V
    val viewBinding: V get() = binding

    abstract fun inflateBinding(): V

    abstract fun initViews()

    open fun setupListeners() {}

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getMissingMediaPermissions(): Array<String> {
        val imageGranted = checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
        val mediaVideoGranted = checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_VIDEO)
        val audioGranted = checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_AUDIO)
        val notificationGranted = checkCallingOrSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
        // The order is audio, images, video, then notifications. The result is empty when all four
        // are granted.
        val missingMediaPermissions = mutableListOf<String>()

        if (audioGranted != PackageManager.PERMISSION_GRANTED) {
            missingMediaPermissions.add(Manifest.permission.READ_MEDIA_AUDIO)
        }
        if (imageGranted != PackageManager.PERMISSION_GRANTED) {
            missingMediaPermissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        }
        if (mediaVideoGranted != PackageManager.PERMISSION_GRANTED) {
            missingMediaPermissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        }
        if (notificationGranted != PackageManager.PERMISSION_GRANTED) {
            missingMediaPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        return missingMediaPermissions.toTypedArray()
    }

    /**
     * Checks if a specific permission is granted.
     *
     * @param permission The permission to check.
     * @return True if the permission is granted, false otherwise.
     */
    private fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED


    // The result is true only when every permission in the array is granted. An empty array
    // returns false.
    fun hasPermissions(permissions: Array<String>): Boolean =
        permissions.isNotEmpty() && permissions.all { hasPermission(it) }

    // Permission check helper methods
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun hasReadMediaAudio(): Boolean = checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun hasReadMediaVideo(): Boolean = checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) ==
            PackageManager.PERMISSION_GRANTED

    private fun hasReadExternalStorage(): Boolean =
        checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED

    private fun isReadExternalStorageDenied(): Boolean =
        checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_DENIED

    private fun hasWriteExternalStorage(): Boolean =
        checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED

    private fun isWriteExternalStorageDenied(): Boolean =
        checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_DENIED

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun hasMediaVideoAccess(): Boolean {
        return checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Runs the specified action on a worker thread if called from the main thread.
     *
     * @param callback The function containing the action to perform.
     */
    fun runInBackground(callback: () -> Unit) {
        // A call from the main thread starts a new thread each time. A call from any other thread
        // runs the callback synchronously on that thread.
        if (isMainThread()) {
            Thread { runCallback(callback) }.start()
        } else {
            callback()
        }
    }

    /**
     * Checks if the current thread is the main thread.
     *
     * @return True if the current thread is the main thread, false otherwise.
     */
    private fun isMainThread(): Boolean {
        // A thread with no Looper gets null from myLooper(), so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Runs the callback.
     *
     * @param callback The function containing the action to perform.
     */
    private fun runCallback(callback: () -> Unit) {
        callback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before initViews() and setupListeners(). Reading it earlier
        // throws UninitializedPropertyAccessException.
        binding = inflateBinding()
        setContentView(binding.root)
        // The window draws behind the system bars from here on, so subclasses must handle insets
        // themselves, for example with applyStatusBarPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        hideSystemBars()
        ActivityTracker.getInstance().setCurrentActivity(this)
        // Whenever the bars are reported visible again, they are hidden once more.
        setupVisibilityListener { isVisible ->
            if (isVisible) hideSystemBars()
        }
        initViews()
        setupListeners()
    }

    /**
     * Hides the navigation bar and makes the system bars transparent for a full-screen experience.
     */
    fun hideSystemBars() {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.color_transparent)
        // False requests light icons, meant to show against dark content.
        windowInsetsController.isAppearanceLightNavigationBars = false
        // Only the navigation bar is hidden. The status bar stays, drawn transparent.
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
        windowInsetsController.isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_transparent)
        supportActionBar?.hide()
        // A swipe brings hidden bars back only for a short while.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Sets up a listener for changes in system UI visibility.
     *
     * @param listener The function to be called when the system UI visibility changes.
     */
    private fun setupVisibilityListener(listener: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @RequiresApi(Build.VERSION_CODES.R)
            fun applyInsetsListener(view: View, insets: WindowInsets): WindowInsets {
                // The default inset handling runs first, and its result is returned so that the
                // insets still reach child views.
                val result = view.onApplyWindowInsets(insets)
                listener(
                    result.isVisible(
                        WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                    )
                )
                return result
            }

            // This replaces any inset listener already set on the decor view.
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                applyInsetsListener(view, insets)
            }
        } else {
            // This reports true when the hide-navigation flag is clear, meaning the navigation bar
            // is showing.
            window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                listener(
                    (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
                )
            }
        }
    }

    /**
     * Shows a dialog prompting the user to enable permissions in the app settings.
     */
    fun showPermissionDeniedDialog() {
        AnalyticsLogger.d("DENY_PERMISSION")
        MessageDialog(
            this,
            R.string.permission,
            R.string.permission_setting,
            R.string.cancel,
            R.string.text_setting,
            object : MessageDialog.DialogListener {
                override fun onPositive() {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // The package: URI opens the settings page of this app.
                        data = Uri.parse("package:$packageName")
                    }
                    loggedStartActivity(this@BaseViewBindingActivity, intent)
                }

                override fun onNegative() {}

                private fun loggedStartActivity(activity: AdGatedActivity, intent: Intent?) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Lf1/e;->startActivity(Landroid/content/Intent;)V")
                    // A null intent is ignored and nothing is started.
                    if (intent == null) {
                        return
                    }
                    activity.startActivity(intent)
                }
            }).apply {
            // The dialog can only be closed through its buttons.
            setCancelable(false)
            show()
        }.also {
            it.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.app_color))
            it.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.app_color))
            it.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.app_color))
        }


    }

    /**
     * Sets the height of a view.
     *
     * @param view   The view whose height is to be set.
     * @param height The new height to be set for the view.
     */
    fun setViewHeight(view: View, height: Int) {
        // The view must already have layout params, or this throws.
        val layoutParams = view.layoutParams
        layoutParams.height = height
        // Assigning the params back triggers a new layout. Changing the height in place would not.
        view.layoutParams = layoutParams
    }

    fun applyStatusBarPadding(parentView: ViewGroup) {
        val statusBarHeight = AppUtils.getStatusBarHeight(this)
        // Left, right and bottom padding are reset to 0.
        parentView.setPadding(0, statusBarHeight, 0, 0)
    }


    /**
     * Registers this activity with the activity tracker again on resume.
     */
    override fun onResume() {
        super.onResume()
        // This points the tracker back at this activity after returning from another one.
        ActivityTracker.getInstance().setCurrentActivity(this)
    }

    override fun attachBaseContext(newBase: Context) {
        // The locale is applied before super, so resources load in the saved language from
        // onCreate on.
        super.attachBaseContext(LocaleManager.wrapWithSavedLanguage(newBase))
    }
}
