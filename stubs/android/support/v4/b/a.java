// Stand-in for the support library's permission helpers under their shrunk names: the library is not
// served by Maven Central, so these hand on to the framework's permission calls.
package android.support.v4.b;

import android.app.Activity;
import android.content.Context;

public class a {
    /** The permission check: 0 when granted. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** The permission request; the answer comes to the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
