/*
 * Shows a horizontal list of animation items and reports each tap to the owning AnimationListener,
 * passing this fragment instance along. newInstance stores the items and listener on the instance
 * before any view exists. onInitViews later builds the adapter from them and applies any id given
 * to setPendingId. The selection helpers forward to the adapter once it exists and do nothing
 * before then.
 */
package app.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AnimationAdapter
import app.binding.AnimationFragmentBinding
import com.ralviria.slideshowmaker.makerslideshow.model.AnimationItemModel

class AnimationFragment :
    BaseBindingFragment<AnimationFragmentBinding>() {

    /**
     * -1 means no item is selected. The value is stored until onInitViews applies it, so it
     * can be set before the view exists.
     */
    private var pendingId: Int = -1
    /**
     * Null until onInitViews runs, and only this class can assign it.
     */
    var adapter: AnimationAdapter? = null
        private set
    /**
     * The click callback built in onInitViews reads this, so it must be set before any row is
     * tapped; newInstance sets it.
     */
    lateinit var listener: AnimationListener
    private var items = ArrayList<AnimationItemModel>()

    companion object {
        fun newInstance(
            listItem: ArrayList<AnimationItemModel>,
            listener: AnimationListener
        ): AnimationFragment {
            val fragment = AnimationFragment()
            fragment.setItems(listItem)
            fragment.listener = listener
            return fragment
        }
    }

    override fun onInitViews() {
        adapter = AnimationAdapter(
            requireActivity(),
            items,
            object : AnimationAdapter.OnAnimationClickListener {
                override fun onAnimationSelected(
                    animationItem: AnimationItemModel,
                    position: Int
                ) {
                    listener.onAnimationSelected(animationItem, position, this@AnimationFragment)
                }
            })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // This runs after the adapter is attached, so a pendingId set before the view existed
        // reaches the adapter, including -1 for no selection.
        adapter!!.selectById(pendingId)
    }

    /**
     * Does nothing until onInitViews has created the adapter.
     */
    fun clearSelection() {
        adapter?.setSelectedIndex(-1)
    }

    override fun createBinding(parent: ViewGroup?): AnimationFragmentBinding {
        return AnimationFragmentBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    fun setPendingId(id: Int) {
        pendingId = id
    }


    fun setItems(listItem: ArrayList<AnimationItemModel>) {
        items = listItem
    }

    /**
     * Unlike setPendingId, a call made before onInitViews is dropped, because adapter is still
     * null.
     */
    fun setSelectedPosition(pos: Int) {
        adapter?.setSelectedIndex(pos)
    }

    interface AnimationListener {
        fun onAnimationSelected(
            animationItem: AnimationItemModel,
            position: Int,
            animationFragment: AnimationFragment
        )
    }

    fun selectById(id: Int) {
        adapter?.selectById(id)
    }

}
