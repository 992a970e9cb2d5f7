package app.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import onboarding.OnboardingNativeFragment

/**
 * Pages are built whenever the pager asks for one: always five, each given its index under "fragment_position".
 */
class PagerFragmentAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    private val fragments = mutableListOf<OnboardingNativeFragment>().apply {
        for (i in 0 until 5) {
            add(OnboardingNativeFragment().apply {
                arguments = Bundle().apply {
                    putInt("fragment_position", i)
                }
            })
        }
    }

    /**
     * Returns a new instance for the page each time it is requested.
     */
    override fun createFragment(position: Int): Fragment {
        return OnboardingNativeFragment().apply {
            arguments = Bundle().apply {
                putInt("fragment_position", position)
            }
        }
    }

    override fun getItemCount(): Int = fragments.size
}
