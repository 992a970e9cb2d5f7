/*
 * One popular entry that points to a parent by integer ID and has two thumbnail strings.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.popularbanner

data class PopularItem(
    val parentID: Int,
    val thumb: String,
    val thumbRect: String
)
