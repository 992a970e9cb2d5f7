/*
 * Shows a bottom-anchored menu of four actions on one item plus a cancel row, and reports the
 * chosen action through SheetListener. BaseDialog inflates the binding and then calls setupViews,
 * which docks the window and wires each row. Every action row calls its listener method first and
 * then closes the sheet; cancel closes it without any callback.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import app.binding.DialogMoreOptionBinding
import app.common.AppUtils
import com.ralviria.slideshowmaker.makerslideshow.R

class BottomSheetDeleteDialog(
    mContext: Context,
    private var listener: SheetListener
) : BaseDialog<DialogMoreOptionBinding>(mContext, R.style.dialog_bottom_sheet_full) {

    override fun inflateBinding(): DialogMoreOptionBinding {
        return DialogMoreOptionBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // The edited attributes are written back through the window so the bottom gravity and
        // full-width size take effect; if there is no window, both steps are skipped.
        window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }.also {
            window?.attributes = it
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvDelete.setOnClickListener {
            // A tap that AppUtils.isRapidRepeat reports as a repeat is ignored, so the listener
            // fires at most once per accepted tap.
            if (!AppUtils.isRapidRepeat()) {
                listener.onDelete()
                dismiss()
            }
        }

        binding.tvDuplicate.setOnClickListener {
            if (!AppUtils.isRapidRepeat()) {
                listener.onDuplicate()
                dismiss()
            }
        }

        binding.tvRename.setOnClickListener {
            if (!AppUtils.isRapidRepeat()) {
                listener.onRename()
                dismiss()
            }
        }

        binding.tvShare.setOnClickListener {
            if (!AppUtils.isRapidRepeat()) {
                listener.onShare()
                dismiss()
            }
        }
    }

    interface SheetListener {
        fun onDuplicate()
        fun onRename()
        fun onShare()
        fun onDelete()
    }
}
