/*
 * Runs MainActivity once end to end and prints what it shows, using MainActivityTest's helpers;
 * nothing is asserted. The Wi-Fi address is set and the server started before setupActivity so
 * that the activity sees both from the start, and finally stops the server even when the run
 * throws.
 */
package com.ixnoren.developerstouch.ping.activities;

import static com.ixnoren.developerstouch.ping.activities.MainActivityTest.idleUntil;
import static com.ixnoren.developerstouch.ping.activities.MainActivityTest.setWifiAddress;
import static com.ixnoren.developerstouch.ping.activities.MainActivityTest.tabText;

import com.ipapi.IpApiServer;
import com.sun.net.httpserver.HttpServer;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts MainActivity, with the ip-api.com stand-in on 127.0.0.1:80 and this
 * machine's own address as the device's Wi-Fi address. It pings -Dhost for a few seconds and prints
 * the result and each tab.  mvn test -Dtest=Start -Dhost=127.0.0.1
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        InetAddress wifiAddress = InetAddress.getLoopbackAddress();
        // Keeps the last non-loopback IPv4 address found across all interfaces, so with several
        // the last one enumerated wins; with none the loopback address stays.
        for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces()))
            for (InetAddress address : Collections.list(network.getInetAddresses()))
                if (address instanceof Inet4Address && !address.isLoopbackAddress())
                    wifiAddress = address;
        setWifiAddress(wifiAddress);

        HttpServer server = IpApiServer.start();
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            activity.hostEditText.setText(System.getProperty("host", ""));
            activity.startButton.performClick();
            // Waits up to 4 s for pinging to end by itself, then clicks Stop if it has not. With
            // no -Dhost the field is empty, nothing starts, and the wait returns at once.
            idleUntil(() -> !activity.running, 4000);
            if (activity.running)
                activity.startButton.performClick();
            System.out.println("Ping " + activity.hostEditText.getText() + ":\n" + activity.resultText.getText());
            for (int i = 0; i < activity.tabTitles.length; i++)
                System.out.println(activity.tabTitles[i] + ": " + tabText(activity, i));
        } finally {
            server.stop(0);
        }
    }
}
