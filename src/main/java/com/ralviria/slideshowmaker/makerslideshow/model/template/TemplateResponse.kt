/*
 * Holds a versioned template catalogue: a list of categories plus server and root URL strings.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.template

data class TemplateResponse(
    val version: String,
    val lastModified: String,
    val server: String,
    val data: ArrayList<TemplateCategory>,
    val urlRoot: String
)
