package app.tracking

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Holds the activity that came to the front last. A weak reference, so a finished activity is
 * not kept alive.
 */
class ActivityTracker private constructor() {

    private var currentActivity: WeakReference<Activity>? = null

    fun setCurrentActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = instance
    }
}
