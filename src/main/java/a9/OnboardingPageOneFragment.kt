/*
 * Builds the first onboarding page from a layout of its own, whose views are named differently
 * from the later pages, and binds it as index 0 so the first tab is lit.
 */
package a9

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentOnboarding1Binding

class OnboardingPageOneFragment : OnboardingPageFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOnboarding1Binding.inflate(inflater, container, false)
        bindPage(0, binding.onboardingImage, binding.contentText, binding.nextLayout,
            listOf(binding.tab1, binding.tab2, binding.tab3, binding.tab4))
        return binding.root
    }
}
