/*
 * Groups template items under one category, with its name, ID and thumbnail.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.template

data class TemplateCategory(
    val categoryName: String,
    val categoryID: Int,
    val categoryThumb: String,
    val content: ArrayList<TemplateItem>
)
