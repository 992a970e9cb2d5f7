/*
 * Groups frame items under one parent name and ID, with a count, a license string and a pack flag.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.frame

data class FrameCategory(
    val parentName: String,
    val parentID: Int,
    val sum: Int,
    val gonePack: Boolean,
    val license: String,
    val content: ArrayList<FrameItem>
)
