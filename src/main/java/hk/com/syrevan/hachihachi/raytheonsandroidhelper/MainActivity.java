/*
 * Displays the main layout and requests immersive fullscreen at creation and again at each resume.
 */
package hk.com.syrevan.hachihachi.raytheonsandroidhelper;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RaytheonsAndroidHelper.enterImmersiveFullscreenMode(this);	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeated on resume so the system bars are hidden again when the activity returns to the
		// foreground.
		RaytheonsAndroidHelper.enterImmersiveFullscreenMode(this);	
	}
}
