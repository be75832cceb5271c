/*
 * Reads the app's signing certificate in two ways: jGetSignature queries PackageManager in Java
 * for the package named in the code, while nGetSignature passes the application context to the
 * native nGetSign. The static block loads the "native" library when the class initializes, so the
 * library is in place before any native method runs.
 */
package hk.com.syrevan.hachihachi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppHelper {
    public native String unimplementedNGetSignature();
    public static native String nGetSign (Context ctx);   // obtain signature from
                                                          // native lib

    public static String jGetSignature (Activity act)     // obtain signature from
                                                          // java
    {
        PackageManager pm = act.getPackageManager () ;
        PackageInfo    pi = null;

        String sign;

        try {
            pi = pm.getPackageInfo ("hk.com.syrevan.hachihachi",
                                    PackageManager.GET_SIGNATURES);

            // Only the first entry of signatures is used, and toChars renders it as hex text.
            sign = new String (pi.signatures[0].toChars()) ;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package returns this marker string instead of throwing, so callers must
            // compare against it to detect failure.
            sign = "FATAL:ERROR";
        }

        return sign;
    }
    public static String nGetSignature(Activity act) {  // obtain signature from
                                                        // native library
        return nGetSign (act.getApplicationContext());
    }
    static
    {
        System.loadLibrary ("native");
    }
}
