/*
 * Keeps the option panel's visibility in step with its slide. A showing slide makes the panel
 * visible as soon as it starts, while a hiding slide removes it only when it ends, so the panel
 * stays visible while sliding out.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.animation.Animator
import android.view.View

class PanelAnimatorListener(private val isShow: Boolean, private val activity: CreativeActivity) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        if (isShow) {
            activity.viewBinding.llOptionCreative.visibility = View.VISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isShow) {
            activity.viewBinding.llOptionCreative.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
