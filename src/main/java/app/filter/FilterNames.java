/*
 * Holds the display names and thumbnail drawables for the filters as two parallel arrays of 24
 * entries each. Index i in one array pairs with index i in the other, and both are read by
 * position only.
 */
package app.filter;

import com.ralviria.slideshowmaker.makerslideshow.R;

public class FilterNames {
    /**
     * Adding, removing or reordering any entry here needs the same change in filterThumbs, or
     * names and thumbnails will drift apart by position.
     */
    public static final String[] filterNames =  {"Aglow",
            "Zesty",
            "Soft",
            "Blend B&W",
            "Vintage",
            "Winter",
            "Deluts",
            "White Tone",
            "",
            "",
            "Candid",
            "Sunset",
            "Vibrance",
            "Neopan",
            "Beauty",
            "Expose",
            "Bright",
            "Split",
            "Sepia",
            "Twilight",
            "Rainbow",
            "",
            "",
            ""
    };

    // One thumbnail per name, in the same order.
    public static final int[] filterThumbs = new int[]{
            R.drawable.thumb_filter_1, R.drawable.thumb_filter_2, R.drawable.thumb_filter_3, R.drawable.thumb_filter_4,
            R.drawable.thumb_filter_5, R.drawable.thumb_filter_6, R.drawable.thumb_filter_7, R.drawable.thumb_filter_8,
            R.drawable.thumb_filter_9, R.drawable.thumb_filter_10, R.drawable.thumb_filter_11, R.drawable.thumb_filter_12,
            R.drawable.thumb_filter_13, R.drawable.thumb_filter_14, R.drawable.thumb_filter_15, R.drawable.thumb_filter_16,
            R.drawable.thumb_filter_17, R.drawable.thumb_filter_18, R.drawable.thumb_filter_19, R.drawable.thumb_filter_20,
            R.drawable.thumb_filter_21, R.drawable.thumb_filter_22, R.drawable.thumb_filter_23, R.drawable.thumb_filter_24
    };
}
