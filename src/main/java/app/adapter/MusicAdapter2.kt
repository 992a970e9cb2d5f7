/*
 * Binds each MusicItem of a shared list to a row showing its name, highlight, playback animations,
 * download state and a use button, and forwards taps to a MusicItemListener. The three index
 * fields below are set from outside and only read by bindView, so a change shows only once the
 * affected rows are redrawn. Whether a track is ready is decided at bind time by looking for its
 * file in the app's private files directory.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.MusicChildBinding
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.music.MusicItem
import java.io.File

class MusicAdapter2(
    val context: Context,
    var root: String,
    private val allMusicItems: ArrayList<MusicItem>,
    private val listener: MusicItemListener
) : BindingAdapter<MusicItem, MusicChildBinding>() {
    /**
     * Each of these holds a row index or -1 for none; bindView compares it with the row's
     * position, and only selectPosition and updateDownloadingPosition redraw after changing one.
     */
    var selectedPosition = -1
    var playingPosition = -1
    var downloadingPosition = -1
    override fun getItemList(): ArrayList<MusicItem> = allMusicItems

    override fun bindView(viewBinding: MusicChildBinding, item: MusicItem, position: Int) {
        viewBinding.nameMusic.text = allMusicItems[position].name

        if (position == selectedPosition) {
            viewBinding.container.setBackgroundColor(Color.parseColor("#1A000000"))
            viewBinding.nameMusic.setTextColor(ContextCompat.getColor(context, R.color.app_color))
        } else {
            viewBinding.nameMusic.setTextColor(ContextCompat.getColor(context, R.color.white))
            viewBinding.container.setBackgroundColor(Color.parseColor("#000000"))
            viewBinding.pauseMusicIcon.visibility = View.GONE
        }

        // playingPosition only sets the play animation's visibility and dims the rotating one to
        // 0.4 alpha; the isPlaying block below can then override that visibility.
        if (position == playingPosition) {
            viewBinding.playMusicAnimation.visibility = View.VISIBLE
            viewBinding.rotateMusicAnimation.alpha = 0.4f

        } else {
            viewBinding.playMusicAnimation.visibility = View.GONE
            viewBinding.rotateMusicAnimation.alpha = 1f

        }

        // The item's own isPlaying flag drives the animations; the pause icon appears only on the
        // selected row while not playing, e.g. selectedPosition 2 with item 2 paused shows it,
        // item 3 paused does not.
        if (allMusicItems[position].isPlaying) {
            viewBinding.playMusicAnimation.playAnimation()
            viewBinding.rotateMusicAnimation.playAnimation()
            viewBinding.pauseMusicIcon.visibility = View.GONE
            viewBinding.playMusicAnimation.visibility = View.VISIBLE
        } else {
            viewBinding.playMusicAnimation.cancelAnimation()
            viewBinding.rotateMusicAnimation.cancelAnimation()
            viewBinding.playMusicAnimation.visibility = View.GONE
            if (position == selectedPosition) {
                viewBinding.pauseMusicIcon.visibility = View.VISIBLE
            }
        }

        // A track counts as downloaded if either the bare name or the name plus ".wav" exists in
        // filesDir; for file "a.mp3" that is filesDir/a.mp3 or filesDir/a.mp3.wav.
        val file =
            File(context.filesDir.absolutePath + File.separator + allMusicItems[position].file)
        val fileWav =
            File(context.filesDir.absolutePath + File.separator + allMusicItems[position].file + ".wav")
        if (file.exists() || fileWav.exists()) {
            viewBinding.downloadMusicFrame.visibility = View.GONE
            viewBinding.use.visibility = View.VISIBLE
        } else {
            // Default items never show the download frame, even with nothing on disk.
            if (!allMusicItems[position].isDefault) {
                viewBinding.downloadMusicFrame.visibility = View.VISIBLE
                viewBinding.downloadMusicIcon.visibility = View.VISIBLE

                // Only the row equal to downloadingPosition swaps the download icon for the
                // progress animation.
                if (downloadingPosition == position) {
                    viewBinding.downloadingMusicAnimation.visibility = View.VISIBLE
                    viewBinding.downloadMusicIcon.visibility = View.GONE
                } else {
                    viewBinding.downloadingMusicAnimation.visibility = View.GONE
                    viewBinding.downloadMusicIcon.visibility = View.VISIBLE
                }
                viewBinding.use.visibility = View.GONE
                // Without the in-app purchase, pro and reward items get the reward mark and free
                // items the download icon; if none of those flags is set, no image is assigned
                // here. With the purchase every item gets the download icon.
                if (!AdsTestUtils.isInAppPurchase(context)) {
                    if (allMusicItems[position].pro) {
                        viewBinding.downloadMusicIcon.setImageResource(R.drawable.ic_mark_reward)
                    }
                    else if (allMusicItems[position].reward) {
                        viewBinding.downloadMusicIcon.setImageResource(R.drawable.ic_mark_reward)
                    } else if (allMusicItems[position].free) {
                        viewBinding.downloadMusicIcon.setImageResource(R.drawable.ic_download_music)
                    }
                } else {
                    viewBinding.downloadMusicIcon.setImageResource(R.drawable.ic_download_music)
                }
            } else {
                viewBinding.downloadMusicFrame.visibility = View.GONE
                viewBinding.use.visibility = View.VISIBLE
            }
        }

        // Text and background follow the item's using flag, and a using row's click returns early
        // so the current track is not applied again.
        viewBinding.use.text =
            context.getString(if (allMusicItems[position].using) R.string.music_using else R.string.use)
        viewBinding.use.setBackgroundResource(if (allMusicItems[position].using) R.drawable.bg_using else R.drawable.bg_use)
        // These handlers capture the position of this bind and read allMusicItems at that index
        // when tapped. Routing: use button to onUseMusic, download icon to onMusicSelected, whole
        // row to onMusicFavorite, license area to onMusicRemove.
        viewBinding.use.setOnClickListener { v: View? ->
            if (allMusicItems[position].using) {
                return@setOnClickListener
            }
            if (!allMusicItems[position].isDefault) {
                var path: String
                // The .wav file wins when both exist and the path is absolute, while default items
                // pass their file field unchanged.
                if (fileWav.exists()) {
                    path = fileWav.absolutePath
                } else {
                    path = file.absolutePath
                }
                listener.onUseMusic(
                    path,
                    allMusicItems[position].name, position, allMusicItems[position].id
                )
            } else {
                listener.onUseMusic(
                    allMusicItems[position].file,
                    allMusicItems[position].name, position, allMusicItems[position].id
                )
            }
        }
        viewBinding.downloadMusicIcon.setOnClickListener { v: View? ->
            listener.onMusicSelected(
                allMusicItems[position],
                position
            )
        }
        viewBinding.container.setOnClickListener { v: View? ->
            listener.onMusicFavorite(
                allMusicItems[position],
                position
            )
        }
        viewBinding.licenseLayout.visibility =
            if (!allMusicItems[position].isDefault) View.VISIBLE else View.GONE
        viewBinding.licenseLayout.setOnClickListener { v: View? ->
            if (!allMusicItems[position].isDefault) {
                listener.onMusicRemove(allMusicItems[position], position)
            }
        }
    }

    override fun createBinding(parent: ViewGroup): MusicChildBinding {
        return MusicChildBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDownloadingPosition(pos: Int) {
        downloadingPosition = pos
        notifyItemChanged(pos)
    }

    /**
     * Same index returns early; otherwise both the old and new rows are redrawn so the highlight
     * moves, e.g. 1 to 4 redraws rows 1 and 4.
     */
    fun selectPosition(pos: Int) {
        if (selectedPosition == pos) {
            return
        }
        val oldPosition = selectedPosition
        selectedPosition = pos
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    interface MusicItemListener {
        fun onMusicSelected(musicItem: MusicItem, position: Int)
        fun onMusicFavorite(musicItem: MusicItem, position: Int)
        fun onMusicRemove(musicItem: MusicItem, position: Int)
        fun onUseMusic(path: String, name: String, position: Int, id: Int)
    }
}
