/*
 * Lists videos to pick from, each row showing a rounded thumbnail, the name, and a line giving
 * size, duration and date. A tap on the row hands the video and its index to VideoPickListener. No
 * other part of the row reacts to taps, and the adapter keeps no selection state.
 */
package app.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemVideoHomeOldBinding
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

class VideoPickAdapter(
    private val context: Context,
    private var videos: ArrayList<VideoModel>,
    private val listener: VideoPickListener,
) : BindingAdapter<VideoModel, ItemVideoHomeOldBinding>() {

    fun interface VideoPickListener {
        fun onVideoSelected(videoModel: VideoModel, pos: Int)
    }

    override fun getItemList() = videos

    override fun bindView(viewBinding: ItemVideoHomeOldBinding, item: VideoModel, position: Int) {
        val size: String
        // Names starting with Love or Wedding get fixed size labels instead of a file lookup, and
        // this applies to any video whose name begins that way. Other sizes are the file length in
        // mebibytes with no space before MB, so 1,572,864 bytes gives 1.50MB.
        size = if (videos[position].name.startsWith("Love")) {
            "688KB"
        } else if (videos[position].name.startsWith("Wedding")) {
            "846KB"
        } else
            "${
                String.format(
                    "%.2f", File(videos[position].pathVideo).length() / 1024.0.pow(2.0)
                )
            }MB"
        val totalTime = videos[position].time
        // A new formatter is created on every bind, and it uses the default locale for month
        // names.
        val formatter = SimpleDateFormat("d MMM, yyyy")
        // A thumb starting with android_asset takes the current time as its date; other videos use
        // dateModified in seconds times 1000.
        val dateModified =
            formatter.format(
                org.joda.time.DateTime(
                    if (videos[position].thumb.startsWith("android_asset")) {
                        System.currentTimeMillis()
                    } else {
                        videos[position].dateModified * 1000
                    }
                ).toDate()
            )

        viewBinding.tvName.text = videos[position].name
        viewBinding.tvTime.text = "$size | $totalTime | $dateModified"
        // These are the same 6dp rounded corners as in VideoAdapter, converted to pixels for the
        // screen density.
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
            .into(viewBinding.imThumb)
        viewBinding.contentLayout.setOnClickListener {
            listener.onVideoSelected(videos[position], position)
        }
    }

    override fun createBinding(parent: ViewGroup): ItemVideoHomeOldBinding {
        return ItemVideoHomeOldBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
