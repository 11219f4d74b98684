/*
 * Checks the dashboard cards inside a fully set up MainActivity on a 360 dp xhdpi screen: their
 * square size, and what each click starts. install registers a package with a launcher activity in
 * the shadow package manager before the activity starts, and click reads the next started intent,
 * null if none. Installed apps are launched, missing ones open their market page, ParcelPay only
 * shows a toast, and Sage 50 opens WebViewActivity, whose back handling is followed back to
 * MainActivity.
 */
package com.dorderio.mpaybusinesssuite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import com.dorderio.mpaybusinesssuite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The dashboard's cards, clicked in MainActivity as the app builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DashboardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs an app with a launcher activity, as a phone that has it would show it. */
    private void install(int packageNameId) {
        // The package name comes from the app's string resources; the ".Main" class only gives the
        // component a name.
        String name = app.getString(packageNameId);
        ComponentName launcher = new ComponentName(name, name + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        // A MAIN and LAUNCHER filter lets the package's launch intent resolve to this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Clicks a card and returns the activity that the click started. */
    private Intent click(MainActivity activity, int card) {
        activity.findViewById(card).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private MainActivity start() {
        // setup runs the lifecycle to resume and lays out the views, so the cards have measured
        // sizes.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void cardsAreSquareAndSizedFromTheScreenWidth() {
        MainActivity activity = start();
        // 360 dp wide, 2 columns: (360 - 12 * 3) / 2 = 162 dp, 324 px at xhdpi.
        assertEquals(2, app.getResources().getInteger(R.integer.grid_columns));
        // Every card gets the same square size, checked on both sides in pixels.
        for (int card : new int[]{R.id.cardview_mattakad, R.id.cardview_mpaypro, R.id.cardview_mtrader,
                R.id.cardview_parcelpay, R.id.cardview_ecpos, R.id.cardview_sage50}) {
            assertEquals(324, activity.findViewById(card).getWidth());
            assertEquals(324, activity.findViewById(card).getHeight());
        }
    }

    @Test
    public void installedAppIsLaunched() {
        // Installed before start, so the package is known when the card is clicked.
        install(R.string.package_name_mattakad);
        Intent started = click(start(), R.id.cardview_mattakad);
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals(app.getString(R.string.package_name_mattakad), started.getComponent().getPackageName());
    }

    @Test
    public void missingAppOpensItsMarketPage() {
        // mpaypro is not installed, so the click opens a market details Uri for its package name.
        Intent started = click(start(), R.id.cardview_mpaypro);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getString(R.string.package_name_mpaypro)),
                started.getData());
    }

    @Test
    public void parcelPayShowsComingSoonEvenWhenInstalled() {
        install(R.string.package_name_parcelpay);
        // Although installed, ParcelPay starts nothing and shows a long coming-soon toast.
        assertNull(click(start(), R.id.cardview_parcelpay));
        assertEquals(app.getString(R.string.dashboard_fragment_coming_soon), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void sage50OpensItsPageAndFinishesTheDashboard() {
        MainActivity activity = start();
        // The click starts WebViewActivity with title and url extras and finishes MainActivity.
        Intent started = click(activity, R.id.cardview_sage50);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getString(R.string.webview_actionbar_title_sage50), started.getStringExtra("actionbar_title"));
        assertEquals(app.getString(R.string.url_sage50), started.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singlePageShowsTheTitleAndUrlAndBackStepsThenOpensMainActivity() {
        Intent sage50 = click(start(), R.id.cardview_sage50);
        // Builds the page from the intent the card started, so it sees the same extras.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, sage50).setup().get();
        WebView webView = page.findViewById(R.id.activity_web_view_webview);
        assertEquals(app.getString(R.string.webview_actionbar_title_sage50), page.getTitle().toString());
        assertEquals(app.getString(R.string.url_sage50), shadowOf(webView).getLastLoadedUrl());

        // With two history entries the first back press goes back in the WebView and starts
        // nothing; the second finds no history, so it opens MainActivity and finishes the page.
        shadowOf(webView).pushEntryToHistory(app.getString(R.string.url_sage50));
        shadowOf(webView).pushEntryToHistory("https://www.sage.com/next");
        page.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(shadowOf(page).getNextStartedActivity());

        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
