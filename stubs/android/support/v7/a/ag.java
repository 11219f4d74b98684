// Stand-in for the support library's activity base under its shrunk name: the library is not served
// by Maven Central, so this hands everything on to the framework's Activity.
package android.support.v7.a;

import android.app.Activity;

public class ag extends Activity {
}
