/*
 * Lists saved videos, each with a rounded thumbnail, its name, and a line giving size, duration
 * and date, plus an optional selection mark. The row area calls onVideoSelect on
 * VideoActionListener, and the preview button calls onVideoPreview. isSelectable switches every
 * row between a plain mode and a mode that shows each model's check state. It is a plain field, so
 * a change shows only when rows are rebound.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.VideoItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.math.roundToInt
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.VideoModel
import java.io.File
import java.text.SimpleDateFormat
import kotlin.math.pow

class VideoAdapter(
    private val context: Context,
    val videos: ArrayList<VideoModel>,
    private val listener: VideoActionListener,
) : BindingAdapter<VideoModel, VideoItemBinding>() {

    interface VideoActionListener {
        fun onVideoSelect(videoModel: VideoModel, pos: Int)
        fun onVideoPreview(videoModel: VideoModel, pos: Int)
    }

    override fun getItemList() = videos
    var isSelectable = false
    override fun getItemCount(): Int {
        return videos.size
    }

    @SuppressLint("SimpleDateFormat", "DefaultLocale", "SetTextI18n")
    override fun bindView(viewBinding: VideoItemBinding, item: VideoModel, position: Int) {
        // The size is in mebibytes, so a 3,145,728-byte file gives 3.00, and a missing file has
        // length 0 and shows 0.00. String.format uses the default locale, so the decimal mark can
        // be a comma.
        val size = String.format(
            "%.2f", File(videos[position].pathVideo).length() / 1024.0.pow(2.0)
        )
        val totalSize = "${size} MB"
        val totalTime = videos[position].time
        val formatter = SimpleDateFormat("d MMM, yyyy")
        // dateModified is treated as seconds and multiplied by 1000 to get milliseconds before
        // formatting.
        val dateModified =
            formatter.format(org.joda.time.DateTime(videos[position].dateModified * 1000).toDate())
        viewBinding.nameText.text = videos[position].name
        viewBinding.infoText.text = "$totalSize | $totalTime | $dateModified"
        // The corners are 6dp converted to pixels, so a density of 3.0 gives 18px.
        Glide.with(context).asBitmap().load(videos[position].uri)
            .placeholder(R.drawable.ic_placeholder_image)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    (
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics
                        )
                    ).roundToInt()
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(viewBinding.thumbImage)
        if (videos[position].pathVideo.startsWith("android.resource://")) {
            viewBinding.previewButton.visibility = View.GONE
        } else {
            viewBinding.previewButton.visibility = View.VISIBLE
        }

        // In selectable mode the mark reflects the model's check flag; this adapter never changes
        // that flag itself.
        if (isSelectable) {
            viewBinding.selectImage.visibility = View.VISIBLE
            if (videos[position].check) {
                viewBinding.selectImage.setImageResource(R.drawable.ic_check_done)
            } else {
                viewBinding.selectImage.setImageResource(R.drawable.ic_circle)
            }
        } else {
            viewBinding.selectImage.visibility = View.GONE
        }

        viewBinding.selectArea.setOnClickListener {
            listener.onVideoSelect(videos[position], position)
        }
        viewBinding.previewButton.setOnClickListener {
            listener.onVideoPreview(videos[position], position)
        }
    }

    override fun createBinding(parent: ViewGroup) =
        VideoItemBinding.inflate(LayoutInflater.from(context), parent, false)
}
