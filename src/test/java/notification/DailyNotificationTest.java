package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.notification.adstip.BroadcastNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The daily notification: the first alarm, as the home screen arms it, posts and arms the next slot. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstAlarmPostsANotificationAndArmsTheNextSlot() {
        long at = System.currentTimeMillis() + 60_000;
        new NotificationHelper(context).showNotificationLessThan13(at, "title", "body",
                R.mipmap.ic_launcher, R.mipmap.ic_launcher, 0);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(at, first.getTriggerAtMs());
        Intent fired = shadowOf(first.operation).getSavedIntent();
        new BroadcastNotification().onReceive(context, fired);
        assertEquals(1, shadowOf(context.getSystemService(NotificationManager.class)).size());
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a ->
                shadowOf(a.operation).getSavedIntent().getIntExtra("timeId", -1) == 1));
    }
}
