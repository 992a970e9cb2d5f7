package app.dialog

import android.annotation.SuppressLint
import android.content.Context

import app.binding.ProgressDownloadDialogBinding

/**
 * A non-cancelable dialog showing a title, a bar and a percentage, all starting at 0.
 */
class ProgressDialog(
    private val context: Context,
    private val title: String
) : BaseDialog<ProgressDownloadDialogBinding>(context) {

    override fun inflateBinding(): ProgressDownloadDialogBinding {
        return ProgressDownloadDialogBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        binding.titleText.text = title
        binding.percentText.text = "0%"
        binding.progressBar.isIndeterminate = false
        binding.progressBar.progress = 0
        setCancelable(false)
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(progress: Int) {
        binding.progressBar.progress = progress
        binding.percentText.text = "$progress%"
    }
}
