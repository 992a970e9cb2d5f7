/*
 * Holds a filter's display name, numeric id and thumbnail value.
 */
package com.ralviria.slideshowmaker.makerslideshow.model

class FilterModel(
        var name : String,
        var id: Int,
        var thumb: Int)
