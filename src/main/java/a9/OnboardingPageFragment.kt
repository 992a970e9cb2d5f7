package a9

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralviria.slideshowmaker.makerslideshow.R

/**
 * One of OnboardingActivity's four pages: its picture and text, its own tab lit among the four,
 * and a Next that asks the listener to move on.
 */
abstract class OnboardingPageFragment : Fragment() {

    interface NextPageListener {
        fun goToNext()
    }

    private var nextPageListener: NextPageListener? = null

    fun setNextPageListener(listener: NextPageListener) {
        nextPageListener = listener
    }

    /** page is 0..3; tabs are the page's four indicators in order. */
    protected fun bindPage(page: Int, image: ImageView, content: TextView, next: View, tabs: List<ImageView>) {
        image.setImageResource(IMAGES[page])
        content.setText(TEXTS[page])
        tabs.forEachIndexed { i, tab ->
            tab.setImageResource(if (i == page) R.drawable.bg_tab_focus else R.drawable.bg_tab_normal)
        }
        next.setOnClickListener { nextPageListener?.goToNext() }
    }

    private companion object {
        val IMAGES = intArrayOf(
            R.drawable.bg_onboarding_1, R.drawable.bg_onboarding_2,
            R.drawable.bg_onboarding_3, R.drawable.bg_onboarding_4
        )
        val TEXTS = intArrayOf(
            R.string.content_onboarding_1, R.string.content_onboarding_2,
            R.string.content_onboarding_3, R.string.content_onboarding_4
        )
    }
}
