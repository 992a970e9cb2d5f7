/*
 * Base for RecyclerView adapters built on view binding. A subclass supplies its list, inflates its
 * binding and fills in the views. This class wraps each created binding in a holder and passes
 * items[position], along with the position, to bindView.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingAdapter<T, V : ViewBinding> :
    RecyclerView.Adapter<BindingAdapter<T, V>.BindingViewHolder>() {

    abstract fun getItemList(): ArrayList<T>

    // The backing list is fetched from the subclass once, on first access
    val items by lazy {
        getItemList()
    }

    abstract fun createBinding(parent: ViewGroup): V

    inner class BindingViewHolder(item: V) : RecyclerView.ViewHolder(item.root) {
        val binding: V = item
    }

    abstract fun bindView(viewBinding: V, item: T, position: Int)

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bindView(holder.binding, items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder(createBinding(parent))
    }

    override fun getItemCount(): Int {
        // The count follows the same list object, so items added to or removed from it show up
        // here once the adapter is notified.
        return items.size
    }
}
