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

    override fun getItemCount(): Int = 5
}
