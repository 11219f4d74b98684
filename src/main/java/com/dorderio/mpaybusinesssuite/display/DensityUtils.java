package com.dorderio.mpaybusinesssuite.display;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Converts between dp and pixels with the screen density, and asks the package manager whether an
 * app is installed.
 */
public class DensityUtils {
    public static float dpToPx(Context context, float dp) {
        // For example, at xhdpi the density is 2.0, so 162 dp gives 324 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 only asks whether the package exists. NameNotFoundException is the "not
            // installed" answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
