/*
 * One sticker with an integer id and name, thumb and origin strings.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.sticker

data class StickerItem(
    val id: Int,
    val name: String,
    val thumb: String,
    val origin: String
)
