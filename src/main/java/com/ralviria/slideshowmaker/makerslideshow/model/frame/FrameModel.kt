/*
 * Pairs a frame entry with its parent name; only path is a var, so it can be reassigned after
 * construction.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.frame

data class FrameModel(
    val id: Int,
    val parentName: String,
    val name: String,
    val thumb: String,
    val origin: String,
    var path: String,
    val pro: Boolean,
    val reward: Boolean,
    val free: Boolean
)
