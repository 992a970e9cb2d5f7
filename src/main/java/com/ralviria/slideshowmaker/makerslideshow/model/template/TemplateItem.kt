/*
 * Describes one slideshow template, bundling its music, frame and Lottie animation components with
 * pro, reward and free access flags.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.template

import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimationLottieModel
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameItem
import com.ralviria.slideshowmaker.makerslideshow.model.music.MusicItem

/**
 * Unlike the other models, this is a plain class, so two instances with equal fields are still
 * unequal and there is no generated copy.
 */
class TemplateItem(
    val templateID: Int,
    val templateName: String,
    val thumb: String,
    val gif: String,
    val pro: Boolean,
    val reward: Boolean,
    val free: Boolean,
    val componentMusic: MusicItem,
    val componentFrame: FrameItem,
    val componentAnim: AnimationLottieModel
)
