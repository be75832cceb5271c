/*
 * Schedules one delayed local notification through AlarmManager and posts it when the alarm's
 * broadcast comes back to this same receiver. setNotification puts the title, message and package
 * name into the extras of an explicit intent aimed at this class, then arms an alarm. onReceive
 * reads those extras back, makes sure the channel exists, and posts a notification whose tap
 * starts that package's launch activity. cancelNotification finds the same alarm with a bare
 * intent, because PendingIntent matching ignores extras.
 */
package hk.com.syrevan.hachihachi.raytheonsandroidhelper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Holds the one local notification: an alarm that, when it fires, comes back here as a
 * broadcast and posts the notification.
 */
public class LocalNotificationManager extends BroadcastReceiver {
	private static final String CHANNEL_ID = "HachiHachi";
	/**
	 * A fixed id means a later firing replaces the notification already shown instead of adding a
	 * second one.
	 */
	private static final int NOTIFICATION_ID = 1;

	public static void setNotification(Activity activity, long delay, String title, String msg, String packageName) {
		Intent intent = new Intent(activity, LocalNotificationManager.class)
				.putExtra("title", title).putExtra("msg", msg).putExtra("packageName", packageName);
		// The delay is in milliseconds on the boot-time clock, so wall-clock changes don't move
		// it; a delay of 60000 fires one minute after this call and wakes the device.
		alarmManager(activity).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay,
				alarm(activity, intent));
	}

	public static void cancelNotification(Activity activity) {
		// The intent has no extras, but it still matches the scheduled alarm because the class and
		// request code are the same.
		alarmManager(activity).cancel(alarm(activity, new Intent(activity, LocalNotificationManager.class)));
	}

	private static AlarmManager alarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	// One request code, so scheduling again replaces the pending alarm and its extras.
	private static PendingIntent alarm(Context context, Intent intent) {
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists adds no duplicate, so this can run on every
		// firing.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		// The package to open is whatever the scheduler passed in the extras.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(intent.getStringExtra("packageName"));
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("msg"))
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true)
				.build();
		manager.notify(NOTIFICATION_ID, notification);
	}
}
