/*
 * Immutable top-level record holding AnimationLottieParentModel groups in data plus string
 * metadata.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.anim

data class AnimResponse(
	val version: String,
	val lastModified: String,
	val server: String,
	val data: ArrayList<AnimationLottieParentModel>,
	val urlRoot: String
)
