/*
 * Builds the view for the private address tab: it inflates the layout, reads the Wi-Fi
 * connection's address from WifiManager once, and shows it as dotted text, which is not refreshed
 * while the view lives.
 */
package com.ixnoren.developerstouch.ping.ipinfo;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Pristine.developerstouch.ping.R;

/**
 * Shows the device's private address on the Wi-Fi network.
 */
public class PrivateIpFragment extends Fragment {
    View privateIpView;
    TextView privateIpText;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        privateIpView = inflator.inflate(R.layout.privateip, container, false);
        privateIpText = (TextView) privateIpView.findViewById(R.id.text);
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getIpAddress gives the IPv4 address as an int, 0 when not connected, so that case shows
        // 0.0.0.0.
        privateIpText.setText(Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress()));
        return privateIpView;
    }

}
