package app.ui.styling;

import com.ralviria.slideshowmaker.makerslideshow.R;

/**
 * Attribute sets read by custom views.
 */
public class StyleableIds {
    /** BlurView: radius, downsample factor, overlay colour. */
    public static final int[] blurViewAttrs = R.styleable.BlurView;
}
