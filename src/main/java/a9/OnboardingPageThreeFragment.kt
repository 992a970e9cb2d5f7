package a9

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentOnboardingBinding2

/** Page 3 has no layout of its own; it uses page 2's, whose views are the same. */
class OnboardingPageThreeFragment : OnboardingPageFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOnboardingBinding2.inflate(inflater, container, false)
        bindPage(2, binding.onboardingImage, binding.contentText, binding.nextLayout,
            listOf(binding.tabImage1, binding.tabImage2, binding.tabImage3, binding.tabImage4))
        return binding.root
    }
}
