/*
 * Top-level record of metadata strings and an ArrayList of PopularBannerData groups, each holding
 * PopularItem entries.
 */
package com.ralviria.slideshowmaker.makerslideshow.model.popularbanner

import java.util.ArrayList

data class PopularBannerResponse(
    val version: String,
    val lastModified: String,
    val server: String,
    val data: ArrayList<PopularBannerData>,
    val urlRoot: String
)
