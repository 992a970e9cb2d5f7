/*
 * Keeps the latest Play Core update info and install state, each replaceable through its setter,
 * and derives isDownloaded from the stored install state whenever it is read.
 */
package appupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus

class UpdateState {

    private var appUpdateInfo: AppUpdateInfo? = null
    private var installState: InstallState? = null

    /**
     * False while no install state is stored.
     */
    val isDownloaded: Boolean
        get() = installState?.installStatus() == InstallStatus.DOWNLOADED

    fun setAppUpdateInfo(appUpdateInfo: AppUpdateInfo?) {
        this.appUpdateInfo = appUpdateInfo
    }

    fun setInstallState(installState: InstallState?) {
        this.installState = installState
    }

    companion object

}
