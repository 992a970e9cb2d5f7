/*
 * A sticker category that holds its list of StickerItem entries; sum is stored on its own and
 * nothing here ties it to content.size.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.sticker

import java.util.ArrayList

data class StickerCategory(
    val parentname: String,
    val parentid: Int,
    val sum: Int,
    val gonepack: Boolean,
    val content: ArrayList<StickerItem>,
    val pro: Boolean,
    val reward: Boolean,
    val free: Boolean,
    val zip: String
)
