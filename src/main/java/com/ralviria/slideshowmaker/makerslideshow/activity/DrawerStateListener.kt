/*
 * Logs the HOME_OPEN_SETTING analytics event each time the drawer finishes opening and ignores
 * slides, closes and state changes. MainActivity attaches it to its drawer in setupListeners.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.analytics.AnalyticsLogger

/**
 * Drawer layout state listener
 */
class DrawerStateListener : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
    override fun onDrawerOpened(drawerView: View) {
        AnalyticsLogger.logEvent("HOME_OPEN_SETTING")
    }
    override fun onDrawerClosed(drawerView: View) {}
    override fun onDrawerStateChanged(newState: Int) {}
}
