/*
 * Resolves the app's launch intent from the package manager, checks that it names MainActivity,
 * and starts it from that intent to see the dashboard fragment, the account entry button and the
 * still empty account url.
 */
package com.dorderio.mpaybusinesssuite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dorderio.mpaybusinesssuite.R;
import com.dorderio.mpaybusinesssuite.fragments.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartsTheDashboardAndTheAccountEntry() {
        // Resolves through the MAIN and LAUNCHER entry of the app's own package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorderio.mpaybusinesssuite");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // MainActivity adds the fragment in onCreate only when there is no saved state, which
        // holds on a fresh start.
        DashboardFragment dashboard =
                (DashboardFragment) activity.getFragmentManager().findFragmentById(R.id.dashboard_container);
        assertTrue(dashboard.getView().findViewById(R.id.cardview_sage50).isShown());
        Button entry = activity.findViewById(R.id.button_account_management);
        assertTrue(entry.isShown());
        assertEquals("Account management", entry.getText().toString());
        // No fetch has run, so the field keeps its initial empty value.
        assertEquals("", activity.accountUrl);
    }
}
