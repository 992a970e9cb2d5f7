/*
 * Grid layout manager that opts out of predictive item animations, so RecyclerView skips the
 * pre-layout pass for items entering or leaving; the two constructors cover code and XML
 * inflation.
 */
package com.ralviria.slideshowmaker.makerslideshow.viewcustom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager

class MyGridLayoutManager : GridLayoutManager {
    constructor(context: Context, spanCount: Int) : super(context, spanCount) {}
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }


}
