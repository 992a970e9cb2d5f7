/*
 * Builds a two-level picker. Each SlideModel row shows a name and thumbnail and, when it has
 * sub-items, hosts a horizontal nested list driven by its own SubSlideAdapter. Two pieces of state
 * are shared: subSelect, holding the parent row index and the sub index inside it, and
 * openPosition, the one parent allowed to show its nested list. A sub tap updates both before
 * calling onSubSlideSelected. Outer code pushes state back through selectParent, selectSub,
 * setSubSelect and updateOpenPosition, each of which triggers rebinds.
 */
package app.adapter

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.math.roundToInt
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSlideBinding
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.model.SlideModel
import com.ralviria.slideshowmaker.makerslideshow.model.SlideSubModel

class SlideAdapter(
    private val context: Context,
    private val listSlide: ArrayList<SlideModel>,
    private val listener: SlideListener
) : BindingAdapter<SlideModel, ItemSlideBinding>() {

    interface SlideListener {
        fun onSlideSelected(slideModel: SlideModel, position: Int)
        fun onSubSlideSelected(id: Int, subId: Int, subSelect: SubSelect, oldParentSelect: Int, parentName: String?, subName: String?)
    }

    /**
     * Reassigned on every bind of a row that has sub-items, so it points at the nested adapter
     * bound most recently rather than at the selected row's adapter.
     */
    private var subAdapter: SubSlideAdapter? = null

    /**
     * Starts at 0, so the first row may show its sub list if its isOpenSub flag is set.
     */
    private var openPosition = 0;

    /**
     * Starts with parent 0 selected and no sub-item (-1).
     */
    private var subSelect = SubSelect(0, -1)


    // Selected slide (parent) position and selected sub-slide position within it
    class SubSelect {
        // The same instance is mutated in place by sub taps and handed to the listener, so a
        // reference the listener keeps sees later changes.
        private var parentPosition: Int
        private var subPosition: Int

        constructor(parentPosition: Int, subPosition: Int) {
            this.parentPosition = parentPosition
            this.subPosition = subPosition
        }

        fun getParentPosition(): Int {
            return parentPosition
        }

        fun getSubPosition(): Int {
            return subPosition
        }

        fun setParentPosition(parentPosition: Int) {
            this.parentPosition = parentPosition
        }

        fun setSubPosition(subPosition: Int) {
            this.subPosition = subPosition
        }
    }

    override fun getItemList(): ArrayList<SlideModel> {
        return listSlide
    }

    override fun bindView(viewBinding: ItemSlideBinding, item: SlideModel, position: Int) {


        //select slide
        if (position == subSelect.getParentPosition()) {
            // The parent stored in subSelect gets the check and accent colour; an expanded row
            // undoes this further down.
            viewBinding.checkSelectedImage.visibility = View.VISIBLE
            viewBinding.slideNameText.setTextColor(Color.parseColor("#FEB429"))
        } else {
            viewBinding.checkSelectedImage.visibility = View.GONE
            viewBinding.slideNameText.setTextColor(Color.parseColor("#FFFFFF"))
        }

        val slide = listSlide[position]
        viewBinding.slideNameText.text = slide.name

        Glide.with(context)
            .load(slide.resIdThumb)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    (
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 6F, context.resources
                                .displayMetrics
                        )
                    ).roundToInt()
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(viewBinding.thumbSlideImage)

        val listSubItem = slide.listSubItem

        // A fresh SubSlideAdapter is built on each bind, so nested highlight state is rebuilt from
        // subSelect every time the row rebinds.
        if (listSubItem.size > 0) {
            subAdapter = SubSlideAdapter(context, listSubItem, object : SubSlideAdapter.SubSlideListener {
                override fun onSubSlideSelected(slideSubModel: SlideSubModel, pos: Int) {
                    // The old parent is read before it is overwritten, so the listener can redraw
                    // the row that loses its selection.
                    val oldParentSelect = subSelect.getParentPosition()
                    subSelect.setSubPosition(pos)
                    subSelect.setParentPosition(position)
                    openPosition = position
                    listener.onSubSlideSelected(slideSubModel.id, slideSubModel.subId, subSelect, oldParentSelect, slide.name, slideSubModel.name)
                }

            })

            viewBinding.subSlideList.adapter = subAdapter
            viewBinding.subSlideList.layoutManager = LinearLayoutManager(
                context, RecyclerView.HORIZONTAL, false
            )

            // Restores the nested highlight only in the row that owns the selection; other rows
            // keep the new adapter's -1.
            if (subSelect.getParentPosition() == position) {
                subAdapter?.setSelectedPosition(subSelect.getSubPosition())
            }

            //open sub

            if (slide.isOpenSub && position == openPosition) {
                // An open row shows its nested list and drops the parent check and accent, so its
                // selection is shown only inside the nested list.
                viewBinding.subSlideList.visibility = View.VISIBLE
                viewBinding.checkSelectedImage.visibility = View.GONE
                viewBinding.slideNameText.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                viewBinding.subSlideList.visibility = View.GONE
                // Rebinding any row that is not openPosition clears its isOpenSub flag. With
                // openPosition 2, a rebind of row 5 with isOpenSub true collapses it.
                slide.isOpenSub = false
            }
        } else {
            viewBinding.subSlideList.visibility = View.GONE
        }

        viewBinding.slideThumbLayout.setOnClickListener {
            listener.onSlideSelected(slide, position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectParent(parentPosition: Int) {
        if (subSelect.getParentPosition() == parentPosition) {
            return
        }


        subSelect.setParentPosition(parentPosition)
        subSelect.setSubPosition(-1)

        subAdapter?.notifyDataSetChanged()
        notifyDataSetChanged()
    }


    override fun createBinding(parent: ViewGroup): ItemSlideBinding {
        return ItemSlideBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    fun getListener(): SlideListener {
        return listener
    }

    fun getSubSelect(): SubSelect {
        return subSelect
    }

    fun setOpenPosition(openPosition: Int) {
        this.openPosition = openPosition
    }


    /**
     * Only the row at pos is redrawn; the row that was open before is not notified here.
     */
    fun updateOpenPosition(pos: Int) {
        openPosition = pos
        notifyItemChanged(pos)
    }

    /**
     * Moves only the parent index; the stored sub index is left as it was. Both the old and the
     * new parent rows are redrawn.
     */
    fun selectSub(pos: Int) {
        val old = subSelect.getParentPosition()
        subSelect.setParentPosition(pos)
        notifyItemChanged(old)
        notifyItemChanged(subSelect.getParentPosition())
    }

    /**
     * Replaces the shared instance, opens its parent row, and redraws oldPos and the new parent so
     * highlight and expansion move together.
     */
    fun setSubSelect(subSelect: SubSelect, oldPos: Int) {
        this.subSelect = subSelect
        openPosition = subSelect.getParentPosition()
        notifyItemChanged(oldPos)
        notifyItemChanged(subSelect.getParentPosition())


    }
}
