/*
 * Robolectric tests checking that the Java and native signature lookups give the same results.
 */
package hk.com.syrevan.hachihachi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import hk.com.syrevan.hachihachi.raytheonsandroidhelper.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a freshly set-up MainActivity.
     */
    private final Activity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void javaAndNativeReturnTheFirstInstalledCertificate() {
        PackageInfo info = new PackageInfo();
        info.packageName = "hk.com.syrevan.hachihachi";
        // Two signatures are installed so the asserts can show that only the first one is
        // returned.
        info.signatures = new Signature[] {new Signature("3082010a0282"), new Signature("abcdef")};
        shadowOf(activity.getPackageManager()).installPackage(info);

        assertEquals("3082010a0282", AppHelper.jGetSignature(activity));
        assertEquals("3082010a0282", AppHelper.nGetSignature(activity));
    }

    @Test
    public void javaAndNativeReportAPackageThatIsNotInstalled() {
        // After the package is removed, both lookups return the same "FATAL:ERROR" string instead
        // of throwing.
        shadowOf(activity.getPackageManager()).removePackage("hk.com.syrevan.hachihachi");

        assertEquals("FATAL:ERROR", AppHelper.jGetSignature(activity));
        assertEquals("FATAL:ERROR", AppHelper.nGetSignature(activity));
    }
}
