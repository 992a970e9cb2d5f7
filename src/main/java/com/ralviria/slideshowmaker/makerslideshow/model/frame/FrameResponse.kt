/*
 * Holds the top-level frame response: version and server metadata, a URL root, and the list of
 * frame categories.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.frame

data class FrameResponse(
    val version: String,
    val lastModified: String,
    val server: String,
    val data: ArrayList<FrameCategory>,
    val urlRoot: String,
)
