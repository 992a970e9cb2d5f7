/*
 * Immutable group of AnimationLottieModel items under a parent id and name, with a stored sum.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.anim

data class AnimationLottieParentModel(
	val parentID: Int,
	val parentName: String,
	val sum: Int,
	val content: ArrayList<AnimationLottieModel>
)
