/*
 * Mutable child entry with a name, thumbnail resource id, id and subId.
 */
package com.ralviria.slideshowmaker.makerslideshow.model

class SlideSubModel(
    var name: String,
    var resIdThumb: Int,
    var id: Int,
    var subId: Int
)
