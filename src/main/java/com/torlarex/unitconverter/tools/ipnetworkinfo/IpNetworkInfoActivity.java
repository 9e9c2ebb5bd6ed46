/*
 * Shows the device's current network state on one screen: connection type, Wi-Fi details, cellular
 * address, public IP, IPv6 address and interface name. onCreate binds the views and managers,
 * wires the copy and share buttons, then calls refreshNetworkInfo, which resets every field to a
 * dash and fills it from ConnectivityManager and WifiManager. The public IP comes from a
 * ten-minute cache in shared preferences or from a background task on a single-thread executor,
 * and showPublicIp stores each successful result. The on-screen TextViews are the only record of
 * the values, so copy, share and the summary line all read back what is displayed.
 */
package com.torlarex.unitconverter.tools.ipnetworkinfo;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;
import unnamed.TaskRunnable;
import unnamed.ThemeHelper;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The view fields are public and are assigned in onCreate; the static buildShareText reads them
 * from the activity instance it is given, so it must not be called before onCreate has bound them.
 */
@SuppressWarnings("Duplicates")
public class IpNetworkInfoActivity extends ContextHost {
    /**
     * DEFAULT_VALUE - 1 evaluates to -1, the value of Activity.RESULT_OK, and both exit paths pass
     * that to setResult.
     */
    public static final int DEFAULT_VALUE = 0;

    public Toolbar toolbar;

    // Summary
    public ImageView networkStateIcon;
    public TextView networkStateText;
    public TextView lastUpdatedText;
    public TextView activeSummaryText;

    // Actions
    public Button refreshButton;
    public Button copyAllButton;
    public Button shareButton;

    // Wi-Fi Details
    public TextView ssidText;
    public TextView localIpText;
    public TextView gatewayText;
    public TextView dnsText;
    public TextView bssidText;
    public TextView linkSpeedText;
    public TextView frequencyText;
    public Button copySsidButton;
    public Button copyLocalIpButton;
    public Button copyGatewayButton;
    public Button copyDnsButton;
    public Button copyBssidButton;

    // Mobile Network Details
    public TextView mobileTypeText;
    public TextView mobileIpText;
    public Button copyMobileTypeButton;
    public Button copyMobileIpButton;

    // Public IP
    public TextView publicIpText;
    public Button copyPublicIpButton;
    public ProgressBar progressBar;

    // Advanced Info
    public TextView ipv6Text;
    public TextView interfaceText;
    public Button copyIpv6Button;
    public Button copyInterfaceButton;

