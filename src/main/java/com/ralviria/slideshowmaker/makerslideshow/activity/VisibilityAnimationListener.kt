/*
 * Animation listener that shows its view when an animation starts or repeats and hides it (GONE)
 * when it ends; it also holds the 1500 ms duration used by the blink animation.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.view.View
import android.view.animation.Animation

class VisibilityAnimationListener(
    private val view: View,
) : Animation.AnimationListener {
    companion object {
        const val BLINK_ANIMATION_DURATION: Long = 1500
    }

    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {
        view.visibility = View.VISIBLE
    }
}
