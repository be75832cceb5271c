/*
 * Static helpers for debug logging under one tag and for hiding the system bars, plus
 * pass-throughs that schedule or cancel a local notification through LocalNotificationManager with
 * a fixed title.
 */
package hk.com.syrevan.hachihachi.raytheonsandroidhelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;

public class RaytheonsAndroidHelper {
	public static void log(String msg){
		Log.d("HachiHachi", msg);
	}
	
    @SuppressLint("NewApi")
	public static void enterImmersiveFullscreenMode(Activity activity){
        // On releases older than KitKat this call does nothing, because the sticky immersive flag
        // is not available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	int uiOptions = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); 
        	View view = activity.findViewById(android.R.id.content);
        	view.setSystemUiVisibility(uiOptions); 
        }
	}
    
    public static void scheduleLocalNotification(Activity activity,String msg,long delay,String packageName){
    	LocalNotificationManager.setNotification(activity,delay,"Hachi Hachi",msg,packageName);
	}
    
    public static void cancelLocalNotification(Activity activity){
    	LocalNotificationManager.cancelNotification(activity);
	}
    
}
