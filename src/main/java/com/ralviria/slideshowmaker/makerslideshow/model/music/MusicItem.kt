/*
 * Describes one track, with Gson's SerializedName mapping the JSON keys "15s" and "30s" onto
 * file15s and file30ss.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.music

import com.google.gson.annotations.SerializedName

/**
 * isPlaying, isDefault and using default to false and are var, so they can change after
 * construction.
 */
data class MusicItem(
    val id: Int,
    var nameCategory: String,
    val name: String,
    val file: String,
    @SerializedName("15s") val file15s: String,
    @SerializedName("30s") val file30ss: String,
    val size: String,
    val duration: String,
    val sampleRate: String,
    val pro: Boolean,
    val reward: Boolean,
    val free: Boolean,
    val license: ArrayList<String>,
    var isPlaying: Boolean = false,
    var isDefault: Boolean = false,
    var using: Boolean = false
)
