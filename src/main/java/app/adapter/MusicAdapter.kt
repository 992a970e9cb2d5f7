/*
 * Lists the device's music tracks, each with a name, play animations, a pause icon and a Use/Using
 * button, and sends row taps and use taps to the listener. Three inputs shape each row.
 * selectedIndex sets the highlight and the pause icon, playingIndex sets the rotate animation's
 * alpha, and each model's isPlaying and isUsing flags drive the rest. Only setSelectedIndex
 * triggers rebinds; after setPlayingIndex or a change to a model flag, the caller has to notify
 * the adapter itself.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.MusicLocalItemBinding
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.MusicDevicesModel

class MusicAdapter(
    private val context: Context,
    private val allMusicItems: ArrayList<MusicDevicesModel>,
    private val listener: OnMusicClickListener,
) : BindingAdapter<MusicDevicesModel, MusicLocalItemBinding>() {
    private var selectedIndex: Int = -1
    /**
     * -1 means no row is marked as playing.
     */
    private var playingIndex: Int = -1

    override fun getItemList(): ArrayList<MusicDevicesModel> {
        return allMusicItems
    }

    override fun bindView(viewBinding: MusicLocalItemBinding, item: MusicDevicesModel, position: Int) {
        viewBinding.apply {
            nameMusic.text = allMusicItems[position].name

            if (position == selectedIndex) {
                container.setBackgroundColor(Color.parseColor("#1AFEB429"))
                nameMusic.setTextColor(ContextCompat.getColor(context, R.color.app_color))
            } else {
                container.setBackgroundColor(Color.parseColor("#202023"))
                nameMusic.setTextColor(ContextCompat.getColor(context, R.color.white))
                pauseMusicIcon.visibility = View.GONE
            }

            // The playMusicAnimation visibility set here is overwritten by the isPlaying branch
            // below, so in effect this block only decides the rotate animation's alpha.
            if (position == playingIndex) {
                playMusicAnimation.visibility = View.VISIBLE
                rotateMusicAnimation.alpha = 0.4F
            } else {
                playMusicAnimation.visibility = View.GONE
                rotateMusicAnimation.alpha = 1F
            }

            // The model's isPlaying flag, not playingIndex, starts or stops both animations. The
            // pause icon shows only on the selected row while it is not playing.
            if (allMusicItems[position].isPlaying) {
                playMusicAnimation.playAnimation()
                rotateMusicAnimation.playAnimation()
                pauseMusicIcon.visibility = View.GONE
                playMusicAnimation.visibility = View.VISIBLE
            } else {
                playMusicAnimation.cancelAnimation()
                rotateMusicAnimation.cancelAnimation()
                playMusicAnimation.visibility = View.GONE
                if (position == selectedIndex) {
                    pauseMusicIcon.visibility = View.VISIBLE
                }
            }
            useText.apply {
                text = if (allMusicItems[position].isUsing) this@MusicAdapter.context.getString(R.string.music_using) else this@MusicAdapter.context.getString(
                    R.string.use
                )
                setBackgroundResource(if (allMusicItems[position].isUsing) R.drawable.bg_using else R.drawable.bg_use)

                setOnClickListener {
                    // Tapping Use on the track already in use does nothing.
                    if (!allMusicItems[position].isUsing) {
                        listener.onMusicUseClick(allMusicItems[position], position)
                    }
                }
            }
            container.setOnClickListener {
                listener.onMusicItemClick(allMusicItems[position], position)
            }
        }
    }

    fun setPlayingIndex(index: Int) {
        // No rebind is requested here, so rows keep their old look until the adapter is notified.
        playingIndex = index
    }

    fun getPlayingIndex(): Int {
        return playingIndex
    }

    override fun createBinding(parent: ViewGroup): MusicLocalItemBinding {
        return MusicLocalItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    fun setSelectedIndex(index: Int) {
        val oldIndex: Int = selectedIndex
        // Passing the current index returns early without rebinding.
        if (oldIndex == index) return

        selectedIndex = index
        notifyItemChanged(oldIndex)
        notifyItemChanged(selectedIndex)
    }

    interface OnMusicClickListener {
        fun onMusicItemClick(musicDevicesModel: MusicDevicesModel, position: Int)
        fun onMusicUseClick(musicDevicesModel: MusicDevicesModel, position: Int)
    }
}
