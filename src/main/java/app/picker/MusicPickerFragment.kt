/*
 * Lists audio files found on the device, plays a preview when the user taps a track, and reports
 * the track chosen with its use button to a MusicSelectionListener. onInitViews creates the
 * MusicPlayer and the MusicAdapter over musicList. It then starts a loader whose callback refills
 * that same list, marks entries whose name equals currentMusic as in use, and refreshes the
 * adapter. Playback state is kept in two places that must stay in step: each model's isPlaying
 * flag and the adapter's playing index. onPause resets both and releases the player.
 */
package app.picker

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MusicAdapter
import app.binding.FragmentMusicDevicesBinding
import app.music.MusicPlayer
import app.music.PlayState
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.MusicDevicesModel
import media.loaders.AudioLoaderCallbacks

@SuppressLint("NotifyDataSetChanged")
class MusicPickerFragment : BaseBindingFragment<FragmentMusicDevicesBinding>(), MusicAdapter.OnMusicClickListener {
    var listener: MusicSelectionListener? = null
    var adapter: MusicAdapter? = null
    private var audioPlayer: MusicPlayer? = null
    private var lastPosition = 0
    var currentMusic: String = ""
    /**
     * The adapter holds this list by reference, so it is refilled in place and never replaced.
     */
    val musicList = ArrayList<MusicDevicesModel>()

    companion object {
        fun newInstance(currentUseMusic: String, listener: MusicSelectionListener): MusicPickerFragment {
            val fragment = MusicPickerFragment()
            fragment.listener = listener
            fragment.currentMusic = currentUseMusic
            return fragment
        }
    }

    private fun loadMusicFiles() {
        // The LoaderManager is scoped to this fragment; initLoader with id 0 reuses an existing
        // loader with that id rather than creating a second one.
        val loaderManager: LoaderManager = LoaderManager.getInstance(this)
        val bundle = Bundle()
        val audioLoaderCallbacks = AudioLoaderCallbacks(requireContext(), object : AudioLoaderCallbacks.AudioResultCallback {
            override fun onAudioLoaded(listAudio: ArrayList<MusicDevicesModel>) {
                // Clearing first makes a repeated delivery replace the list instead of appending
                // to it. On an empty result the list stays empty, the adapter is not notified, and
                // only the not-found message appears.
                musicList.clear()
                if (listAudio.size == 0) {
                    binding.notFoundMessage.visibility = View.VISIBLE
                    return
                }
                musicList.addAll(listAudio)
                for (musicDevicesModel in musicList) {
                    // Matching is by name, not path: every entry with that name gets isUsing true,
                    // and every other entry is reset to false.
                    musicDevicesModel.isUsing = musicDevicesModel.name == currentMusic
                }
                adapter?.notifyDataSetChanged()
            }

            override fun onNoResult() {
                binding.notFoundMessage.visibility = View.VISIBLE
            }
        })
        loaderManager.initLoader(0, bundle, audioLoaderCallbacks).startLoading()
    }

    private fun onCancelClick(view: View) {
        listener?.onCancel()
    }

    override fun onMusicItemClick(musicDevicesModel: MusicDevicesModel, position: Int) {
        adapter?.setSelectedIndex(position)
        // Tapping the item that is already playing toggles it; any other item stops the old one and starts itself
        if (adapter?.getPlayingIndex() == position) {
            if (musicDevicesModel.isPlaying) {
                // The flag is changed before toggle, so the model handed to the player already
                // carries its new state.
                musicDevicesModel.isPlaying = false
                audioPlayer?.toggle(musicDevicesModel) { PlayState.NOT_DOWNLOAD }
                adapter?.notifyItemChanged(position)
            } else {
                musicDevicesModel.isPlaying = true
                audioPlayer?.toggle(musicDevicesModel) { PlayState.NOT_DOWNLOAD }
                adapter?.notifyItemChanged(position)
            }
        } else {
            lastPosition = 0
            // The index is -1 before the first preview and after onPause; the clearing step is
            // then skipped.
            if (adapter?.getPlayingIndex() != -1) {
                musicList[adapter?.getPlayingIndex()!!].isPlaying = false
                adapter?.notifyItemChanged(adapter?.getPlayingIndex()!!)
            }
            adapter?.setPlayingIndex(position)
            audioPlayer?.prepare(musicDevicesModel) {
            }
            try {
                musicDevicesModel.isPlaying = true
                adapter?.notifyItemChanged(position)
            } catch (ignored: Exception) {
                Toast.makeText(requireContext(), R.string.some_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onMusicUseClick(musicDevicesModel: MusicDevicesModel, position: Int) {
        // Only path and name leave the fragment; tapping use does not stop the current preview.
        listener?.onMusicChosen(musicDevicesModel.path, musicDevicesModel.name)
    }

    override fun onInitViews() {
        audioPlayer = MusicPlayer(requireContext())
        adapter = MusicAdapter(requireContext(), musicList, this)
        binding.musicDevicesList.adapter = adapter
        binding.musicDevicesList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        loadMusicFiles()
        binding.backButton.setOnClickListener(this::onCancelClick)
    }

    override fun createBinding(parent: ViewGroup?): FragmentMusicDevicesBinding {
        return FragmentMusicDevicesBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    interface MusicSelectionListener {
        fun onMusicChosen(path: String, name: String)
        fun onCancel()
    }

    override fun onPause() {
        super.onPause()
        // After this reset, the next tap on any item takes the different-item branch, because no
        // index matches -1.
        for (musicDevicesModel in musicList) {
            musicDevicesModel.isPlaying = false
        }
        audioPlayer?.release()
        lastPosition = 0
        adapter?.setPlayingIndex(-1)
        adapter?.notifyDataSetChanged()
    }
}
