/*
 * Holds settings for processing a video, each with a default so a no-argument instance works. It
 * is Serializable so it can be put into a Bundle.
 */
package com.ralviria.slideshowmaker.makerslideshow.model

import java.io.Serializable

data class ProcessVideoModel(
    var isShowWatermark: Boolean = false,
    var ratio: Float = 1.0f,
    var resolution: Int = 480,
    var videoWidth: Int = 0,
    var videoHeight: Int = 0,
    var frameRate: Float = 0f,
    var scaleW: Float = 0f,
    var scaleH: Float = 0f,
    var duration: Float = 0f,
    var nameVideo: String? = null

) : Serializable
