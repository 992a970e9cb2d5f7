/*
 * Holds a device track's name, path, URI and mutable playing and in-use flags.
 */
package com.ralviria.slideshowmaker.makerslideshow.model

import android.net.Uri

data class MusicDevicesModel(
    val name: String,
    val path: String,
    val uri: Uri,
    var isPlaying: Boolean,
    var isUsing: Boolean

)
