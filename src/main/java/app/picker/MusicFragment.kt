/*
 * Lists one category of music items in a vertical list and handles each row's actions. These
 * actions are preview playback through a shared LocalMusicPlayer, downloading missing files,
 * sending locked items to a reward dialog or to ProActivity, and showing licenses. newInstance
 * fills the public fields, and onInitViews then uses them to mark the item whose name matches
 * currentUseMusic and to build MusicAdapter2 with this fragment as its item listener. The
 * adapter's playingPosition and each item's isPlaying flag together track what is previewing.
 * onMusicFavorite, resetPlayback and the lifecycle methods keep these in step with the player.
 */
package app.picker

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MusicAdapter2
import app.binding.CloudMusicCategoryBinding
import app.common.AppUtils
import app.dialog.InfoDialog
import app.dialog.RewardDialog
import app.downloader.DownloadTask
import app.music.LocalMusicPlayer
import app.music.PlayState
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.RewardedVideoListener
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.ProActivity
import com.ralviria.slideshowmaker.makerslideshow.model.music.MusicItem
import java.io.File

class MusicFragment : BaseBindingFragment<CloudMusicCategoryBinding>(), MusicAdapter2.MusicItemListener {
    var adManager: AdManager? = null
    /**
     * parentName is added to every track passed to onMusicChosen, and currentUseMusic is compared
     * with item names in onInitViews.
     */
    var parentName = ""
    var currentUseMusic = ""
    var musicList = ArrayList<MusicItem>()
    var rootPath = ""
    /**
     * Set back to 0 by resetPlayback and whenever a different row starts previewing.
     */
    private var playbackPosition = 0
    var musicAdapter: MusicAdapter2? = null
        private set
    lateinit var listener: MusicListener
    /**
     * Obtained in onInitViews through LocalMusicPlayer.getInstance and null before that, so every
     * use goes through ?.
     */
    private var musicPlayer: LocalMusicPlayer? = null
    /**
     * Holds the last row passed to onMusicFavorite; onResume checks this item's isPlaying flag.
     */
    private var selectedMusic: MusicItem? = null

    interface MusicListener {
        fun onStopRequested()
        fun onMusicChosen(
            path: String,
            parentName: String,
            name: String,
            position: Int,
            id: Int
        )
    }

    private fun showLicense(musicItem: MusicItem) {
        // Join all licenses, one per line
        var allLicenses = ""
        for (license in musicItem.license) {
            // Each entry gets a leading space and a newline, so the licenses ["A","B"] become "
            // A\n B\n".
            allLicenses += " $license\n"
        }

        // More than one license
        if (musicItem.license.size > 1) {
            // The dialog receives the first license and the full joined text; an empty license
            // list shows no dialog at all.
            InfoDialog(requireContext(), musicItem.name, musicItem.license[0], allLicenses).show()
        }
        // Exactly one license
        else if (musicItem.license.isNotEmpty()) {
            InfoDialog(requireContext(), musicItem.name, musicItem.license[0], allLicenses).show()
        }
    }

    companion object {
        fun newInstance(
            maxAdsManager: AdManager?,
            parentName: String,
            currentUseMusic: String,
            listItem: ArrayList<MusicItem>,
            root: String,
            listener: MusicListener,
        ): MusicFragment {
            // The values are assigned straight to the new instance's fields, ready for onInitViews
            // to read when the view is built.
            return MusicFragment().apply {
                this.adManager = maxAdsManager
                this.parentName = parentName
                this.currentUseMusic = currentUseMusic
                this.musicList = listItem
                this.rootPath = root
                this.listener = listener
            }
        }
    }

    /**
     * Adapter callback that forwards the item's data unchanged, adding this fragment's parentName.
     */
    override fun onUseMusic(path: String, name: String, position: Int, id: Int) {
        listener.onMusicChosen(path, parentName, name, position, id)
    }