    // Internals
    public ConnectivityManager connectivityManager;
    public WifiManager wifiManager;
    /**
     * Created in onCreate, re-created by refreshNetworkInfo if null, and stopped with shutdownNow
     * in onDestroy. Being single-threaded, queued public IP lookups run one at a time in
     * submission order.
     */
    public ExecutorService executor;
    /** The public IP lookup hands its answer to the main thread through this. */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Closes the screen with result -1 and an empty Intent, the same result the toolbar's up arrow
     * produces.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        setResult(DEFAULT_VALUE - 1, intent);
        finish();
    }

    /**
     * Every view lookup has to finish before refreshNetworkInfo(false) runs at the end, because
     * that refresh writes straight into the bound TextViews.
     */
    @SuppressLint({"MissingPermission", "SetTextI18n"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_ip_network_info);

        // Theming runs after setContentView so it can reach the inflated window and views.
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        toolbar = findViewById(R.id.toolbar);
        // Summary
        networkStateIcon = findViewById(R.id.ivNetworkStateIcon);
        networkStateText = findViewById(R.id.tvNetworkState);
        lastUpdatedText = findViewById(R.id.tvLastUpdated);
        activeSummaryText = findViewById(R.id.tvActiveSummary);
        // Actions
        refreshButton = findViewById(R.id.btnRefresh);
        copyAllButton = findViewById(R.id.btnCopyAll);
        shareButton = findViewById(R.id.btnShare);
        // Wi-Fi
        ssidText = findViewById(R.id.tvSsid);
        localIpText = findViewById(R.id.tvLocalIp);
        gatewayText = findViewById(R.id.tvGateway);
        dnsText = findViewById(R.id.tvDns);
        bssidText = findViewById(R.id.tvBssid);
        linkSpeedText = findViewById(R.id.tvLinkSpeed);
        frequencyText = findViewById(R.id.tvWifiFrequency);
        copySsidButton = findViewById(R.id.btnCopySsid);
        copyLocalIpButton = findViewById(R.id.btnCopyLocalIp);
        copyGatewayButton = findViewById(R.id.btnCopyGateway);
        copyDnsButton = findViewById(R.id.btnCopyDns);
        copyBssidButton = findViewById(R.id.btnCopyBssid);
        // Mobile
        mobileTypeText = findViewById(R.id.tvMobileType);
        mobileIpText = findViewById(R.id.tvMobileIp);
        copyMobileTypeButton = findViewById(R.id.btnCopyMobileType);
        copyMobileIpButton = findViewById(R.id.btnCopyMobileIp);
        // Public IP
        publicIpText = findViewById(R.id.tvPublicIp);
        copyPublicIpButton = findViewById(R.id.btnCopyPublicIp);
        progressBar = findViewById(R.id.progressPublicIp);
        // Advanced Info
        ipv6Text = findViewById(R.id.tvIpv6);
        interfaceText = findViewById(R.id.tvInterface);
        copyIpv6Button = findViewById(R.id.btnCopyIpv6);
        copyInterfaceButton = findViewById(R.id.btnCopyInterface);

        SharedPreferences sharedPreferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

        // The title is cleared after the toolbar becomes the action bar, so only the back arrow
        // from the block below shows.
        setSupportActionBar(toolbar);
        setTitle("");

        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        }

        toolbar.setTitleTextColor(Color.WHITE);

        // Actions
        refreshButton.setOnClickListener(v -> refreshNetworkInfo(true));
        // Copy-all and share both serialize the screen through buildShareText, so they carry
        // exactly what the last refresh displayed, including "Fetching…" while a public IP lookup
        // is still pending.
        copyAllButton.setOnClickListener(v -> copyToClipboard("IP / Network Info", buildShareText(IpNetworkInfoActivity.this)));
        shareButton.setOnClickListener(v -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText(IpNetworkInfoActivity.this));
            sendIntent.setType("text/plain");
            // FLAG_ACTIVITY_NEW_TASK starts the chooser target in its own task.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(sendIntent);
        });

        // Per-item copy
        copySsidButton.setOnClickListener(v -> copyToClipboard("SSID", getTextOrDash(ssidText)));
        // Each per-field copy takes the trimmed displayed text through getTextOrDash, so an
        // unfilled field copies as a single dash.
        copyLocalIpButton.setOnClickListener(v -> copyToClipboard("Local IP (LAN)", getTextOrDash(localIpText)));
        copyGatewayButton.setOnClickListener(v -> copyToClipboard("Gateway", getTextOrDash(gatewayText)));
        copyDnsButton.setOnClickListener(v -> copyToClipboard("DNS", getTextOrDash(dnsText)));
        copyBssidButton.setOnClickListener(v -> copyToClipboard("BSSID", getTextOrDash(bssidText)));

        copyMobileTypeButton.setOnClickListener(v -> copyToClipboard("Mobile Type", getTextOrDash(mobileTypeText)));
        copyMobileIpButton.setOnClickListener(v -> copyToClipboard("Local IP (Mobile)", getTextOrDash(mobileIpText)));

        copyPublicIpButton.setOnClickListener(v -> copyToClipboard("Public IP", getTextOrDash(publicIpText)));

        copyIpv6Button.setOnClickListener(v -> copyToClipboard("IPv6", getTextOrDash(ipv6Text)));
        copyInterfaceButton.setOnClickListener(v -> copyToClipboard("Interface", getTextOrDash(interfaceText)));

        // Core managers
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Uses the application context for Wi-Fi and the activity for connectivity; the executor
        // is made here so the first refresh can submit a lookup straight away.
        executor = Executors.newSingleThreadExecutor();

        // Initial refresh
        refreshNetworkInfo(false);
    }

    /**
     * shutdownNow interrupts a lookup that is still running; any exception from shutdown is
     * swallowed so super.onDestroy has already completed regardless.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (executor != null) {
                executor.shutdownNow();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * For the up arrow the activity finishes with result -1 and still falls through to the
     * superclass, whose return value is passed on.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            hideKeyboard();
            Intent intent = new Intent();
            setResult(DEFAULT_VALUE - 1, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when no view has focus; any exception from the input method service is ignored.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the screen in a fixed order: reset, network scan, Wi-Fi details, public IP, timestamp,
     * summary. With forceRefreshPublicIp false a cached public IP younger than ten minutes is
     * reused; true always starts a new lookup.
     */
    @SuppressLint({"SetTextI18n", "MissingPermission"})
    public final void refreshNetworkInfo(boolean forceRefreshPublicIp) {
        // Reset UI fields to placeholders
        setTextOrDash(ssidText, "—");
        setTextOrDash(localIpText, "—");
        setTextOrDash(gatewayText, "—");
        setTextOrDash(dnsText, "—");
        setTextOrDash(bssidText, "—");
        setTextOrDash(linkSpeedText, "—");
        setTextOrDash(frequencyText, "—");
        setTextOrDash(mobileTypeText, "—");
        setTextOrDash(mobileIpText, "—");
        setTextOrDash(ipv6Text, "—");
        setTextOrDash(interfaceText, "—");

        // Update network type summary
        updateNetworkType();

        // Fill values from all available networks
        try {
            // With no ConnectivityManager the whole block is skipped and every network field keeps
            // the dash set above.
            if (connectivityManager != null) {
                Network[] networks = connectivityManager.getAllNetworks();

                // An empty network list sets only the mobile type to "Not active"; every other
                // field stays a dash.
                if (networks == null || networks.length == 0) {
                    setTextOrDash(mobileTypeText, "Not active");
                } else {
                    // Capture the currently active network to prioritize it for details like Gateway/DNS/Interface
                    Network activeNetwork = connectivityManager.getActiveNetwork();

                    // These keep the best value seen per transport across the loop; later
                    // fallbacks use them only where the active network gave nothing.
                    String wifiIpv4 = null;
                    String selectedIpv6 = null;
                    String selectedDnsList = null;
                    String selectedIfaceName = null;
                    String selectedGateway = null;
                    String mobileIpv4 = null;
                    String mobileIfaceName = null;

                    for (Network network : networks) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                        // A network whose capabilities or link properties are null, for example
                        // one that disconnected during the scan, is skipped.
                        if (capabilities == null || linkProperties == null) {
                            continue;
                        }

                        // A network may report both transports, in which case it feeds both the
                        // Wi-Fi and the mobile accumulators below.
                        boolean isWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        boolean isMobile = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);

                        String ifaceName = linkProperties.getInterfaceName();
                        String dnsList = null;
                        List<InetAddress> dnsServers = linkProperties.getDnsServers();
                        if (dnsServers != null && !dnsServers.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < dnsServers.size(); i++) {
                                InetAddress dns = dnsServers.get(i);
                                if (dns != null) {
                                    sb.append(dns.getHostAddress());
                                    if (i < dnsServers.size() - 1) sb.append(", ");
                                }
                            }
                            dnsList = sb.toString().trim();
                        }

                        // Extract default gateway
                        String gw = null;
                        // Only the first default route with a gateway is used; a failure while
                        // reading routes leaves gw null instead of aborting the scan.
                        try {
                            List<RouteInfo> routes = linkProperties.getRoutes();
                            if (routes != null) {
                                for (RouteInfo route : routes) {
                                    if (route != null && route.isDefaultRoute()) {
                                        InetAddress gwAddr = route.getGateway();
                                        if (gwAddr != null) {
                                            gw = gwAddr.getHostAddress();
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        // The same address list is scanned twice, once for the first IPv4 and once
                        // for the first IPv6 entry.
                        String ipv4 = selectAddress(linkProperties.getLinkAddresses(), true);
                        String ipv6 = selectAddress(linkProperties.getLinkAddresses(), false);

                        // A non-empty value overwrites earlier ones, so with several Wi-Fi
                        // networks the last one in getAllNetworks order wins for each field.
                        if (isWifi) {
                            if (!TextUtils.isEmpty(ipv4)) wifiIpv4 = ipv4;
                            if (!TextUtils.isEmpty(ipv6)) selectedIpv6 = ipv6;
                            if (!TextUtils.isEmpty(dnsList)) selectedDnsList = dnsList;
                            if (!TextUtils.isEmpty(gw)) selectedGateway = gw;
                            if (!TextUtils.isEmpty(ifaceName)) selectedIfaceName = ifaceName;
                        }

                        // Only the IPv4 address and interface name are kept from cellular
                        // networks; their gateway and DNS are used only if the network is the
                        // active one.
                        if (isMobile) {
                            if (!TextUtils.isEmpty(ipv4)) mobileIpv4 = ipv4;
                            if (!TextUtils.isEmpty(ifaceName)) mobileIfaceName = ifaceName;
                        }

                        // Prioritize Gateway/DNS/Interface from the current ACTIVE network object instance
                        if (activeNetwork != null && activeNetwork.equals(network)) {
                            // Active-network values go straight to the screen; the fallbacks below
                            // check for the dash placeholder, so they never overwrite these.
                            if (!TextUtils.isEmpty(gw)) setTextOrDash(gatewayText, gw);
                            if (!TextUtils.isEmpty(dnsList)) setTextOrDash(dnsText, dnsList);
                            if (!TextUtils.isEmpty(ifaceName)) setTextOrDash(interfaceText, ifaceName);
                            if (!TextUtils.isEmpty(ipv6)) setTextOrDash(ipv6Text, ipv6);
                        }
                    }

                    // The LAN address comes only from Wi-Fi, never from the active network. Each
                    // fallback fills its field only while it still holds the dash from the reset,
                    // which is why every field is reset first.
                    if (!TextUtils.isEmpty(wifiIpv4)) setTextOrDash(localIpText, wifiIpv4);

                    // Fallbacks if Active network loop didn't populate these
                    if (isTextEmpty(gatewayText) && !TextUtils.isEmpty(selectedGateway)) setTextOrDash(gatewayText, selectedGateway);
                    if (isTextEmpty(dnsText) && !TextUtils.isEmpty(selectedDnsList)) setTextOrDash(dnsText, selectedDnsList);
                    if (isTextEmpty(ipv6Text) && !TextUtils.isEmpty(selectedIpv6)) setTextOrDash(ipv6Text, selectedIpv6);
                    
                    // Interface name falls back to the Wi-Fi interface first, then the cellular
                    // one.
                    if (isTextEmpty(interfaceText)) {
                        if (!TextUtils.isEmpty(selectedIfaceName)) setTextOrDash(interfaceText, selectedIfaceName);
                        else if (!TextUtils.isEmpty(mobileIfaceName)) setTextOrDash(interfaceText, mobileIfaceName);
                    }
                    
                    // "Cellular" appears only when some cellular network had an IPv4 address; a
                    // cellular network with only IPv6 is shown as "Not active".
                    if (!TextUtils.isEmpty(mobileIpv4)) {
                        setTextOrDash(mobileTypeText, "Cellular");
                        setTextOrDash(mobileIpText, mobileIpv4);
                    } else {
                        setTextOrDash(mobileTypeText, "Not active");
                        setTextOrDash(mobileIpText, "—");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the scan is printed and the scan stops; fields already written
            // keep their values.
            e.printStackTrace();
        }

        // Wi-Fi info
        if (wifiManager == null) {
            // Only the SSID marks the missing WifiManager; the other Wi-Fi fields stay dashes.
            setTextOrDash(ssidText, "Unavailable");
        } else {
            WifiInfo wifiInfo = null;
            try {
                // If this call throws, wifiInfo stays null and the Wi-Fi fields keep their dashes.
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception ignored) {
            }
            if (wifiInfo != null) {
                // SSID handling
                String ssid = wifiInfo.getSSID();
                // An empty SSID or "<unknown ssid>" in any letter case becomes "Unavailable"; a
                // quoted name such as "\"HomeNet\"" is stripped to HomeNet.
                if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equalsIgnoreCase(ssid)) {
                    ssid = "Unavailable";
                } else if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() >= 2) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                setTextOrDash(ssidText, ssid);

                String bssid = wifiInfo.getBSSID();
                // An empty BSSID is shown as a dash rather than left blank.
                if (TextUtils.isEmpty(bssid)) bssid = "—";
                setTextOrDash(bssidText, bssid);

                int linkMbps = wifiInfo.getLinkSpeed(); // Mbps
                // Zero or negative speeds show a dash; 144 shows "144 Mbps".
                setTextOrDash(linkSpeedText, linkMbps > 0 ? (linkMbps + " Mbps") : "—");

                int frequency = wifiInfo.getFrequency();
                // Zero or negative frequencies show a dash; 5180 shows "5180 MHz".
                setTextOrDash(frequencyText, frequency > 0 ? (frequency + " MHz") : "—");
            }
        }

        // Public IP caching
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        // The spinner is shown first and hidden only on the cache branch or when the lookup
        // answers through showPublicIp.
        SharedPreferences sp = getSharedPreferences("ip_network_info_cache", Context.MODE_PRIVATE);
        String cachedIp = sp.getString("public_ip", null);
        long cachedTime = sp.getLong("public_ip_time", 0);
        // 10 * 60 * 1000 = 600000 ms. A value cached at time t is fresh up to t + 599999 and stale
        // from t + 600000; with nothing cached the stored IP is null, so the cache is never fresh.
        boolean hasFreshCache = !TextUtils.isEmpty(cachedIp) && (System.currentTimeMillis() - cachedTime) < 10 * 60 * 1000; // 10 minutes

        // A manual refresh passes true and always skips the cache, even when it is fresh.
        if (!forceRefreshPublicIp && hasFreshCache) {
            setTextOrDash(publicIpText, cachedIp);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
        } else {
            setTextOrDash(publicIpText, "Fetching…");
            // The executor is re-created only if it is null, so the lookup can still be submitted
            // if onCreate did not make one.
            if (executor == null) executor = Executors.newSingleThreadExecutor();
            // Look up the public IP in the background
            executor.execute(new TaskRunnable(14, this));
        }

        // Update last updated time
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a • dd MMM yyyy", Locale.getDefault());
        // Format example: "09:05:07 PM • 14 Mar 2024" in an English locale; month name and AM/PM
        // text follow the device locale.
        String nowStr = sdf.format(new Date());
        // The closing updateNetworkType call runs again because the first one read the SSID field
        // while it still held the reset dash.
        setTextOrDash(lastUpdatedText, nowStr);

        // Update summary with latest info
        updateNetworkType();
    }

    /**
     * Shows the public IP the lookup found and keeps it for 10 minutes; a failed lookup (null)
     * shows "Unavailable" and keeps the cache as it was.
     */
    public final void showPublicIp(String ip) {
        // The spinner is hidden before either branch so a failed lookup does not leave it
        // spinning.
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (TextUtils.isEmpty(ip)) {
            setTextOrDash(publicIpText, "Unavailable");
            return;
        }
        ip = ip.trim();
        setTextOrDash(publicIpText, ip);
        getSharedPreferences("ip_network_info_cache", Context.MODE_PRIVATE).edit()
                .putString("public_ip", ip)
                .putLong("public_ip_time", System.currentTimeMillis())
                .apply();
    }

    /**
     * Sets the connection label, the online or offline icon, and the summary line from the active
     * network only; any error reading capabilities counts as "No connection".
     */
    public final void updateNetworkType() {
        NetworkCapabilities caps = null;
        try {
            if (connectivityManager != null) {
                Network active = connectivityManager.getActiveNetwork();
                if (active != null) {
                    caps = connectivityManager.getNetworkCapabilities(active);
                }
            }
        } catch (Exception ignored) {
        }

        String netType = "No connection";
        if (caps != null) {
            // The first matching transport in this order wins, so a network reporting both Wi-Fi
            // and VPN is labelled "Wi-Fi".
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) netType = "Wi-Fi";
            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) netType = "Mobile";
            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) netType = "Ethernet";
            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) netType = "VPN";
            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) netType = "Bluetooth";
            else netType = "Other";
        }

        setTextOrDash(networkStateText, "Network: " + netType);
        // Update icon visual state based on connectivity
        boolean connected = !("No connection".equals(netType));
        // The icon shows offline only for "No connection"; "Other" and every named transport show
        // online.
        if (networkStateIcon != null) {
            if (!connected) {
                networkStateIcon.setImageResource(android.R.drawable.presence_offline);
            } else {
                networkStateIcon.setImageResource(android.R.drawable.presence_online);
            }
        }

        // The SSID is read back from its TextView, so the summary shows whatever the Wi-Fi step
        // last wrote, or a dash before it runs.
        String ssid = getTextOrDash(ssidText);
        if (TextUtils.isEmpty(ssid)) ssid = "—";
        String summary = "SSID: " + ssid + "   |   Type: " + netType;
        setTextOrDash(activeSummaryText, summary);
    }

    /**
     * Returns the first address of the requested family in list order, or null when the list is
     * null, empty or has none of that family.
     */
    public static String selectAddress(List<LinkAddress> linkAddresses, boolean ipv4) {
        if (linkAddresses == null || linkAddresses.isEmpty()) return null;
        for (LinkAddress la : linkAddresses) {
            if (la == null || la.getAddress() == null) continue;
            String addr = la.getAddress().getHostAddress();
            if (TextUtils.isEmpty(addr)) continue;

            boolean isIpv4 = addr.indexOf(':') < 0;
            if (ipv4 && isIpv4) return addr;

            if (!ipv4 && !isIpv4) {
                // Remove scope id if present, e.g., fe80::abcd%wlan0
                int scopeIdx = addr.indexOf('%');
                // A scope suffix is cut off, so "fe80::1%rmnet0" becomes "fe80::1"; a '%' at index
                // 0 is left in place.
                if (scopeIdx > 0) addr = addr.substring(0, scopeIdx);
                return addr;
            }
        }
        return null;
    }

    /**
     * An empty value is copied as a dash. An exception is printed and no toast is shown.
     */
    public final void copyToClipboard(String label, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "—";
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText(label, value);
                clipboard.setPrimaryClip(clip);
                // The toast reuses the clip label, so copying the SSID shows "SSID copied".
                Toast.makeText(IpNetworkInfoActivity.this, label + " copied", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(IpNetworkInfoActivity.this, "Clipboard not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the exact dash counts as empty, which works because setTextOrDash never leaves an empty
     * string in a field.
     */
    public static boolean isTextEmpty(TextView textView) {
        return textView == null || textView.getText() == null || "—".contentEquals(textView.getText());
    }

    /**
     * Returns the displayed text trimmed, or a dash for a null view, null text or empty text;
     * whitespace-only text comes back as an empty string after trimming.
     */
    public static String getTextOrDash(TextView tv) {
        if (tv == null || tv.getText() == null) return "—";
        String s = tv.getText().toString();
        return TextUtils.isEmpty(s) ? "—" : s.trim();
    }

    /**
     * Null or empty values become a dash, so each field holds either real text or the placeholder
     * that isTextEmpty detects; a null view is ignored.
     */
    public static void setTextOrDash(TextView tv, String value) {
        if (tv != null) tv.setText(TextUtils.isEmpty(value) ? "—" : value);
    }

    public static String buildShareText(IpNetworkInfoActivity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("IP / Network Info").append("\n");
        sb.append("-----------------").append("\n");

        // Summary
        sb.append(getTextOrDash(activity.networkStateText)).append("\n");
        sb.append("Last Updated: ").append(getTextOrDash(activity.lastUpdatedText)).append("\n\n");

        // Wi-Fi
        sb.append("Wi-Fi").append("\n");
        sb.append("SSID: ").append(getTextOrDash(activity.ssidText)).append("\n");
        sb.append("Local IP (LAN): ").append(getTextOrDash(activity.localIpText)).append("\n");
        sb.append("Gateway: ").append(getTextOrDash(activity.gatewayText)).append("\n");
        sb.append("DNS: ").append(getTextOrDash(activity.dnsText)).append("\n");
        sb.append("BSSID: ").append(getTextOrDash(activity.bssidText)).append("\n");
        sb.append("Link Speed: ").append(getTextOrDash(activity.linkSpeedText)).append("\n");
        sb.append("Frequency: ").append(getTextOrDash(activity.frequencyText)).append("\n\n");

        // Mobile
        sb.append("Mobile Network").append("\n");
        sb.append("Type: ").append(getTextOrDash(activity.mobileTypeText)).append("\n");
        sb.append("Local IP (Mobile): ").append(getTextOrDash(activity.mobileIpText)).append("\n\n");

        // Public IP
        sb.append("Public IP").append("\n");
        sb.append("Public IP: ").append(getTextOrDash(activity.publicIpText)).append("\n\n");

        // More
        sb.append("More").append("\n");
        sb.append("IPv6: ").append(getTextOrDash(activity.ipv6Text)).append("\n");
        // The last line has no trailing newline, so the text ends right after the interface name.
        sb.append("Interface: ").append(getTextOrDash(activity.interfaceText));
        return sb.toString();
    }
}
