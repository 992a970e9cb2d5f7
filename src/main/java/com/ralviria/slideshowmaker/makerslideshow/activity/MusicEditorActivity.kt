/*
 * Lets the user choose a time range in an audio file and save that range as a new file. A
 * background thread decodes the file named by the LIST_ITEM extra into a SoundFile and a
 * SoundPlayer, and the main thread then passes it to the waveform view and sets a default range.
 * The start, end, scroll position and fling velocity are all kept in waveform pixels. Touch, fling
 * and key callbacks from the marker and waveform views change these values, and updateUi
 * recomputes the scroll, redraws the waveform and moves the markers and labels. Playback converts
 * pixel positions to milliseconds, and saving converts the range to frames and writes it under
 * filesDir before finishing with result code 10.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.doOnLayout
import app.analytics.AnalyticsLogger
import app.permissions.BaseViewBindingActivity
import binding.ActivityMusicEditorBinding
import com.core.adslib.sdk.AdManager
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.audiotrimmer.customAudioViews.MarkerView
import com.ralviria.slideshowmaker.makerslideshow.audiotrimmer.customAudioViews.WaveformView
import app.common.AppUtils
import app.dialog.BottomDiscardDialog
import sound.SoundFile
import sound.SoundPlayer
import timing.TimeUtils
import java.io.File
import java.io.IOException
import java.util.Locale

class MusicEditorActivity : BaseViewBindingActivity<ActivityMusicEditorBinding>(),
    MarkerView.MarkerListener, WaveformView.WaveformListener, BottomDiscardDialog.ConfirmListener {

    /**
     * Scroll position in pixels that updateUi eases scrollPos toward when no fling is active.
     * setTargetOffset clamps it.
     */
    private var targetOffset = 0

    /**
     * Negated velocity from onFling. Each updateUi call reduces it by 80 toward zero.
     */
    private var flingVelocity = 0

    /**
     * Millisecond position at which updateUi stops playback.
     */
    private var playbackEnd = 0

    /**
     * Measured width of the waveform view, set in onLayoutChanged. Half of it is subtracted so
     * that a position lands in the centre of the view.
     */
    private var waveWidth = 0

    /**
     * Largest pixel position in the loaded waveform. clampPos bounds positions to 0..maxPos.
     */
    private var maxPos = 0

    private var startPos = 0

    private var endPos = 0

    private var startLabelVisible = false

    private var endLabelVisible = false

    /**
     * Last start value written to the label by labelUpdater. Setting it to -1 forces a rewrite.
     */
    private var lastStartLabel = 0

    private var lastEndLabel = 0

    private var isPlaying = false

    /**
     * True after a step-key move. While it is set, onLayoutChanged does not refresh for pending
     * easing alone.
     */
    private var keyboardNudge = false

    private var lastUpdate: Long = 0

    /**
     * Set before decoding starts. The progress listener returns it, and the loader posts the
     * result only while it is true.
     */
    private var loading = false

    private var musicFile: File? = null

    private var adManager: AdManager? = null

    private var changed = false

    private lateinit var discardChangeDialog: BottomDiscardDialog

    /**
     * Millisecond position saved when playback is paused. startPlayback resumes from it when it
     * lies inside the range being played.
     */
    private var resumePosition = 0

    private var soundFile: SoundFile? = null

    private var soundPlayer: SoundPlayer? = null

    private var handler: Handler? = null

    /**
     * True from onDown or onScrollStart until onUp or onFling. While set, it blocks
     * setTargetOffset and the easing and fling steps in updateUi.
     */
    private var dragging = false

    /**
     * Snapshot of the touch x and the positions at the start of a drag. onMove and onScroll add
     * the drag distance to these values.
     */
    private var dragStartX = 0f
    private var dragStartScroll = 0
    private var dragStartStart = 0
    private var dragStartEnd = 0
    private var density = 0f

    /**
     * Pixel offsets derived from the display density in initViews and used to place the markers
     * and labels relative to their positions.
     */
    private var startMarkerOffset = 0
    private var endMarkerOffset = 0
    private var markerTop = 0
    private var markerGap = 0

    private var startLabelOffset = 0
    private var endLabelOffset = 0
    private var labelTop = 0
    private var labelBottomOffset = 0
    /**
     * Current horizontal scroll in pixels, passed to waveformView.setParameters.
     */
    private var scrollPos = 0
    /**
     * Length in seconds from the DURATION extra. After loading, the end marker is placed this far
     * in, clamped to the file.
     */
    private var maxDuration = 10.0

    /**
     * Clamps so that the offset plus half the view stays within maxPos and the offset stays at
     * least 0. For example, with maxPos 1000 and waveWidth 400, an offset of 900 becomes 800.
     * Ignored while dragging.
     */
    private fun setTargetOffset(offset: Int) {
        if (dragging) return
        targetOffset = offset
        if (targetOffset + waveWidth / 2 > maxPos) targetOffset = maxPos - waveWidth / 2
        if (targetOffset < 0) targetOffset = 0
    }

    private fun scrollToOffset(offset: Int) {
        setTargetOffset(offset)
        updateUi()
    }

    /**
     * Centres the end marker. For example, endPos 600 with waveWidth 400 gives offset 400.
     */
    private fun scrollToEnd() {
        scrollToOffset(endPos - waveWidth / 2)
    }

    private fun setTargetToEnd() {
        setTargetOffset(endPos - waveWidth / 2)
    }

    private fun scrollToStart() {
        scrollToOffset(startPos - waveWidth / 2)
    }

    private fun setTargetToStart() {
        setTargetOffset(startPos - waveWidth / 2)
    }

    private fun clampPos(pos: Int): Int {
        if (pos < 0) return 0
        if (pos > maxPos) return maxPos
        return pos
    }

    /**
     * Advances the scroll animation by one step and lays out the markers and labels. It shares the
     * activity monitor with startPlayback and stopPlayback.
     */
    @Synchronized
    private fun updateUi() {
        // While playing, the playhead follows the player position, and the target offset keeps the
        // playhead centred. Reaching playbackEnd pauses the player.
        if (isPlaying) {
            val now = soundPlayer!!.getCurrentPosition()
            val frames = viewBinding.waveformView.millisecsToPixels(now)
            viewBinding.waveformView.setPlayback(frames)
            setTargetOffset(frames - waveWidth / 2)
            if (now >= playbackEnd) stopPlayback()
        }
        if (!dragging) {
            // A fling moves the scroll by a thirtieth of the velocity, and the velocity then
            // decays by 80. For example, velocity 500 moves the scroll by 16 and leaves 420.
            // Hitting either edge stops the fling.
            if (flingVelocity != 0) {
                val saveVel = flingVelocity
                flingVelocity = if (flingVelocity > 80) {
                    flingVelocity - 80
                } else if (flingVelocity < -80) {
                    flingVelocity + 80
                } else {
                    0
                }

                scrollPos += saveVel / 30
                if (scrollPos + waveWidth / 2 > maxPos) {
                    scrollPos = maxPos - waveWidth / 2
                    flingVelocity = 0
                }
                if (scrollPos < 0) {
                    scrollPos = 0
                    flingVelocity = 0
                }
                targetOffset = scrollPos
            } else {
                // Without a fling, the scroll eases toward the target by a tenth of the distance,
                // or by 1 px when the distance is within 10. For example, a delta of 55 moves 5 px
                // and a delta of 7 moves 1 px.
                val delta = targetOffset - scrollPos
                scrollPos += if (delta > 10) {
                    delta / 10
                } else if (delta > 0) {
                    1
                } else if (delta < -10) {
                    delta / 10
                } else if (delta < 0) {
                    -1
                } else {
                    0
                }
            }
        }

        viewBinding.waveformView.setParameters(startPos, endPos, scrollPos)
        viewBinding.waveformView.invalidate()

        viewBinding.markerStart.contentDescription = " Start Marker" + formatTime(startPos)
        viewBinding.markerEnd.contentDescription = " End Marker" + formatTime(endPos)

        // Screen x of the start marker. When the marker scrolls off the left edge, the marker and
        // its label are hidden and x is pinned to 0.
        var startX = startPos - scrollPos - startMarkerOffset
        if (startX + viewBinding.markerStart.width >= 0) {
            if (!startLabelVisible) {
                // A zero delay still defers showing the marker until after the current call.
                handler!!.postDelayed({
                    startLabelVisible = true
                    viewBinding.markerStart.alpha = 1f
                    viewBinding.tvStartTime.alpha = 1f
                }, 0)
            }
        } else {
            if (startLabelVisible) {
                viewBinding.markerStart.alpha = 0f
                viewBinding.tvStartTime.alpha = 0f
                startLabelVisible = false
            }
            startX = 0
        }
        var startLabelX = startPos - scrollPos - startLabelOffset
        if (startLabelX + viewBinding.markerStart.width < 0) {
            startLabelX = 0
        }

        // The end marker's x subtracts its width and adds endMarkerOffset, so it lines up with
        // endPos from the other side.
        var endX = endPos - scrollPos - viewBinding.markerEnd.width + endMarkerOffset
        if (endX + viewBinding.markerEnd.width >= 0) {
            if (!endLabelVisible) {
                handler!!.postDelayed({
                    endLabelVisible = true
                    viewBinding.markerEnd.alpha = 1f
                }, 0)
            }
        } else {
            if (endLabelVisible) {
                viewBinding.markerEnd.alpha = 0f
                endLabelVisible = false
            }
            endX = 0
        }
        var endLabelX = endPos - scrollPos - viewBinding.tvEndTime.width + endLabelOffset
        if (endLabelX + viewBinding.markerEnd.width < 0) {
            endLabelX = 0
        }
        // Both markers are 24 dp wide and as tall as the waveform. Half this width is added to
        // startX and subtracted from endX.
        val markerWidth =
            AppUtils.resourceDpToPx(
                resources,
                24
            )
        val startMarkerParams = RelativeLayout.LayoutParams(markerWidth, viewBinding.waveformView.measuredHeight)
        // Negative right and bottom margins let the marker extend past its parent's edge. The top
        // is markerTop plus 32 px.
        startMarkerParams.setMargins(
            startX + markerWidth / 2, markerTop + 32,
            -viewBinding.markerStart.width, -viewBinding.markerStart.height
        )
        viewBinding.markerStart.layoutParams = startMarkerParams

        val startLabelParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        startLabelParams.setMargins(startLabelX, labelTop, -viewBinding.tvStartTime.width, -viewBinding.tvStartTime.height)
        viewBinding.tvStartTime.layoutParams = startLabelParams

        val endMarkerParams = RelativeLayout.LayoutParams(markerWidth, viewBinding.waveformView.measuredHeight)
        endMarkerParams.setMargins(
            endX - markerWidth / 2, markerTop + 32,
            -viewBinding.markerEnd.width, -viewBinding.markerEnd.height
        )
        viewBinding.markerEnd.layoutParams = endMarkerParams

        val endLabelParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        endLabelParams.setMargins(endLabelX, labelTop, -viewBinding.tvEndTime.width, -viewBinding.tvEndTime.height)
        viewBinding.tvEndTime.layoutParams = endLabelParams
    }

    /**
     * Formats seconds as two whole digits and two rounded hundredths. For example, 3.456 gives
     * "03.46". For 9.996 the hundredths round to 100, so they carry and it gives "10.00".
     */
    private fun formatDecimal(x: Double): String {
        var xWhole = x.toInt()
        var xFrac = (100 * (x - xWhole) + 0.5).toInt()
        if (xFrac >= 100) {
            xWhole++
            xFrac -= 100
            if (xFrac < 10) xFrac *= 10
        }
        return if (xFrac < 10) {
            if (xWhole < 10) "0$xWhole.0$xFrac" else "$xWhole.0$xFrac"
        } else {
            if (xWhole < 10) "0$xWhole.$xFrac" else "$xWhole.$xFrac"
        }
    }

    /**
     * Returns an empty string until the waveform view is initialized.
     */
    private fun formatTime(pixels: Int): String {
        return if (viewBinding.waveformView.isInitialized()) {
            formatDecimal(viewBinding.waveformView.pixelsToSeconds(pixels))
        } else {
            ""
        }
    }

    /**
     * Saves resumePosition and pauses only if the player is actually playing. The play icon is
     * restored in every case.
     */
    @Synchronized
    private fun stopPlayback() {
        viewBinding.btnPlay.setImageResource(R.drawable.ic_play)
        soundPlayer?.let {
            if (it.isPlaying()) {
                resumePosition = it.getCurrentPosition()
                it.pause()
            }
        }
        isPlaying = false
    }

    /**
     * Runs on the main thread after decoding. It sizes the waveform, resets the scroll state and
     * picks the initial range. loadFile passes 1 for isReset.
     */
    private fun finishOpeningSoundFile(mSoundFile: SoundFile?, isReset: Int) {
        viewBinding.waveformView.visibility = View.VISIBLE
        viewBinding.waveformView.setSoundFile(mSoundFile)
        viewBinding.waveformView.recomputeHeights(density)
        maxPos = viewBinding.waveformView.maxPos()

        // A value of -1 matches no position, so labelUpdater rewrites both labels on its next run.
        lastStartLabel = -1
        lastEndLabel = -1

        dragging = false
        scrollPos = 0
        targetOffset = 0
        flingVelocity = 0
        // The range is first set to 0–15 s and clamped to the file. A reset then replaces the end
        // with maxDuration seconds, clamped to the file.
        resetRange()

        if (endPos > maxPos) endPos = maxPos
        if (isReset == 1) {
            startPos = viewBinding.waveformView.secondsToPixels(0.0)
            endPos = clampPos(viewBinding.waveformView.secondsToPixels(maxDuration))
        }
        if (viewBinding.waveformView.isInitialized()) {
            viewBinding.waveformView.pixelsToSeconds(maxPos)
        }

        // The markers take the waveform's height, so they are placed once it has been laid out.
        viewBinding.waveformView.doOnLayout { updateUi() }
    }

    // Refreshes the start and end time labels every 100 ms
    private val labelUpdater = object : Runnable {
        // Reposts itself every 100 ms and writes a label only when its position has changed. The
        // loop runs until onDestroy removes it.
        override fun run() {
            if (startPos != lastStartLabel) {
                viewBinding.tvStartTime.text = formatTime(startPos)
                lastStartLabel = startPos
            }
            if (endPos != lastEndLabel) {
                viewBinding.tvEndTime.text = formatTime(endPos)
                lastEndLabel = endPos
            }
            handler!!.postDelayed(this, 100)
        }
    }

    /**
     * Decodes on a new thread and posts the rest of the setup to the main handler. A null name
     * only logs.
     */
    private fun loadFile(mFilename: String?) {
        if (mFilename == null) {
            Log.e("loadFromFile", "mFilename is null")
            return
        }

        musicFile = File(mFilename)
        lastUpdate = TimeUtils.currentTime()
        loading = true
        viewBinding.loadingView.visibility = View.VISIBLE

        // The progress listener refreshes lastUpdate at most every 100 ms and returns the loading
        // flag to SoundFile.
        val progressListener = SoundFile.ProgressListener { fractionComplete ->
            val now = TimeUtils.currentTime()
            if (now - lastUpdate > 100) {
                lastUpdate = now
            }
            loading
        }

        object : Thread() {
            override fun run() {
                try {
                    soundFile = SoundFile.create(musicFile!!.absolutePath, progressListener)
                    // When decoding yields null, the loader hides the spinner and logs. A name
                    // with no dot, such as "song", gives "No Extension". Any other name gives "Bad
                    // Extension".
                    if (soundFile == null) {
                        runOnUiThread { viewBinding.loadingView.visibility = View.GONE }
                        val components = musicFile!!.name.lowercase(Locale.getDefault())
                            .split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val err = if (components.size < 2) "No Extension" else "Bad Extension"
                        Log.e(" >> ", "" + err)
                        return
                    }
                    soundPlayer = SoundPlayer(soundFile)
                } catch (e: Exception) {
                    runOnUiThread { viewBinding.loadingView.visibility = View.GONE }
                    e.printStackTrace()
                    return
                }

                // The view is touched only through the main-thread handler, because this code runs
                // on the loader thread.
                if (loading) {
                    val runnable = Runnable {
                        viewBinding.loadingView.visibility = View.GONE
                        viewBinding.waveformView.visibility = View.INVISIBLE
                        finishOpeningSoundFile(soundFile, 1)
                    }
                    handler!!.post(runnable)
                }
            }
        }.start()
    }

    /**
     * Acts as a toggle. A call while playing stops playback and returns. It does nothing until the
     * player exists.
     */
    @Synchronized
    private fun startPlayback(startPosition: Int) {
        if (isPlaying) {
            stopPlayback()
            return
        }

        if (soundPlayer == null) {
            // Not initialized yet
            return
        }

        try {
            val offset = viewBinding.waveformView.pixelsToMillisecs(startPosition)

            val endPosTime = viewBinding.waveformView.pixelsToMillisecs(endPos)
            // Playback stops at the selection start when it begins before the range, at the file
            // end when it begins after the range, and otherwise at the range end.
            playbackEnd =
                if (startPosition < startPos) {
                    // Stop at the start of the selection.
                    viewBinding.waveformView.pixelsToMillisecs(startPos)
                } else if (startPosition > endPos) {
                    // We need to stop at the end of the file.
                    viewBinding.waveformView.pixelsToMillisecs(maxPos)
                } else {
                    viewBinding.waveformView.pixelsToMillisecs(endPos)
                }
            soundPlayer!!.setOnCompletionListener {
                stopPlayback()
            }
            isPlaying = true
            soundPlayer!!.start()
            // Resumes from resumePosition when it lies after the start offset and before the range
            // end. Otherwise it seeks to the start offset. For example, offset 2000, resume 3500
            // and end 5000 seek to 3500.
            if (offset + 1 <= resumePosition && resumePosition < endPosTime) {
                soundPlayer!!.seekTo(resumePosition)
            } else {
                soundPlayer!!.seekTo(offset)
            }
            updateUi()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Default range of 0 to 15 seconds, converted to pixels.
     */
    private fun resetRange() {
        startPos = viewBinding.waveformView.secondsToPixels(0.0)
        endPos = viewBinding.waveformView.secondsToPixels(15.0)
    }

    /**
     * Dragging either marker shifts the whole range by the drag distance from the snapshot. If
     * clamping would shorten the range, the old positions are kept. For example, with maxPos 1000,
     * start 700 and end 900, a drag of +150 gives 850 and 1000, a gap of 150 against 200, so the
     * range is restored.
     */
    override fun onMove(marker: MarkerView, x: Float) {
        changed = true

        var delta = x - dragStartX
        val oldStart = startPos
        val oldEnd = endPos
        val gap = oldEnd - oldStart

        if (marker == viewBinding.markerStart) {
            startPos = clampPos((dragStartStart + delta).toInt())
            endPos = clampPos((dragStartEnd + delta).toInt())
            if (endPos - startPos < gap) {
                // Restore the previous range if the selection got shorter
                startPos = oldStart
                endPos = oldEnd
            }
        } else {
            // The end marker uses the same shift, but endPos is first raised to startPos if it
            // falls below it.
            startPos = clampPos((dragStartStart + delta).toInt())
            endPos = clampPos((dragStartEnd + delta).toInt())
            if (endPos < startPos) {
                endPos = startPos
            }
            if (endPos - startPos < gap) {
                startPos = oldStart
                endPos = oldEnd
            }
        }
        updateUi()
    }

    /**
     * Reads the extras, sets up ads and the discard dialog, registers listeners, derives pixel
     * offsets and starts the label loop before loading.
     */
    override fun initViews() {
        AnalyticsLogger.logEvent("MUSIC_EDITOR_ACTIVITY")
        maxDuration = intent.getFloatExtra("DURATION", 10f).toDouble()
        applyStatusBarPadding(viewBinding.parentView)
        handler = Handler(Looper.getMainLooper())

        adManager = AdManager(this, lifecycle, "MusicEdit")
        adManager!!.initNativeBottomHome(viewBinding.layoutAds, R.layout.layout_adsnative_google_high_style_1)
        discardChangeDialog = BottomDiscardDialog(this, this, this)
        discardChangeDialog.create()
        keyboardNudge = false

        viewBinding.waveformView.setListener(this)
        viewBinding.markerStart.setListener(this)
        viewBinding.markerStart.alpha = 1f
        viewBinding.markerStart.isFocusable = true
        viewBinding.markerStart.isFocusableInTouchMode = true
        startLabelVisible = true
        viewBinding.markerEnd.setListener(this)
        viewBinding.markerEnd.alpha = 1f
        viewBinding.markerEnd.isFocusable = true
        viewBinding.markerEnd.isFocusableInTouchMode = true
        endLabelVisible = true

        // The offsets scale with density. For example, density 2 gives startMarkerOffset 35 and
        // endMarkerOffset 39.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        density = metrics.density
        startMarkerOffset = (density * 17.5).toInt()
        endMarkerOffset = (density * 19.5).toInt()
        markerTop = (6 * density).toInt()
        markerGap = (6 * density).toInt()

        startLabelOffset = (20 * density).toInt()
        labelTop = (-1 * density).toInt()
        endLabelOffset = (19 * density).toInt()
        labelBottomOffset = (-40 * density).toInt()

        handler!!.postDelayed(labelUpdater, 100)

        // Without a LIST_ITEM path no file is loaded. Otherwise the waveform stays hidden until
        // finishOpeningSoundFile shows it.
        val path = intent.getStringExtra("LIST_ITEM")
        if (path != null) {
            loadFile(path)
            viewBinding.waveformView.setIsDrawBorder(true)
            viewBinding.waveformView.visibility = View.GONE
        }
    }

    /**
     * Scrolls by the distance dragged to the left from the snapshot, clamped to 0..maxPos. For
     * example, dragStartX 300 and x 250 add 50.
     */
    override fun onScroll(x: Float) {
        val dx = dragStartX - x
        scrollPos = clampPos((dragStartScroll + dx).toInt())
        updateUi()
    }

    /**
     * Centres the focused marker, then refreshes again 100 ms later.
     */
    override fun onFocus(marker: MarkerView) {
        changed = true
        keyboardNudge = false
        if (marker == viewBinding.markerStart) {
            setTargetToStart()
        } else {
            setTargetToEnd()
        }
        handler!!.postDelayed({ updateUi() }, 100)
    }

    override fun onCenter(marker: MarkerView) {

    }

    /**
     * For the start marker, the whole range moves right by velocity. For the end marker, only the
     * end moves. A move that would shorten the range is undone. For example, start 900, end 980,
     * maxPos 1000 and velocity 50 give 950 and 1000, which is shorter, so the range is restored.
     */
    override fun onStepRight(marker: MarkerView, velocity: Int) {
        changed = true
        keyboardNudge = true

        val oldStart = startPos
        val oldEnd = endPos
        val gap = oldEnd - oldStart

        if (marker == viewBinding.markerStart) {
            startPos += velocity
            if (startPos > maxPos) startPos = maxPos
            endPos += startPos - oldStart
            if (endPos > maxPos) endPos = maxPos
            if (endPos - startPos < gap) {
                startPos = oldStart
                endPos = oldEnd
            }
            scrollToStart()
        }

        if (marker == viewBinding.markerEnd) {
            endPos += velocity
            if (endPos > maxPos) endPos = maxPos
            if (endPos - startPos < gap) {
                startPos = oldStart
                endPos = oldEnd
            }
            scrollToEnd()
        }
        updateUi()
    }

    override fun setupListeners() {
        viewBinding.btnSave.setOnClickListener {
            // The selection is written in frames. The end is taken 0.04 s before the end marker,
            // and the length passed is endFrame - startFrame.
            val startSeconds = viewBinding.waveformView.pixelsToSeconds(startPos)
            val endSeconds = viewBinding.waveformView.pixelsToSeconds(endPos)

            val startFrame = viewBinding.waveformView.secondsToFrames(startSeconds)
            // The end time is reduced by 0.04 s before being converted to frames.
            val endFrame = viewBinding.waveformView.secondsToFrames(endSeconds - 0.04)

            // The output is FILE_NAME plus ".mp3" under filesDir/videoslide2022/music_cut, and the
            // directory is created when absent.
            val fileName = intent.getStringExtra("FILE_NAME") + ".mp3"
            val outputPath =
                filesDir.absolutePath + File.separator + "videoslide2022/music_cut/" + fileName
            val file = File(outputPath)
            val isExits = file.parentFile?.exists()
            if (!isExits!!) {
                file.parentFile?.mkdirs()
            }
            // An existing file is deleted first. If the delete fails, the click does nothing
            // further.
            if (!file.exists() || file.delete()) {
                Handler(Looper.getMainLooper()).post {
                    if (soundFile != null) {
                        try {
                            soundFile!!.writeFile(file, startFrame, endFrame - startFrame)
                            val resultIntent = Intent(this, VideoSlideshowEditorActivity::class.java)
                            resultIntent.putExtra("PATH", outputPath)
                            // Result code 10 is set on every path. Only the success path adds the
                            // PATH extra.
                            setResult(10, resultIntent)
                            AnalyticsLogger.logEvent("MUSIC_EDITOR_SAVE")
                            finish()
                        } catch (e: IOException) {
                            e.printStackTrace()
                            file.delete()
                            setResult(10, Intent(this, VideoSlideshowEditorActivity::class.java))
                            AnalyticsLogger.logEvent("MUSIC_EDITOR_ERROR")
                            finish()
                        }
                    } else {
                        setResult(10, Intent(this, VideoSlideshowEditorActivity::class.java))
                        AnalyticsLogger.logEvent("MUSIC_EDITOR_ERROR")
                        finish()
                    }
                }
            }
        }
        viewBinding.btnBack.setOnClickListener { onBackPressed() }

        // The icon is switched here before startPlayback, which itself toggles between playing and
        // stopping.
        viewBinding.btnPlay.setOnClickListener {
            if (!isPlaying) {
                viewBinding.btnPlay.setImageResource(R.drawable.ic_pause_music_item)
            } else {
                viewBinding.btnPlay.setImageResource(R.drawable.ic_play)
            }
            startPlayback(startPos)
        }

        // Moves the range so that it starts at 0 while keeping its length, then centres the start.
        viewBinding.btnToStart.setOnClickListener {
            val oldStart = startPos
            startPos = viewBinding.waveformView.secondsToPixels(0.0)
            endPos += (startPos - oldStart)
            scrollToStart()
            updateUi()
        }
        // Moves the end to the end of the file. The start shifts by the same amount only when the
        // end moved right.
        viewBinding.btnToEnd.setOnClickListener {
            val oldEnd = endPos
            endPos = viewBinding.waveformView.secondsToPixels(viewBinding.waveformView.pixelsToSeconds(maxPos))
            val newstart = startPos + (endPos - oldEnd)
            if (endPos - oldEnd > 0) startPos = newstart
            scrollToEnd()
            updateUi()
        }

    }

    /**
     * Called when the discard dialog is confirmed. It closes the editor without saving.
     */
    override fun onConfirm() {
        AnalyticsLogger.logEvent("MUSIC_EDITOR_BACK")
        finish()
    }

    /**
     * Records the scroll drag origin and cancels any fling.
     */
    override fun onScrollStart(x: Float) {
        dragging = true
        dragStartX = x
        dragStartScroll = scrollPos
        flingVelocity = 0
    }

    override fun onScaleStart() {

    }

    /**
     * Records the drag origin for onMove and pauses playback.
     */
    override fun onDown(marker: MarkerView, x: Float) {
        changed = true
        dragging = true
        dragStartX = x
        dragStartStart = startPos
        dragStartEnd = endPos
        stopPlayback()
    }

    /**
     * Refreshes the width, then calls updateUi only while something is moving: pending easing
     * outside a key nudge, playback, or a fling.
     */
    override fun onLayoutChanged() {
        waveWidth = viewBinding.waveformView.measuredWidth
        when {
            targetOffset != scrollPos && !keyboardNudge -> updateUi()
            isPlaying -> updateUi()
            flingVelocity != 0 -> updateUi()
        }
    }

    /**
     * Both markers move the range left by velocity. The end marker keeps a collapsed range
     * collapsed. A shortened range is reverted. For example, start 30, end 80 and velocity 50 give
     * 0 and 30, which is shorter, so the range is restored.
     */
    override fun onStepLeft(marker: MarkerView, velocity: Int) {
        changed = true
        keyboardNudge = true

        val oldStart = startPos
        val oldEnd = endPos
        val gap = oldEnd - oldStart

        if (marker == viewBinding.markerStart) {
            startPos = clampPos(startPos - velocity)
            endPos = clampPos(endPos - (oldStart - startPos))

            if (endPos - startPos < gap) {
                startPos = oldStart
                endPos = oldEnd
            }
            scrollToStart()
        }
        if (marker == viewBinding.markerEnd) {
            if (endPos == startPos) {
                startPos = clampPos(startPos - velocity)
                endPos = startPos
            } else {
                startPos = clampPos(startPos - velocity)
                endPos = clampPos(endPos - velocity)
            }

            if (endPos - startPos < gap) {
                startPos = oldStart
                endPos = oldEnd
            }
            scrollToEnd()
        }
        updateUi()
    }

    /**
     * Ends the drag and centres the released marker.
     */
    override fun onUp(marker: MarkerView) {
        changed = true
        dragging = false
        if (marker == viewBinding.markerStart) {
            scrollToStart()
        } else {
            scrollToEnd()
        }
    }

    override fun onRedraw() {

    }

    override fun onKeyReleased() {
        changed = true
        keyboardNudge = false
        updateUi()
    }

    override fun onZoomStart() {

    }

    /**
     * Shows the discard dialog once it exists, and finishes directly otherwise.
     */
    override fun onBackPressed() {
        if (::discardChangeDialog.isInitialized) {
            discardChangeDialog.show()
        } else {
            finish()
        }
    }

    /**
     * Stops the label loop and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacks(labelUpdater)
        soundPlayer?.release()
    }

    /**
     * Starts a fling from the current scroll. The velocity is negated so that it moves the scroll
     * opposite to the finger, and updateUi then decays it.
     */
    override fun onFling(vx: Float) {
        dragging = false
        targetOffset = scrollPos
        flingVelocity = (-vx).toInt()
        updateUi()
    }

    fun onAfterViews() {

    }

    override fun inflateBinding(): ActivityMusicEditorBinding {
        return ActivityMusicEditorBinding.inflate(layoutInflater)
    }

    companion object
}
