/*
 * Robolectric tests for the helper's logging, notification scheduling, replacement and cancelling.
 */
package hk.com.syrevan.hachihachi.raytheonsandroidhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RaytheonsAndroidHelperTest {
    private final Activity activity = Robolectric.setupActivity(MainActivity.class);
    /**
     * The shadow lets the tests inspect, peek at and fire scheduled alarms without waiting.
     */
    private final ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));

    @Test
    public void logWritesTheMessageAtDebugLevel() {
        RaytheonsAndroidHelper.log("round started");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("HachiHachi").get(0);
        assertEquals(Log.DEBUG, item.type);
        assertEquals("round started", item.msg);
    }

    @Test
    public void scheduledNotificationShowsAfterTheDelayAndOpensTheApp() {
        // The clock stays put until the test moves it, so the trigger must equal this value plus
        // the delay exactly.
        long now = SystemClock.elapsedRealtime();
        RaytheonsAndroidHelper.scheduleLocalNotification(activity, "Your turn", 60000, activity.getPackageName());
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(now + 60000, alarm.triggerAtTime);

        // Firing the alarm only queues its broadcast; idling the main looper runs onReceive and
        // posts the notification.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // Only the message is passed in, so the title comes from the helper itself.
        assertEquals("Hachi Hachi", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your turn", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // Tapping opens MainActivity, which is the launch activity for this package.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void schedulingAgainReplacesTheNotificationAndCancelStopsIt() {
        long now = SystemClock.elapsedRealtime();
        RaytheonsAndroidHelper.scheduleLocalNotification(activity, "first", 1000, activity.getPackageName());
        RaytheonsAndroidHelper.scheduleLocalNotification(activity, "second", 5000, activity.getPackageName());
        // The second schedule replaces the first alarm because both use the same request code.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(now + 5000, alarm.triggerAtTime);
        // The replaced alarm carries the second call's message and delay: now + 5000, not now +
        // 1000.
        assertEquals("second", shadowOf(alarm.operation).getSavedIntent().getStringExtra("msg"));

        RaytheonsAndroidHelper.cancelLocalNotification(activity);
        // After the cancel, no alarm is left.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
