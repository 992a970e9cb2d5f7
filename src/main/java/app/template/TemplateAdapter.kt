package app.template

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BindingAdapter
import app.binding.ItemTemplateCategoryBinding
import app.common.AssetCatalog
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateCategory
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateItem

/**
 * One row per template category, each with its templates in a horizontal list. Any tap on a
 * template reports the category, the template and its position in the row.
 */
class TemplateAdapter(
    private val context: Context,
    private val urlRoot: String,
    private val categories: ArrayList<TemplateCategory>,
    private val listener: OnItemClickListener
) : BindingAdapter<TemplateCategory, ItemTemplateCategoryBinding>() {

    interface OnItemClickListener {
        fun onItemClick(templateCategory: TemplateCategory, templateItem: TemplateItem, position: Int)
    }

    override fun getItemList() = categories

    override fun bindView(viewBinding: ItemTemplateCategoryBinding, item: TemplateCategory, position: Int) {
        // The title is the localized name kept for the category id, else the server's name.
        viewBinding.categoryTitle.text = try {
            context.getString(AssetCatalog.templateCategoryNames[item.categoryID]!!)
        } catch (e: Exception) {
            item.categoryName
        }
        viewBinding.categoryTemplateList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.categoryTemplateList.adapter = app.adapter.TemplateAdapter(context, urlRoot, item.content,
            object : app.adapter.TemplateAdapter.TemplateClickListener {
                override fun onTemplateClick(templateItem: TemplateItem, position: Int) =
                    listener.onItemClick(item, templateItem, position)

                override fun onDownloadClick(templateItem: TemplateItem, position: Int) =
                    listener.onItemClick(item, templateItem, position)
            })
    }

    override fun createBinding(parent: ViewGroup) =
        ItemTemplateCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
}
