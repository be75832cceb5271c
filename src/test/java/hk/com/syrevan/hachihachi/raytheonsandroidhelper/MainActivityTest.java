/*
 * Checks that MainActivity enters immersive fullscreen on create and again on resume.
 */
package hk.com.syrevan.hachihachi.raytheonsandroidhelper;

import static org.junit.Assert.assertEquals;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the three flags the activity is expected to set together.
     */
    static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    @Test
    public void immersiveFullscreenIsSetOnCreateAndAgainOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View content = controller.get().findViewById(android.R.id.content);
        // The content view should hold exactly one child.
        assertEquals(1, ((android.view.ViewGroup) content).getChildCount());
        assertEquals(IMMERSIVE, content.getSystemUiVisibility());

        // The flags are cleared first so the next assert proves resume sets them again, not that
        // they simply stayed.
        content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        controller.pause().resume();
        assertEquals(IMMERSIVE, content.getSystemUiVisibility());
    }
}
