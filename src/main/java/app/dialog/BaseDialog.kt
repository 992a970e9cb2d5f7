package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.ralviria.slideshowmaker.makerslideshow.R

/**
 * Base dialog class that handles common dialog setup and initialization
 */
abstract class BaseDialog<V : ViewBinding>(
    context: Context,
    themeResId: Int = R.style.dialog_full
) : Dialog(context, themeResId) {

    lateinit var binding: V

    /**
     * Initialize the view binding
     * @return The inflated view binding
     */
    abstract fun inflateBinding(): V

    /**
     * Setup UI components and event listeners
     */
    abstract fun setupViews()

    /**
     * The binding is assigned before setContentView and setupViews, so subclasses may use it in
     * setupViews. Touching it before onCreate throws, because it is lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate binding
        binding = inflateBinding()
        setContentView(binding.root)

        // Initialize views and event listeners
        setupViews()
    }
}
