/*
 * Runs one of several unrelated jobs chosen by taskId, casting target to the type that job
 * expects. An id with no case does nothing, and a target of the wrong type fails with
 * ClassCastException. Ids 1 and 14 make blocking HTTP requests, so they have to run off the main
 * thread; id 14 hands its result back through the activity's UI handler. The other ids do short UI
 * or billing steps: showing a promo dialog once, connecting billing, clearing price labels,
 * resetting a button label, scrolling a display and refreshing the subscribe screen.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.tools.ipnetworkinfo.IpNetworkInfoActivity;
import com.torlarex.unitconverter.tools.morse.MorseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public TaskRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 1:
                SharedPreferences sharedPreferences = (SharedPreferences) target;
                String str = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    // The endpoint can be replaced through the uc.url.adconfig system property;
                    // connecting waits up to 10 s and each read up to 15 s.
                    HttpURLConnection httpURLConnection2 = (HttpURLConnection) new URL(System.getProperty("uc.url.adconfig", "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/ad_config_v3.json?alt=media")).openConnection();
                    httpURLConnection = httpURLConnection2;
                    httpURLConnection2.setConnectTimeout(10000);
                    httpURLConnection2.setReadTimeout(15000);
                    // Only a 200 response is read; any other status leaves str null, so nothing
                    // below is stored.
                    if (httpURLConnection2.getResponseCode() == 200) {
                        StringBuilder sb = new StringBuilder();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection2.getInputStream(), StandardCharsets.UTF_8));
                        while (true) {
                            try {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                // readLine drops line terminators, so a multi-line body is joined
                                // without line breaks.
                                sb.append(readLine);
                            } catch (Throwable th2) {
                                try {
                                    bufferedReader.close();
                                } catch (Throwable th3) {
                                    th2.addSuppressed(th3);
                                }
                                // If a read fails, a failure while closing is attached as
                                // suppressed, so the read error still reaches the outer handlers.
                                throw th2;
                            }
                        }
                        bufferedReader.close();
                        str = sb.toString();
                    }
                    if (httpURLConnection2 != null) {
                        httpURLConnection2.disconnect();
                    }
                } catch (Exception unused) {
                    // Any exception, such as a timeout or an I/O error, is swallowed after
                    // disconnecting; str stays null and the current config is left as it is.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Throwable th4) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw th4;
                }
                // Only a body that AdConfigs.parse accepts is cached, so a response it rejects
                // never replaces the stored JSON or the live config.
                if (str != null) {
                    AdConfig adConfig = AdConfigs.parse(str);
                    if (adConfig != null) {
                        // The raw JSON and the fetch time in epoch milliseconds are saved
                        // together; apply writes them asynchronously, while AdConfigs.config
                        // changes at once.
                        sharedPreferences.edit().putString("ad_config_json", str).putLong("ad_config_fetched_at", System.currentTimeMillis()).apply();
                        AdConfigs.config = adConfig;
                        break;
                    }
                }
                break;
            case 5:
                FragmentManager registry = ((CategoryGridFragment) target).getChildFragmentManager();
                // Showing a dialog after the fragment manager has saved state would throw, so the
                // promo is skipped then; the tag lookup stops a second copy from appearing if this
                // runs twice.
                if (!registry.isStateSaved() && registry.findFragmentByTag("crisp_scan_promo") == null) {
                    new PromoDialog().show(registry, "crisp_scan_promo");
                }
                break;
            case 11:
                PurchaseManager purchaseManager = (PurchaseManager) target;
                BillingClient billingConnection = (BillingClient) purchaseManager.billingClient;
                // Starts a connection only when the client is not ready, with DispatchHolder id 6
                // receiving its callbacks; an already-ready client is left alone.
                if (!billingConnection.isReady()) {
                    billingConnection.startConnection(new DispatchHolder(6, purchaseManager));
                    break;
                } else {
                    return;
                }
            case 12:
                ((SubscribeActivity) ((ChainedCallbackHandler) target).target).setPriceLabels((String) null, (String) null);
                break;
            case 14:
                IpNetworkInfoActivity ipInfoActivity = (IpNetworkInfoActivity) target;
                String str2 = null;
                HttpURLConnection httpURLConnection3 = null;
                try {
                    // Public-IP endpoint, replaceable through the uc.url.publicip system property,
                    // with 6 s connect and read timeouts.
                    HttpURLConnection httpURLConnection4 = (HttpURLConnection) new URL(System.getProperty("uc.url.publicip", "https://api.ipify.org")).openConnection();
                    httpURLConnection3 = httpURLConnection4;
                    httpURLConnection4.setConnectTimeout(6000);
                    httpURLConnection4.setReadTimeout(6000);
                    // There is no status check: getInputStream throws for an error status, which
                    // lands in the catch and leaves str2 null.
                    BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(httpURLConnection4.getInputStream(), StandardCharsets.UTF_8));
                    try {
                        str2 = bufferedReader2.readLine();
                    } catch (Throwable th6) {
                        try {
                            bufferedReader2.close();
                        } catch (Throwable th7) {
                            th6.addSuppressed(th7);
                        }
                        throw th6;
                    }
                    bufferedReader2.close();
                    httpURLConnection4.disconnect();
                } catch (Exception unused2) {
                    if (httpURLConnection3 != null) {
                        httpURLConnection3.disconnect();
                    }
                } catch (Throwable th8) {
                    if (httpURLConnection3 != null) {
                        httpURLConnection3.disconnect();
                    }
                    throw th8;
                }
                // Posted even when the lookup fails, so task 7 on the activity then receives null
                // instead of an address.
                ipInfoActivity.uiHandler.post(new ActivityTaskRunnable(ipInfoActivity, 7, str2));
                break;
            case 18:
                ((MorseActivity) ((ChainedCallbackHandler) target).target).playButton.setText(R.string.morse_play);
                break;
            case 21:
                ((CalculatorActivity) target).displayScroll.fullScroll(66);
                break;
            case 23:
                SubscribeActivity subscribeActivity = (SubscribeActivity) target;
                int[] iArr = SubscribeActivity.FEATURE_ICONS;
                subscribeActivity.updateUi();
                break;
        }
    }
}
