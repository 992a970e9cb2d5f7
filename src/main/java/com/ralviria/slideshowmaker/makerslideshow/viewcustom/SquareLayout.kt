/*
 * Frame layout measured with its width spec on both axes, so an exact 300px width also yields a
 * 300px height.
 */
package com.ralviria.slideshowmaker.makerslideshow.viewcustom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareLayout(ctx: Context, attrs: AttributeSet) : FrameLayout(
    ctx, attrs
) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
