/*
 * Shows a countdown offer that grants the reward when the timer runs out or when the user taps the
 * reward area, and reports either outcome through CountDownListener. setupViews reads the
 * countdown length from preferences, starts the timer and wires the buttons. cancelTimer and
 * restartCountDown let the owner pause and resume it, with elapsedSeconds carrying progress
 * between runs.
 */
package app.dialog

import android.content.Intent
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import app.binding.DialogAutoRemoveWatermarkBinding
import app.common.PrefsHelper
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.ProActivity

class CountDownRewardDialog(
    private val mActivity: AppCompatActivity,
    val listener: CountDownListener
) : BaseDialog<DialogAutoRemoveWatermarkBinding>(mActivity) {

    val tickIntervalMillis = 1000L
    private var countDownTimer: CountDownTimer? = null
    /**
     * Whole seconds already counted down, updated on each tick so a restarted timer runs only for
     * the time still left.
     */
    private var elapsedSeconds = 0
    private var totalCount = 3 // Default value

    override fun inflateBinding(): DialogAutoRemoveWatermarkBinding {
        return DialogAutoRemoveWatermarkBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // Back press and outside taps cannot close it, so it ends only through a button or when
        // the timer finishes.
        setCancelable(false)

        totalCount = PrefsHelper(mActivity)
            .getLong(mActivity, "COUNT_DOWN_REWARD_INTERSTITIAL", 3)
            .toInt()
        // A stored zero falls back to 5 seconds, not to the default of 3.
        if (totalCount == 0) totalCount = 5
        
        startCountDown()

        binding.proIcon.setOnClickListener {
            val proActivity = Intent(mActivity, ProActivity::class.java)
            proActivity.action = "GotoPro"
            mActivity.startActivity(proActivity)
        }

        binding.rewardLayout.setOnClickListener {
            listener.onRewardEarned()
            dismiss()
        }

        binding.noThanks.setOnClickListener {
            listener.onCancel()
            dismiss()
        }

        binding.closeButton.setOnClickListener {
            listener.onCancel()
            dismiss()
        }

        // Stopping the timer on any dismissal keeps onFinish from granting the reward after the
        // user has already closed the dialog.
        setOnDismissListener {
            countDownTimer?.cancel()
        }
    }

    private fun startCountDown() {
        // Example: totalCount 3 with 1 second already elapsed gives 1000 * (3 - 1) = 2000 ms.
        val remainingTime = tickIntervalMillis * (totalCount - elapsedSeconds)
        
        // Initialize the countdown timer
        countDownTimer = object : CountDownTimer(remainingTime, tickIntervalMillis) {
            override fun onFinish() {
                listener.onRewardEarned()
                dismiss()
            }

            // Example: totalCount 3 and millisUntilFinished 2000 give elapsedSeconds (3000 - 2000)
            // / 1000 = 1, and the label shows 2.
            override fun onTick(millisUntilFinished: Long) {
                // Calculate elapsed seconds for possible resume
                elapsedSeconds = (((tickIntervalMillis * totalCount) - millisUntilFinished) / 1000).toInt()
                
                // Update countdown text
                binding.countDown.text = mActivity.getString(
                    R.string.count_down_show_video,
                    (millisUntilFinished / 1000).toString()
                )
            }
        }
        
        countDownTimer?.start()
    }

    fun cancelTimer() {
        countDownTimer?.cancel()
    }

    fun restartCountDown() {
        startCountDown()
    }

    interface CountDownListener {
        fun onRewardEarned()
        fun onCancel()
    }
}
