/*
 * Immutable record for one animation item, holding three URLs, an id, name, percent, position and
 * three boolean flags.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.anim

data class AnimationLottieModel(
	val id: Int,
	val name: String,
	val urlThumb: String,
	val urlThumbGif: String,
	val urlAnim: String,
	val percent: Int,
	val isPro: Boolean,
	val isReward: Boolean,
	val isFree: Boolean,
	val position: Int
)
