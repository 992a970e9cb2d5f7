/*
 * Mutable slide entry that pairs a name and thumbnail resource id with a child SlideSubModel list.
 */
package com.ralviria.slideshowmaker.makerslideshow.model

class SlideModel(
    var name: String,
    var resIdThumb: Int,
    var id: Int,
    var subId: Int,
    var isOpenSub: Boolean,
    var listSubItem: ArrayList<SlideSubModel>
)
