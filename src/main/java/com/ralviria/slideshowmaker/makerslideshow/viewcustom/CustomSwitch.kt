/*
 * Switch widget whose track width can be capped by a maxSwitchWidth layout attribute. After normal
 * measuring, it reaches SwitchCompat's private mSwitchWidth field by reflection and lowers it to
 * the cap. Any reflection failure is printed and the measured width is left alone.
 */
package com.ralviria.slideshowmaker.makerslideshow.viewcustom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.ralviria.slideshowmaker.makerslideshow.R
import java.lang.reflect.Field

class CustomSwitch(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {
    private var maxSwitchWidth = 0f

    init {
        loadAttributes(context, attrs)

    }

    /**
     * Called from init, so the cap is fixed once at construction.
     */
    fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // Read the maximum switch width from the layout attributes
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitch)
        // 0 means no cap.
        maxSwitchWidth = array.getDimension(R.styleable.CustomSwitch_maxSwitchWidth, 0f)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        try {
            // Use reflection to access mSwitchWidth from SwitchCompat
            val field = findFieldInHierarchy(CustomSwitch::class.java, "mSwitchWidth")
            field.isAccessible = true
            val currentSwitchWidth = (field[this] as Int).toFloat()

            if (maxSwitchWidth != 0f) {
                // Limit the switch width by maxSwitchWidth
                field[this] = kotlin.math.min(currentSwitchWidth, maxSwitchWidth).toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        /**
         * Searches the class, then each superclass in turn, for a declared field; at the top of
         * the hierarchy the NoSuchFieldException propagates to the caller's catch.
         */
        private fun findFieldInHierarchy(clazz: Class<*>, fieldName: String): Field {
            return try {
                clazz.getDeclaredField(fieldName)
            } catch (e: NoSuchFieldException) {
                val superClass = clazz.superclass
                if (superClass != null) {
                    findFieldInHierarchy(superClass, fieldName)
                } else {
                    throw e
                }
            }
        }

    }
}
