/*
 * Holds a versioned sticker catalogue: a list of categories plus server and root URL strings.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.sticker

data class StickerResponse(
    val version: String,
    val lastModified: String,
    val server: String,
    val data: ArrayList<StickerCategory>,
    val urlRoot: String
)
