/*
 * Holds a picked photo's path, an optional Uri (null via the one-argument constructor) and a
 * mutable count starting at zero.
 */
package com.ralviria.slideshowmaker.makerslideshow.model

import android.net.Uri

class SelectPhotoModel(var path: String?, var uri: Uri?) {

    var count = 0

    constructor(path: String?) : this(path, null)
}
