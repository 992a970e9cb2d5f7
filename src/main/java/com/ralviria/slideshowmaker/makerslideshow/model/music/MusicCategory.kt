/*
 * Holds one album's details together with the list of MusicItem tracks it contains.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.music

data class MusicCategory(
    val albumName: String,
    val albumID: Int,
    val albumCover: String,
    val numberTracks: Int,
    val gonePack: Boolean,
    val tracks: ArrayList<MusicItem>,
)
