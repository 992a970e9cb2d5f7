/*
 * Shows language names with flag icons and marks one row as selected with a check icon and
 * app-colored text. A tap reports the language to LanguageSelectListener first. It then moves
 * selectedIndex and rebinds the old and new rows so the check and color follow.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemLanguageNewBinding
import app.common.AssetCatalog
import com.ralviria.slideshowmaker.makerslideshow.R

class LanguageAdapter(
    private val context: Context,
    val languages: ArrayList<String>,
    private val listener: LanguageSelectListener,
    private var selectedIndex: Int = -1,
) : BindingAdapter<String, ItemLanguageNewBinding>() {
    var editable = false;
    fun interface LanguageSelectListener {
        fun onLanguageSelected(languageSelected: String)
    }

    override fun getItemList() = languages
    override fun bindView(viewBinding: ItemLanguageNewBinding, item: String, position: Int) {
        viewBinding.tvLanguage.text = languages[position]
        val isSelected = selectedIndex == position
        try {
            // Flags are looked up by row index, so AssetCatalog.getFlagIcons() has to be ordered
            // like languages. On a failed lookup the error is printed and a recycled view keeps
            // its previous image.
            viewBinding.imFlag.setImageResource(AssetCatalog.getFlagIcons()[position])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewBinding.tvLanguage.setTextColor(
            ContextCompat.getColor(
                context,
                if (isSelected) R.color.app_color else R.color.color_gray_9e
            )
        )
        viewBinding.imCheckLanguage.setImageResource(
            if (isSelected) R.drawable.ic_check_done else R.drawable.ic_circle
        )
        viewBinding.container.setOnClickListener {
            listener.onLanguageSelected(languages[position])

            val oldPosition = selectedIndex
            selectedIndex = position

            // With selectedIndex 2 and a tap on row 5, rows 2 and 5 are rebound; tapping the
            // already selected row rebinds it twice.
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedIndex)
        }
    }


    override fun createBinding(parent: ViewGroup): ItemLanguageNewBinding {
        return ItemLanguageNewBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}
