/*
 * Holds one frame entry as Gson reads it, with thumbnail, origin and access flags; the JSON key
 * 1080origin fills origin.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.frame

import com.google.gson.annotations.SerializedName

data class FrameItem(
    val id: Int,
    val name: String,
    val thumb: String,
    @SerializedName("1080origin")
    val origin: String,
    val pro: Boolean,
    val reward: Boolean,
    val free: Boolean
)
