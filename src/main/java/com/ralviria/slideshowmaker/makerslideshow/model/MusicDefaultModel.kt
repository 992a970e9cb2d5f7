/*
 * Holds a track's name and path with a mutable playing flag.
 */
package com.ralviria.slideshowmaker.makerslideshow.model

data class MusicDefaultModel(
    val name: String,
    val path: String,
    var isPlaying: Boolean
)
