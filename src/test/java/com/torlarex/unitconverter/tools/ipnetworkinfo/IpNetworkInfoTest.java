package com.torlarex.unitconverter.tools.ipnetworkinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import replacement.ReplacementServer;

/** Runs once TaskRunnable case 14 reads its address through uc.url.publicip. */
@RunWith(RobolectricTestRunner.class)
public class IpNetworkInfoTest {

    private static IpNetworkInfoActivity waitForPublicIp(IpNetworkInfoActivity screen) throws InterruptedException {
        // Polls every 50 ms for up to 20 s while the text still reads the placeholder, idling the
        // main looper each time so results posted by the fetch are applied. On timeout it returns
        // the screen unchanged, and the caller's assertion then fails.
        long deadline = System.currentTimeMillis() + 20_000;
        while (screen.publicIpText.getText().toString().equals("Fetching…") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void showsThePublicIpFromTheServerAndKeepsItTenMinutes() throws InterruptedException {
        ReplacementServer.start();
        IpNetworkInfoActivity screen = waitForPublicIp(Robolectric.setupActivity(IpNetworkInfoActivity.class));
        assertEquals("127.0.0.1", screen.publicIpText.getText().toString());
        // The same address is kept in the ip_network_info_cache preferences under public_ip, which
        // is what lets the next screen show it without a successful fetch.
        assertEquals("127.0.0.1", screen.getSharedPreferences("ip_network_info_cache", Context.MODE_PRIVATE)
                .getString("public_ip", null));

        // A fresh cached address is shown at once; the refresh button asks again.
        System.setProperty("uc.url.publicip", "http://127.0.0.1:1/ip");
        try {
            IpNetworkInfoActivity again = Robolectric.setupActivity(IpNetworkInfoActivity.class);
            assertEquals("127.0.0.1", again.publicIpText.getText().toString());
            again.findViewById(R.id.btnRefresh).performClick();
            // The refresh asks port 1 on loopback, where the connection is expected to fail, so
            // the text ends at Unavailable rather than the kept address.
            assertEquals("Unavailable", waitForPublicIp(again).publicIpText.getText().toString());
        } finally {
            ReplacementServer.start();
        }
    }
}
