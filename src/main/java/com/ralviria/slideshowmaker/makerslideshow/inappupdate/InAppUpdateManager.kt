/*
 * Wraps the Play Core AppUpdateManager for one activity. After create and the chainable setters,
 * start registers this object for install-state changes and asks the store for update info. When
 * that info allows it, the store's update flow opens with the given request code. Download and
 * failure states go to the activity if it implements UpdateListener, and a lifecycle callback
 * unregisters everything when that activity is destroyed. completeUpdate installs an update that a
 * flexible flow has downloaded.
 */
package com.ralviria.slideshowmaker.makerslideshow.inappupdate

import android.app.Activity
import android.app.Application
import android.content.IntentSender
import android.os.Bundle
import appupdate.UpdateState
import appupdate.UpdateType
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Play in-app update for an activity that is its UpdateListener: start() asks the store for an
 * update and, with auto start, opens the update flow. A store that can't be asked means no update.
 */
class InAppUpdateManager private constructor(
    private val activity: Activity,
    private val requestCode: Int
) : InstallStateUpdatedListener {

    interface UpdateListener {
        fun onUpdateDownloaded(status: UpdateState?)
        fun onUpdateFailed(errorCode: Int, throwable: Throwable?)
    }

    /**
     * Null when the activity does not implement UpdateListener; every callback is then skipped.
     */
    private val listener = activity as? UpdateListener
    private val appUpdateManager = AppUpdateManagerFactory.create(activity)
    private val updateState = UpdateState()
    private var autoStart = false
    private var updateType = UpdateType.FLEXIBLE
    private var cancelable = true

    init {
        // Registered in the constructor, so each create call adds its own callback to the same
        // application.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                if (a === activity) {
                    // Drops both the install listener and this callback, so neither is left
                    // holding the destroyed activity.
                    appUpdateManager.unregisterListener(this@InAppUpdateManager)
                    a.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
    }

    /**
     * Each setter returns the manager, so the calls can be chained before start.
     */
    fun setAutoStart(autoStart: Boolean) = apply { this.autoStart = autoStart }

    fun setUpdateType(updateType: UpdateType) = apply { this.updateType = updateType }

    /** An immediate update that can't be cancelled is resumed whenever start() finds it running. */
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun start() {
        // Any value other than FLEXIBLE maps to IMMEDIATE.
        val type = if (updateType == UpdateType.FLEXIBLE) AppUpdateType.FLEXIBLE else AppUpdateType.IMMEDIATE
        try {
            // Registered on every start call, before the info request, so state changes from a
            // flow started below are not missed.
            appUpdateManager.registerListener(this)
            // The info arrives asynchronously. Only success is handled, so a failed request opens
            // nothing.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                updateState.setAppUpdateInfo(info)
                // A plain available update opens the flow only when auto start is on.
                val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && autoStart
                val resume = info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS &&
                        type == AppUpdateType.IMMEDIATE && !cancelable
                // Either case still needs the store to allow this update type.
                if ((available || resume) && info.isUpdateTypeAllowed(type)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(info, type, activity, requestCode)
                    } catch (e: IntentSender.SendIntentException) {
                        // The launch failure is reported with InstallStatus.FAILED as the error
                        // code.
                        listener?.onUpdateFailed(InstallStatus.FAILED, e)
                    }
                }
            }
        } catch (e: RuntimeException) {
            // No Play Store to ask: no update is available.
        }
    }

    fun completeUpdate() {
        // Play Core restarts the app to install the downloaded update.
        appUpdateManager.completeUpdate()
    }

    override fun onStateUpdate(state: InstallState) {
        // Every state is stored in updateState, which is what onUpdateDownloaded receives.
        // Statuses other than downloaded and failed are stored but not reported.
        updateState.setInstallState(state)
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> listener?.onUpdateDownloaded(updateState)
            InstallStatus.FAILED -> listener?.onUpdateFailed(state.installErrorCode(), null)
        }
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, requestCode: Int): InAppUpdateManager? =
            InAppUpdateManager(activity, requestCode)
    }
}
