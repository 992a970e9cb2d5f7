/*
 * Builds the fourth onboarding page on the shared layout as index 3, so the last of its four tabs
 * is lit, and gives its Next button a different label from the other pages.
 */
package a9

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentOnboardingBinding
import com.ralviria.slideshowmaker.makerslideshow.R

class OnboardingPageFourFragment : OnboardingPageFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        // Index 3 picks the last entry of the base class's image and text tables.
        bindPage(3, binding.imOnboarding, binding.tvContentOnboarding, binding.linearNext,
            listOf(binding.imTab1, binding.imTab2, binding.imTab3, binding.imTab4))
        // The last page's Next leaves onboarding.
        binding.tvNext.setText(R.string.get_started)
        return binding.root
    }
}
