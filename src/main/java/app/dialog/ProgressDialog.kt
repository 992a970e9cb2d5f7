/*
 * Non-cancelable dialog with a title and a determinate progress bar that starts at 0%. The caller
 * advances it through updateProgress.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context

import app.binding.ProgressDownloadDialogBinding

class ProgressDialog(
    private val context: Context,
    private val title: String
) : BaseDialog<ProgressDownloadDialogBinding>(context) {

    override fun inflateBinding(): ProgressDownloadDialogBinding {
        return ProgressDownloadDialogBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.tvTitle.text = title
        binding.tvPercentDownload.text = "0%"
        binding.pbDownloading.isIndeterminate = false
        binding.pbDownloading.progress = 0
        setCancelable(false)
    }

    /**
     * The value goes to the bar and the label unchanged. The bar limits it to its own range but
     * the label does not, so 120 shows "120%".
     */
    @SuppressLint("SetTextI18n")
    fun updateProgress(progress: Int) {
        binding.pbDownloading.progress = progress
        binding.tvPercentDownload.text = "$progress%"
    }
}
