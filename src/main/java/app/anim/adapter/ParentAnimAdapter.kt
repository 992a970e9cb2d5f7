/*
 * Binds one row per animation category, each holding a horizontal nested list driven by a new
 * AnimItemAdapter over that category's content. Child taps are forwarded to OnChildClickListener
 * with the current urlRoot, the category, the child item and both positions. childAdapter holds
 * only the adapter from the latest bindView, so setRoot and refreshChild reach that one nested
 * list directly and depend on rebinding for the other rows.
 */
package app.anim.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BindingAdapter
import app.binding.ItemMaterialParentBinding
import app.common.AssetCatalog
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimationLottieModel
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimationLottieParentModel

class ParentAnimAdapter(
    private val context: Context,
    urlRoot: String,
    private val allItem: ArrayList<AnimationLottieParentModel>,
    val listener: OnChildClickListener
) : BindingAdapter<AnimationLottieParentModel, ItemMaterialParentBinding> () {
    fun interface OnChildClickListener {
        fun onChildClick(
            urlRoot: String,
            animParentModel: AnimationLottieParentModel,
            animModel: AnimationLottieModel,
            parentPos: Int,
            childPos: Int
        )
    }

    var urlRoot: String = urlRoot
        private set

    private var childAdapter: AnimItemAdapter? = null

    override fun getItemList(): ArrayList<AnimationLottieParentModel> {
        return allItem
    }

    override fun getItemCount(): Int {
        return allItem.size
    }

    override fun bindView(
        viewBinding: ItemMaterialParentBinding,
        item: AnimationLottieParentModel,
        position: Int
    ) {
        // A new child adapter replaces the field on every bind; the listener reads urlRoot when
        // tapped, so a tap reports the root last set by setRoot.
        childAdapter = AnimItemAdapter(
            context, urlRoot, allItem[position].content
        ) { animModel: AnimationLottieModel, pos: Int ->
            listener.onChildClick(urlRoot, allItem[position], animModel, position, pos)
        }

        viewBinding.rcvMaterial.setAdapter(childAdapter)
        viewBinding.rcvMaterial.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        // The name is looked up in AssetCatalog.animCategoryNames by parentID; a missing key makes
        // !! throw, and that or any other exception, such as an unknown string resource, falls
        // back to parentName.
        try {
            viewBinding.tvCategoryMaterials.text = context.getString(
                AssetCatalog.animCategoryNames[allItem[position].parentID]!!
            )
        } catch (e: Exception) {
            viewBinding.tvCategoryMaterials.text = allItem[position].parentName
        }
    }

    override fun createBinding(parent: ViewGroup): ItemMaterialParentBinding {
        return ItemMaterialParentBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
    }

    /**
     * Updates the stored root and the last-bound child adapter; other rows get the new root only
     * when rebound, because bindView hands urlRoot to each new child.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setRoot(root: String) {
        AdsTestUtils.logs("setRoot", "root: $root")
        this.urlRoot = root
        if (childAdapter != null) childAdapter!!.setUrlRoot(root)
        if (childAdapter != null) childAdapter!!.notifyDataSetChanged()
    }

    /**
     * notifyItemChanged only schedules a rebind, so the child notify goes to the childAdapter
     * stored now, the one from the latest finished bind.
     */
    fun refreshChild(parentPos: Int, childPos: Int) {
        notifyItemChanged(parentPos)
        if (childAdapter != null) childAdapter!!.notifyItemChanged(childPos)
    }
}
