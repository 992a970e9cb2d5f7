/*
 * Top-level response holding metadata strings and the MusicCategory list with their MusicItem
 * tracks.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.music

data class MusicResponse(
    val version: String,
    val lastModified: String,
    val server: String,
    val data: ArrayList<MusicCategory>,
    val urlRoot: String
)
