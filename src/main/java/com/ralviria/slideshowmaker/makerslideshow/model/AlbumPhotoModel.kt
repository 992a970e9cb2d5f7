/*
 * Groups photos under an album name, folder path and URI, collecting them in a mutable list that
 * addPhoto appends to.
 */
package com.ralviria.slideshowmaker.makerslideshow.model

import android.net.Uri

class AlbumPhotoModel(
    var name : String?,
    var pathFolder: String ?,
    var uri: Uri?,
    var listPhoto: ArrayList<SelectPhotoModel>
) {
    /**
     * Both secondary constructors start with an empty list, so addPhoto can append at once.
     */
    constructor(name: String?) : this(name, null, null, ArrayList()) {

    }

    constructor() : this(null, null, null, ArrayList()) {

    }

    fun addPhoto(photo: SelectPhotoModel){
        listPhoto.add(photo)
    }

}
