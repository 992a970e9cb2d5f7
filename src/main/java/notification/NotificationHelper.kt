package notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ralviria.slideshowmaker.makerslideshow.notification.adstip.BroadcastNotification

/**
 * Arms the first daily notification alarm; BroadcastNotification posts it and arms the next ones.
 */
class NotificationHelper(private val context: Context) {

    /**
     * At timeInMillis the alarm reaches BroadcastNotification with these extras; timeId is the slot
     * it continues from.
     */
    fun showNotificationLessThan13(
        timeInMillis: Long, title: String, content: String,
        smallIcon: Int, largeIcon: Int, timeId: Int
    ) {
        val intent = Intent(context, BroadcastNotification::class.java)
            .putExtra("title", title)
            .putExtra("body", content)
            .putExtra("smallIcon", smallIcon)
            .putExtra("largeIcon", largeIcon)
            .putExtra("timeId", timeId)
        // Same request code rule as BroadcastNotification: one PendingIntent per trigger time.
        val pendingIntent = PendingIntent.getBroadcast(
            context, timeInMillis.toInt(), intent, PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
    }
}
