/*
 * Runs a self-renewing notification chain driven by AlarmManager broadcasts. Each broadcast that
 * carries extras picks a random title and message and works out the next slot from the received
 * timeId. It then schedules an alarm that delivers this receiver again with the next slot's id,
 * and posts the notification. The slot hour and the id passed on both come from AssetCatalog, so
 * its hour and sequence arrays must line up by index.
 */
package com.ralviria.slideshowmaker.makerslideshow.notification.adstip

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.SplashActivity
import app.common.AssetCatalog
import java.util.Random
import org.joda.time.DateTime

class BroadcastNotification : BroadcastReceiver() {
    private var alarmPendingIntent: PendingIntent? = null
    private var alarmManager: AlarmManager? = null
    private var mBundle: Bundle? = null
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without extras are ignored, which also ends the chain because nothing new is
        // scheduled.
        mBundle = intent.extras
        if (mBundle != null) {
            val timeInMillis = System.currentTimeMillis()
            // nextInt(3) yields an index from 0 to 2, so notificationTitles needs at least three
            // entries; the message below likewise needs five.
            val title = context.getString(
                AssetCatalog.notificationTitles[Random().nextInt(3)]
            )
            var message = context.getString(
                AssetCatalog.notificationContents[Random().nextInt(5)]
            )
            // Every "##" placeholder in the message becomes the app name.
            message = message.replace("##", context.getString(R.string.app_name))
            // A missing timeId reads as 0, so the next slot is index 1 modulo the sequence size.
            val timeId = (mBundle!!.getInt("timeId"))
            scheduleNext(
                context, timeInMillis, title, message,
                mBundle!!.getInt("smallIcon"),
                mBundle!!.getInt("largeIcon"), timeId
            )


        }


    }

    private fun showNotification(context: Context, title: String, content: String, smallIcon:Int,largeIcon:Int) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        intent.putExtra("Notification", true)
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; FLAG_ONE_SHOT
        // lets the tap intent be sent only once.
        val pendingIntent =
            PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        // The app name doubles as channel id and channel name, so the builder and the channel
        // below must agree on it.
        val channelId = context.getString(R.string.app_name)

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(
                BitmapFactory.decodeResource(context.resources, largeIcon)
            )
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)


            .setDefaults(Notification.DEFAULT_ALL)
            .setPriority(Notification.PRIORITY_HIGH)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android 8.0; creating one with an existing id does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 makes each notification replace the previous one still shown.
        notificationManager.notify(0,  builder.build())
        Log.i("Anonymous", "sendNotification: ")
    }

    private fun scheduleNext(
        context: Context,
        timeInMillis: Long,
        title: String,
        content: String,
        smallIcon: Int,
        largeIcon: Int,
        timeId: Int
    ) {
        // Advances one step through the sequence and wraps; for a sequence of 4 entries, timeId 3
        // gives index 0 and timeId 1 gives index 2.
        val timeIdIndex = ((timeId + 1) % AssetCatalog.indexSequence.size)
        // Wrapping back to the first slot moves the alarm to the next day
        val day = if (timeIdIndex == 0) {
            1
        } else {
            0
        }
        // Today or tomorrow in the default time zone, at the slot's hour with minutes, seconds and
        // millis zeroed.
        val time = DateTime()
            .plusDays(day)
            .withTime(
                AssetCatalog.notificationHours[timeIdIndex], 0, 0, 0
            ).millis
        // The value stored in indexSequence, not the index itself, becomes the timeId of the next
        // broadcast, which then adds one to it again.
        scheduleAlarm(
            context, title, content, time,
            smallIcon, largeIcon,
            AssetCatalog.indexSequence[timeIdIndex]
        )
        showNotification(context, title, content, smallIcon,largeIcon)
    }


    private fun scheduleAlarm(
        context: Context, title: String, content: String, timeInMillis: Long,
        smallIcon: Int, largeIcon: Int, timeId: Int
    ) {
        // Targets this same receiver, so the alarm re-enters onReceive with these extras.
        val intentMain = Intent(context, BroadcastNotification::class.java)
        intentMain.putExtra("title", title)
        intentMain.putExtra("body", content)
        intentMain.putExtra("smallIcon", smallIcon)
        intentMain.putExtra("largeIcon", largeIcon)
        intentMain.putExtra("timeId", timeId)

        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The trigger time, narrowed to Int, is used as the request code that distinguishes this
        // PendingIntent.
        alarmPendingIntent = PendingIntent.getBroadcast(
            context, timeInMillis.toInt(), intentMain,
            PendingIntent.FLAG_IMMUTABLE
        )
        if (alarmManager != null && alarmPendingIntent != null) {
            Log.i("Anonymous", "startAlarm: $timeInMillis")
            // If canScheduleExactAlarms is false, the M branch below sets an inexact alarm instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager!!.canScheduleExactAlarms()) {
                    // setExactAndAllowWhileIdle can fire during Doze at the exact delivery time.
                    alarmManager!!.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP, timeInMillis,
                        alarmPendingIntent!!
                    )
                    return
                }
            }
            // setAndAllowWhileIdle may be deferred by the system but still fires during Doze.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager!!.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, timeInMillis,
                    alarmPendingIntent!!
                )


            }
        }
    }
}
