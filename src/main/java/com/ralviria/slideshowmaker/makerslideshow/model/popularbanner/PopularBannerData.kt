/*
 * Holds one named group of popular items in a mutable ArrayList.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.popularbanner

import java.util.ArrayList

data class PopularBannerData(
    val dataName: String,
    val content: ArrayList<PopularItem>
)