    override fun onInitViews() {
        musicPlayer = LocalMusicPlayer.getInstance(requireContext())
        for (musicItem in musicList) {
            // Every item's using flag is rewritten, so a flag left from an earlier pass is cleared
            // unless the name still matches.
            musicItem.using = currentUseMusic == musicItem.name
        }
        musicAdapter = MusicAdapter2(
            this.requireContext(), rootPath, musicList, this
        )
        binding.categoryList.adapter = musicAdapter
        binding.categoryList.layoutManager =
            LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false)
    }

    /**
     * Marks the row as downloading in the adapter, then fetches musicAdapter.root + musicItem.file
     * into path. Both callbacks set downloadingPosition back to -1 and redraw only that row.
     * musicAdapter is dereferenced with !!, so onInitViews must have run first.
     */
    fun downloadMusic(musicItem: MusicItem, position: Int, path: String) {
        if (AppUtils.isNetworkAvailable(requireContext())) {
            musicAdapter!!.updateDownloadingPosition(position)
            DownloadTask(
                path,
                requireContext(),
                false,
                object : DownloadTask.DownloadCallback {
                    override fun onError() {
                        musicAdapter!!.downloadingPosition = -1
                        musicAdapter!!.notifyItemChanged(position)
                        // The fragment may be detached by the time the download ends, so the error
                        // toast is shown only while a context still exists.
                        context?.let {
                            Toast.makeText(it, it.getString(R.string.check_and_retry), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    override fun onSuccess(outputFile: File?) {
                        musicAdapter!!.downloadingPosition = -1
                        musicAdapter!!.notifyItemChanged(position)
                    }
                }).execute(musicAdapter!!.root + musicItem.file)
        } else {
            // With no network, no row is marked as downloading and no task starts.
            Toast.makeText(requireContext(), getString(R.string.check_and_retry), Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun createBinding(parent: ViewGroup?): CloudMusicCategoryBinding {
        return CloudMusicCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetPlayback() {
        for (item in musicList) {
            item.isPlaying = false
        }
        playbackPosition = 0
        musicAdapter?.apply {
            playingPosition = -1
            selectedPosition = -1
            notifyDataSetChanged()
        }
        musicPlayer?.release()
    }

    override fun onMusicSelected(musicItem: MusicItem, position: Int) {
        // The local copy lives in the app's filesDir under the item's file name, and downloadMusic
        // writes to this same path.
        val path = requireContext().filesDir.absolutePath + File.separator + musicItem.file
        val file = File(path)
        when {
            // Only a missing file leads to any action; when the file is already present, this
            // method takes none.
            !file.exists() -> {
                    when {
                        // Cases are tried in order: purchase, free, reward, then pro. For example,
                        // an item that is both free and reward downloads at once without showing
                        // the dialog.
                        AdsTestUtils.isInAppPurchase(requireContext()) -> {
                            downloadMusic(musicItem, position, file.absolutePath)
                        }

                        musicItem.free -> {
                            downloadMusic(musicItem, position, file.absolutePath)
                        }

                        musicItem.reward -> {
                            RewardDialog(
                                requireContext(),
                                musicItem.name,
                                object : RewardDialog.RewardDialogListener {
                                    override fun onPrimaryAction() {
                                        startActivity(
                                            Intent(
                                                requireContext(),
                                                ProActivity::class.java
                                            ).apply {
                                                this.action = "GotoPro"
                                            })
                                    }

                                    // The secondary choice shows a rewarded ad when online. The
                                    // download starts both when the reward unlocks and when the ad
                                    // fails to load.
                                    override fun onSecondaryAction() {
                                        if (AppUtils.isNetworkAvailable(requireContext())) {
                                            adManager?.showRewardAds(object :
                                                RewardedVideoListener {
                                                override fun onRetryVideoReward() {
                                                }

                                                override fun onRewardedVideoAdLoadedFail() {
                                                    downloadMusic(musicItem, position, file.absolutePath)
                                                }

                                                override fun onUnlockFeatures() {
                                                    downloadMusic(musicItem, position, file.absolutePath)
                                                }
                                            })

                                        } else {
                                            Toast.makeText(
                                                requireContext(), getString(R.string.check_and_retry), Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }).show()
                        }

                        // Pro-only items open ProActivity with the same "GotoPro" action, started
                        // from the context instead of the fragment.
                        musicItem.pro -> {
                            requireContext().startActivity(Intent(requireContext(), ProActivity::class.java).apply {
                                this.action = "GotoPro"
                            })
                        }
                    }
            }
        }
    }

    /**
     * Toggles the preview for a row. Tapping the row already at playingPosition flips its
     * isPlaying flag and calls toggle on the player. Tapping any other row asks the listener to
     * stop, clears the old row's flag, moves playingPosition to the new row and prepares the
     * player for it. For example, with row 2 playing, tapping row 5 sets row 2 to false and
     * redraws it, sets playingPosition to 5, and marks row 5 as playing.
     */
    override fun onMusicFavorite(musicItem: MusicItem, position: Int) {
        this.selectedMusic = musicItem
        musicAdapter!!.selectPosition(position)
        if (musicAdapter!!.playingPosition == position) {
            if (musicItem.isPlaying) {
                musicItem.isPlaying = false
                musicPlayer?.toggle(
                    musicItem,
                    musicAdapter!!.root,
                    NotDownloadStateHandler
                )
                musicAdapter!!.notifyItemChanged(position)
            } else {
                musicItem.isPlaying = true
                musicPlayer?.toggle(
                    musicItem,
                    musicAdapter!!.root,
                    DownloadStateHandler
                )
                musicAdapter!!.notifyItemChanged(position)
            }
        } else {
            listener.onStopRequested()
            playbackPosition = 0
            // -1 means nothing is playing, so there is no old row to clear; without this check
            // musicList would be indexed with -1.
            if (musicAdapter!!.playingPosition != -1) {
                musicList[musicAdapter!!.playingPosition].isPlaying = false
                musicAdapter!!.notifyItemChanged(
                    musicAdapter!!.playingPosition
                )
            }
            musicAdapter!!.playingPosition = position

            musicPlayer?.prepare(
                musicItem,
                musicAdapter!!.root,
                IdleStateHandler
            )

            // Only the flag change and the redraw are wrapped; an exception there shows a generic
            // error toast instead of propagating.
            try {
                musicItem.isPlaying = true
                musicAdapter!!.notifyItemChanged(position)
            } catch (e1: Exception) {
                Toast.makeText(requireContext(), R.string.some_error, Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Releases the player obtained in onInitViews when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        musicPlayer?.release()
    }

    /**
     * Pauses the shared player without touching any isPlaying flag, so onResume can still tell
     * what was playing.
     */
    override fun onPause() {
        super.onPause()
        musicPlayer?.pause()
    }

    /**
     * Calls play only when the selected item was playing before the pause.
     */
    override fun onResume() {
        super.onResume()
        if (selectedMusic?.isPlaying == true) {
            musicPlayer?.play()
        }
    }

    /**
     * Three callbacks for the player follow: this one is used with toggle when pausing,
     * DownloadStateHandler with toggle when resuming, and IdleStateHandler with prepare. None of
     * them acts on any PlayState.
     */
    private object NotDownloadStateHandler : (PlayState) -> Unit {
        override fun invoke(it: PlayState) {
            when (it) {
                PlayState.NOT_DOWNLOAD -> {}
                else -> {}
            }
        }
    }

    private object DownloadStateHandler : (PlayState) -> Unit {
        override fun invoke(it: PlayState) {
            when (it) {
                PlayState.NOT_DOWNLOAD -> {}
                else -> {}
            }
        }
    }

    private object IdleStateHandler : (PlayState) -> Unit {
        override fun invoke(it: PlayState) {
            when (it) {
                else -> {}
            }
        }
    }

    /**
     * This adapter callback shows the item's license dialog and removes nothing from musicList.
     */
    override fun onMusicRemove(musicItem: MusicItem, position: Int) {
        showLicense(musicItem)
    }

}
