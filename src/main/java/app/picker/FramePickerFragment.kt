/*
 * Shows the given FrameModel list in a horizontal RecyclerView and reports each tap to a
 * FrameSelectionListener, passing this fragment along so the receiver can call clearSelection,
 * selectById or setSelectedPosition on it. newInstance must set frames, selectedId and listener
 * before the view is built, because onInitViews hands them to a new FrameAdapter and applies the
 * first selection there. The selection methods only forward to the adapter, so they do nothing
 * until onInitViews has created it.
 */
package app.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.FrameAdapter
import app.binding.FragmentFrameBinding
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameModel

class FramePickerFragment : BaseBindingFragment<FragmentFrameBinding>() {
    var frames = ArrayList<FrameModel>()
    /**
     * Read once, in onInitViews; after that, changes go through selectById instead.
     */
    var selectedId = -1
    /**
     * A fragment built without newInstance has no listener, so its first frame tap throws.
     */
    lateinit var listener: FrameSelectionListener
    var adapter: FrameAdapter? = null

    interface FrameSelectionListener {
        fun onFrameSelected(frameModel: FrameModel, pos: Int, frameFragment: FramePickerFragment)
    }

    companion object {
        fun newInstance(listItem: ArrayList<FrameModel>, idSelected: Int, listener: FrameSelectionListener): FramePickerFragment {
            val framePickerFragment = FramePickerFragment()
            framePickerFragment.frames = listItem
            framePickerFragment.selectedId = idSelected
            framePickerFragment.listener = listener
            return framePickerFragment
        }
    }

    override fun onInitViews() {
        adapter = FrameAdapter(requireActivity(), frames, object : FrameAdapter.FrameListener {
            override fun onFrameSelected(frameModel: FrameModel, pos: Int) {
                listener.onFrameSelected(frameModel, pos, this@FramePickerFragment)
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        // The first selection is applied here, after the adapter is created; before this point
        // selectedId has no effect.
        adapter?.selectById(selectedId)
    }

    fun clearSelection() {
        // Passing -1 as the position is how this fragment clears the highlight.
        adapter?.setSelectedPosition(-1)
    }

    fun selectById(id: Int) {
        adapter?.selectById(id)
    }

    fun setSelectedPosition(pos: Int) {
        adapter?.setSelectedPosition(pos)
    }

    override fun createBinding(parent: ViewGroup?): FragmentFrameBinding {
        return FragmentFrameBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
