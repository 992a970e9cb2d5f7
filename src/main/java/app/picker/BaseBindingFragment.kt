/*
 * Fragment base that takes its view from a binding the subclass makes, then lets the subclass set
 * up the views once the view exists.
 */
package app.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment base: the binding is made in onCreateView, and onInitViews runs once the view exists.
 */
abstract class BaseBindingFragment<V : ViewBinding> : Fragment() {

    lateinit var binding: V

    abstract fun createBinding(parent: ViewGroup?): V

    abstract fun onInitViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so reading it before onCreateView throws
        // UninitializedPropertyAccessException. It is replaced each time the view is recreated.
        binding = createBinding(container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitViews()
    }
}
