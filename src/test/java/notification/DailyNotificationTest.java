/*
 * Follows the daily notification through Robolectric's shadows. NotificationHelper arms an alarm,
 * the test hands that alarm's broadcast to BroadcastNotification by hand, and it then opens
 * SplashActivity with the posted notification's tap intent.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.activity.SplashActivity;
import com.ralviria.slideshowmaker.makerslideshow.notification.adstip.BroadcastNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The daily notification: the first alarm, as the home screen arms it, posts and arms the next slot;
 * its tap opens the splash, which counts a launch by notification.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstAlarmPostsANotificationThatOpensTheAppAndArmsTheNextSlot() {
        // One minute ahead, so the alarm lies in the future; its trigger time must come back
        // unchanged.
        long at = System.currentTimeMillis() + 60_000;
        new NotificationHelper(context).showNotificationLessThan13(at, "title", "body",
                R.mipmap.ic_launcher, R.mipmap.ic_launcher, 0);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(at, first.getTriggerAtMs());
        // Robolectric's alarm manager only records alarms, so the broadcast intent saved in the
        // PendingIntent is passed to the receiver directly.
        Intent fired = shadowOf(first.operation).getSavedIntent();
        new BroadcastNotification().onReceive(context, fired);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());
        // The notification's content intent, read back from its PendingIntent, is what a tap would
        // launch.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(SplashActivity.class, tap).create();
        assertTrue(ShadowLog.getLogsForTag("AnalyticsLogger").stream().anyMatch(l -> l.msg.equals("OPEN_BY_NOTIFICATION")));
        // peekNextScheduledAlarm leaves the first alarm listed, so a count of two means the
        // receiver armed one more, and that one carries timeId 1.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a ->
                shadowOf(a.operation).getSavedIntent().getIntExtra("timeId", -1) == 1));
    }
}
