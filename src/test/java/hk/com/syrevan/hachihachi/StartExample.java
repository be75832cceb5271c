/*
 * Runs the whole helper flow once inside Robolectric and prints what each step produced. The steps
 * are the activity lifecycle, a log line, a notification that fires, a reschedule and cancel, and
 * the signature lookups. The alarm and notification steps rely on Robolectric's paused clock,
 * which only moves forward when the test advances it.
 */
package hk.com.syrevan.hachihachi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import hk.com.syrevan.hachihachi.raytheonsandroidhelper.MainActivity;
import hk.com.syrevan.hachihachi.raytheonsandroidhelper.RaytheonsAndroidHelper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays Android, which starts MainActivity, and this plays the game that
 * calls the helpers, with input from -D properties. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        String msg = System.getProperty("msg", "Your game is waiting");
        // Long.getLong falls back to 60000 when -Ddelay is missing or not a number.
        long delay = Long.getLong("delay", 60000);
        String cert = System.getProperty("cert", "3082010a02820101");

        // 1. Android starts the main screen; the game goes to the background and comes back.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = main.get();
        View content = activity.findViewById(android.R.id.content);
        // The flags are printed in hex so the immersive bits can be read off directly.
        System.out.println("system UI flags after create: 0x" + Integer.toHexString(content.getSystemUiVisibility()));
        // Pausing and resuming shows whether the activity sets the flags again after it comes
        // back.
        main.pause().resume();
        System.out.println("system UI flags after resume: 0x" + Integer.toHexString(content.getSystemUiVisibility()));

        // 2. A debug log line.
        RaytheonsAndroidHelper.log(msg);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HachiHachi")) {
            // Debug lines print as "D/"; any other level prints as its numeric log type.
            System.out.println("log " + (item.type == Log.DEBUG ? "D/" : item.type + "/") + item.tag + ": " + item.msg);
        }

        // 3. A notification after the delay; 4. one scheduled again, then cancelled.
        ShadowAlarmManager.setAutoSchedule(true);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        RaytheonsAndroidHelper.scheduleLocalNotification(activity, msg, delay, activity.getPackageName());
        // Moving the clock forward by exactly the delay reaches the alarm's trigger time, so the
        // notification gets posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + shown.extras.getString(Notification.EXTRA_TITLE) + ": "
                    + shown.extras.getString(Notification.EXTRA_TEXT) + ", tap opens "
                    + shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // Scheduling again and then cancelling should leave nothing pending, and the next print
        // shows the count.
        RaytheonsAndroidHelper.scheduleLocalNotification(activity, msg, delay, activity.getPackageName());
        RaytheonsAndroidHelper.cancelLocalNotification(activity);
        System.out.println("pending after cancel: "
                + shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        // 5. and 6. The signatures, once the installer has given the package a certificate.
        PackageInfo info = new PackageInfo();
        info.packageName = "hk.com.syrevan.hachihachi";
        // The certificate from -Dcert is installed as the package's only signature, so both
        // lookups should print it.
        info.signatures = new Signature[] {new Signature(cert)};
        shadowOf(activity.getPackageManager()).installPackage(info);
        System.out.println("signature from Java:   " + AppHelper.jGetSignature(activity));
        System.out.println("signature from native: " + AppHelper.nGetSignature(activity));
    }
}
