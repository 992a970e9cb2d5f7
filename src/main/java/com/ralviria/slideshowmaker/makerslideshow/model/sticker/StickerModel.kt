/*
 * Sticker record combining item and category fields; thumb and path are var, so reassigning them
 * changes equals and hashCode.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.sticker

data class StickerModel(
    val id: Int,
    val parentName: String,
    val name: String,
    var thumb: String,
    var path: String,
    val zip: String,
    val linkZip: String,
    val pro: Boolean,
    val reward: Boolean,
    val free: Boolean
)
