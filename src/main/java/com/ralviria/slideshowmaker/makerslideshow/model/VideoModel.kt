/*
 * Data class describing one video through thumb, path, Uri, name, time and modification timestamp.
 */
package com.ralviria.slideshowmaker.makerslideshow.model

import android.net.Uri

data class VideoModel(
    var thumb: String,
    var pathVideo: String,
    var uri: Uri,
    var name: String,
    var time: String,
    var dateModified : Long,
    var check: Boolean = false
)
