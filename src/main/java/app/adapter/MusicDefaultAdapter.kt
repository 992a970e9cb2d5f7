/*
 * Shows MusicDefaultModel rows with a play/pause icon and a selection mark, tracking one current
 * row in currentPosition plus each item's isPlaying flag. Row taps go to a MusicDefaultListener,
 * while the icons change only through playAt and setCurrentPlaying, which update the state and
 * redraw the rows involved.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.MusicDefaultItemBinding
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.MusicDefaultModel

class MusicDefaultAdapter(
    private val context: Context,
    private val allMusicItems: ArrayList<MusicDefaultModel>,
    private val listener: MusicDefaultListener
) : BindingAdapter<MusicDefaultModel, MusicDefaultItemBinding>() {
    /**
     * Starts at 0, so the first row is drawn as selected before any playAt; -1 means no current
     * row.
     */
    var currentPosition: Int = 0
    fun getMusicItems(): ArrayList<MusicDefaultModel> {
        return allMusicItems
    }

    override fun getItemList(): ArrayList<MusicDefaultModel> = allMusicItems
    @SuppressLint("SetTextI18n")
    override fun bindView(viewBinding: MusicDefaultItemBinding, item: MusicDefaultModel, position: Int) {
        viewBinding.nameMusic.text = allMusicItems[position].name

        // The pause icon needs both the flag and being current, so a set isPlaying on a
        // non-current row still shows play.
        viewBinding.playMusicIcon.setImageResource(
            if (allMusicItems[position].isPlaying) (if (currentPosition == position) R.drawable.ic_pause_music_item else R.drawable.ic_play_music_item) else R.drawable.ic_play_music_item
        )

        viewBinding.selectedMusicIcon.setImageResource(
            if (currentPosition == position) R.drawable.ic_music_select else R.drawable.ic_music_un_select
        )
        viewBinding.container.setOnClickListener {
            // Tapping another row asks to start it; tapping the current row passes its flag so the
            // listener can decide the toggle.
            if (position != currentPosition) {
                listener.onPlayRequested(position, allMusicItems[position].path, allMusicItems[position].name)
            } else {
                listener.onPlayToggle(position, allMusicItems[position].isPlaying)
            }
        }
    }
    override fun createBinding(parent: ViewGroup): MusicDefaultItemBinding =
        MusicDefaultItemBinding.inflate(LayoutInflater.from(context), parent, false)

    fun setCurrentPlaying(isPlay: Boolean) {
        // Guards -1 and out-of-range indexes, so with no current row it does nothing.
        if (currentPosition != -1 && currentPosition < allMusicItems.size) {
            allMusicItems[currentPosition].isPlaying = isPlay
            notifyItemChanged(currentPosition)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun playAt(pos: Int) {
        val last = currentPosition
        // Clearing with -1 redraws the old row but leaves its isPlaying flag set; it still shows
        // play because it is no longer current.
        if (pos == -1) {
            currentPosition = -1
            notifyItemChanged(last)
            return
        }
        // The old row's flag is cleared before moving, so this path leaves at most one row
        // flagged. pos is not range-checked.
        setCurrentPlaying(false)
        currentPosition = pos
        allMusicItems[pos].isPlaying = true
        notifyItemChanged(last)
        notifyItemChanged(pos)
    }

    interface MusicDefaultListener {
        fun onPlayRequested(pos: Int, pathMusic: String, name: String)
        fun onPlayToggle(pos: Int, isPlaying: Boolean)
    }
}
