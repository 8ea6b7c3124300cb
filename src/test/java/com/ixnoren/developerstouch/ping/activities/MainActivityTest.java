/*
 * Drives MainActivity under Robolectric through its package-visible fields: a test clicks or
 * types, then pumps the main looper with idleUntil while background work, the ping command and
 * HTTP requests, posts results back. The Robolectric application's permissions, shared preferences
 * and Wi-Fi shadow carry into every activity the test creates later, so setWifiAddress and any
 * server must come before setupActivity. Start reuses the three static helpers.
 */
package com.ixnoren.developerstouch.ping.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.Pristine.developerstouch.ping.R;
import com.google.android.gms.ads.AdView;
import com.ipapi.IpApiServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Idles the main looper until the condition holds or the time (in ms) is up. */
    static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is on the wall clock; with millis of zero or less the loop never runs and
        // false comes back without checking the condition.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            // The sleep gives background threads time to post, so a condition is seen at most
            // about 50 ms late. Callers that ignore the result use this as a timed wait that keeps
            // the looper running.
            Thread.sleep(50);
        }
        return false;
    }

    /** The text of tab i, once the pager has shown that tab. */
    static String tabText(MainActivity activity, int i) throws InterruptedException {
        // The pager builds a tab's fragment only near the shown page, so selecting the tab first
        // gives it a view; the wait's result is ignored and the text is read after at most 5 s.
        activity.viewPager.setCurrentItem(i);
        idleUntil(() -> activity.tabFragments[i].getView() != null
                && ((TextView) activity.tabFragments[i].getView()).length() > 0, 5000);
        return ((TextView) activity.tabFragments[i].getView()).getText().toString();
    }

    static void setWifiAddress(InetAddress address) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The changed WifiInfo is written back to the shadow, so every later getConnectionInfo in
        // this test returns the new address.
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setInetAddress(address);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void startShowsFieldButtonTabsAndAdAndAsksForPermissions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Start", activity.startButton.getText().toString());
        assertEquals(5, activity.tabLayout.getTabCount());
        for (int i = 0; i < 5; i++)
            assertEquals(activity.tabTitles[i], activity.tabLayout.getTabAt(i).getText());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // Without granted permissions the activity is expected to ask with its own request code,
        // including ACCESS_WIFI_STATE; once the three are granted, a fresh activity asks for
        // nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(activity.permissionRequestCode, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_WIFI_STATE));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void pingAddsReplyLinesUntilStop() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.hostEditText.setText("127.0.0.1");
        activity.startButton.performClick();
        assertEquals("Stop", activity.startButton.getText().toString());
        // split drops trailing empty strings, so "a\n" gives one part and "a\nb" two; at least two
        // parts means a second reply line has begun.
        assertTrue(idleUntil(() -> activity.resultText.getText().toString().split("\n").length >= 2, 10000));
        assertTrue(activity.resultText.getText().toString().startsWith("64 bytes from 127.0.0.1"));
        activity.startButton.performClick();
        assertEquals("Start", activity.startButton.getText().toString());
        // Half a second lets output already in flight arrive; the text must then stay unchanged
        // for 2.5 s more, showing that pinging stopped.
        idleUntil(() -> false, 500);
        String stopped = activity.resultText.getText().toString();
        idleUntil(() -> false, 2500);
        assertEquals(stopped, activity.resultText.getText().toString());
    }

    @Test
    public void pingFailuresAndEmptyHost() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.hostEditText.setText("");
        activity.startButton.performClick();
        assertEquals("this field cannot be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.running);

        // no destination: ping exits 1
        activity.hostEditText.setText(" ");
        activity.startButton.performClick();
        // A lone space passes the empty check; the failed run is expected to report a timeout and
        // keep going.
        assertTrue(idleUntil(() -> activity.resultText.getText().toString().startsWith("Request timed out\n"), 10000));
        assertTrue(activity.running);
        activity.startButton.performClick();

        // an option that ping refuses: exit 2, its error text, and pinging stops by itself
        activity.hostEditText.setText("-Z");
        activity.startButton.performClick();
        // With exit status 2 the activity is expected to stop by itself and show ping's error.
        assertTrue(idleUntil(() -> !activity.running, 10000));
        assertTrue(activity.resultText.getText().toString().startsWith("ping: invalid option"));
        assertEquals("Start", activity.startButton.getText().toString());
    }

    @Test
    public void hostIsRememberedAndHistoryKeepsTenDistinctNewestFirst() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.Pristine.developerstouch.ping", Context.MODE_PRIVATE)
                .edit().putString("hosts", "h1,h2,127.0.0.1,h4,h5,h6,h7,h8,h9,h10,h11").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.hostEditText.setText("127.0.0.1");
        activity.startButton.performClick();
        activity.startButton.performClick();

        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertEquals("127.0.0.1", next.hostEditText.getText().toString());
        assertEquals("127.0.0.1,h1,h2,h4,h5,h6,h7,h8,h9,h10", next.hostPrefs.getString("hosts", ""));
        assertEquals(10, next.hostHistory.size());
    }

    @Test
    public void everyThirdLaunchShowsTheInterstitialTenSecondsAfterLoading() {
        // Launches are counted across the activities of one test; of launches 1 to 5 only the
        // fourth is expected to show the ad, and not at 9 s but at 10 s.
        for (int launch = 1; launch <= 5; launch++) {
            ShadowDialog.reset();
            Robolectric.setupActivity(MainActivity.class);
            // Idling by simulated time runs the ad's posted load callback and any delayed show;
            // the reset above clears the previous launch's dialog.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertNull(ShadowDialog.getLatestDialog());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("launch " + launch, launch == 4, dialog != null && dialog.isShowing());
        }
    }

    @Test
    public void touchOutsideHostFieldClearsFocusAndHidesKeyboard() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.hostEditText.requestFocus();
        shadowOf(activity).setCurrentFocus(activity.hostEditText);
        shadowOf(getMainLooper()).idle();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.hostEditText, 0);
        Rect rect = new Rect();
        activity.hostEditText.getGlobalVisibleRect(rect);
        // A touch inside the field's visible rectangle keeps focus; one 300 px below its bottom
        // edge must clear focus and hide the keyboard.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        assertTrue(activity.hostEditText.hasFocus());
        activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, rect.centerX(), rect.bottom + 300, 0));
        assertFalse(activity.hostEditText.hasFocus());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void optionsMenuInflatesMenuMain() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, activity.startButton).getMenu()));
    }

    @Test
    public void ipTabsShowTheServersAnswerOrNoNetwork() throws Exception {
        setWifiAddress(InetAddress.getByName("10.0.2.15"));
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        for (int i : new int[]{0, 2, 3, 4})
            assertEquals("No Network", tabText(offline, i));

        HttpServer server = IpApiServer.start();
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            assertEquals("127.0.0.1", tabText(activity, 0));
            assertEquals("10.0.2.15", tabText(activity, 1));
            assertEquals("Loopback", tabText(activity, 2));
            assertEquals("This Machine", tabText(activity, 3));
            assertEquals("Local Host", tabText(activity, 4));
        } finally {
            server.stop(0);
        }
    }
}
