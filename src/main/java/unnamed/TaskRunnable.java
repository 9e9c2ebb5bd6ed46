package unnamed;

import android.content.SharedPreferences;
import android.media.AudioTrack;

import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.tools.calc.ScientificCalculatorActivity;
import com.torlarex.unitconverter.tools.morse.MorseActivity;
import com.torlarex.unitconverter.tools.network.IpInfoActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs one of 26 jobs chosen by taskId. The target must be of the type that case casts to, or
 * run() throws ClassCastException. Any id outside 0 to 25 takes the default branch.
 */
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
                    // Fetches the ad configuration with a 10 s connect timeout and a 15 s read
                    // timeout.
                    HttpURLConnection httpURLConnection2 = (HttpURLConnection) new URL("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/ad_config_v3.json?alt=media").openConnection();
                    httpURLConnection = httpURLConnection2;
                    httpURLConnection2.setConnectTimeout(10000);
                    httpURLConnection2.setReadTimeout(15000);
                    // Any status other than 200 leaves str null, so the stored configuration stays
                    // as it was.
                    if (httpURLConnection2.getResponseCode() == 200) {
                        StringBuilder sb = new StringBuilder();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection2.getInputStream(), StandardCharsets.UTF_8));
                        while (true) {
                            try {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                // Lines are joined without separators. JSON treats the dropped
                                // line breaks as whitespace.
                                sb.append(readLine);
                            } catch (Throwable th2) {
                                try {
                                    bufferedReader.close();
                                } catch (Throwable th3) {
                                    th2.addSuppressed(th3);
                                }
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
                    // Exceptions end the task quietly without touching the configuration. Errors
                    // are rethrown after the disconnect.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Throwable th4) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw th4;
                }
                // The body and its fetch time are saved, and the in-memory config replaced, only
                // when it parses. A null parse result leaves both untouched.
                if (str != null) {
                    AdConfig adConfig = AdConfigs.parseConfig(str);
                    if (adConfig != null) {
                        sharedPreferences.edit().putString("ad_config_json", str).putLong("ad_config_fetched_at", System.currentTimeMillis()).apply();
                        AdConfigs.config = adConfig;
                        break;
                    }
                }
                break;
            case 5:
                FragmentManager registry = ((CategoryGridFragment) target).getChildFragmentManager();
                // The dialog is shown only while state is not yet saved and no fragment already
                // has that tag, so repeated posts don't stack dialogs.
                if (!registry.isStateSaved() && registry.findFragmentByTag("crisp_scan_promo") == null) {
                    new PromoDialog().show(registry, "crisp_scan_promo");
                }
                break;
            case 11:
                PurchaseManager purchaseManager = (PurchaseManager) target;
                BillingClient billingConnection = (BillingClient) purchaseManager.billingClient;
                // Connects only when the billing client is not ready. A ready client makes this a
                // no-op.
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
                IpInfoActivity ipInfoActivity = (IpInfoActivity) target;
                String str2 = null;
                HttpURLConnection httpURLConnection3 = null;
                try {
                    // Reads only the first line of the response, with 6 s timeouts for both
                    // connecting and reading.
                    HttpURLConnection httpURLConnection4 = (HttpURLConnection) new URL("https://api.ipify.org").openConnection();
                    httpURLConnection3 = httpURLConnection4;
                    httpURLConnection4.setConnectTimeout(6000);
                    httpURLConnection4.setReadTimeout(6000);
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
                    // On an exception str2 stays null. That null is still posted, so the activity
                    // always receives a result.
                    if (httpURLConnection3 != null) {
                        httpURLConnection3.disconnect();
                    }
                } catch (Throwable th8) {
                    if (httpURLConnection3 != null) {
                        httpURLConnection3.disconnect();
                    }
                    throw th8;
                }
                ipInfoActivity.uiHandler.post(new ActivityTaskRunnable(ipInfoActivity, 7, str2));
                break;
            case 17:
                MetronomePlayer player = (MetronomePlayer) target;
                AudioTrack audioTrack = null;
                try {
                    // Plays until playing is cleared or the thread is interrupted. Each beat is a
                    // tone followed by silence, adding up to one beat of samples.
                    audioTrack = MetronomePlayer.createTrack();
                    audioTrack.play();
                    short[] tone = MetronomePlayer.createTone(1000);
                    short[] accentTone = MetronomePlayer.createTone(1500);
                    int i5 = 0;
                    while (player.playing && !Thread.currentThread().isInterrupted()) {
                        // The first beat of a bar gets the 1500 tone when the bar has more than
                        // one beat. Every other beat gets the 1000 tone.
                        short[] sArr = (player.beatsPerBar <= 1 || i5 != 0) ? tone : accentTone;
                        // 44100 samples per second * 60 seconds, divided by beats per minute
                        int i6 = 2646000 / player.bpm;
                        ChainedCallbackHandler beatListener = player.beatListener;
                        if (beatListener != null) {
                            player.handler.post(new BeatTaskRunnable(i5, 3, beatListener));
                        }
                        audioTrack.write(sArr, 0, sArr.length);
                        // Silence fills the rest of the beat. At 120 bpm a beat is 22050 samples,
                        // so after an n-sample tone, 22050 minus n zero samples are written in
                        // chunks of at most 1024. A negative remainder writes nothing.
                        int length = i6 - sArr.length;
                        short[] sArr2 = new short[1024];
                        // Checking playing for each chunk lets a stop take effect in the middle of
                        // a beat.
                        while (length > 0 && player.playing) {
                            int min2 = Math.min(length, 1024);
                            audioTrack.write(sArr2, 0, min2);
                            length -= min2;
                        }
                        // bpm and beatsPerBar must be non-zero. A zero throws ArithmeticException,
                        // which the handler below turns into playing = false.
                        i5 = (i5 + 1) % player.beatsPerBar;
                    }
                } catch (RuntimeException unused4) {
                    // Any runtime failure stops playback, and the track is still released below.
                    player.playing = false;
                } catch (Throwable th9) {
                    if (audioTrack != null) {
                        try {
                            audioTrack.pause();
                            audioTrack.flush();
                        } catch (IllegalStateException unused5) {
                        }
                        audioTrack.release();
                    }
                    throw th9;
                }
                // pause and flush throw IllegalStateException on an uninitialized track. That
                // exception is ignored so that release still runs.
                if (audioTrack != null) {
                    try {
                        audioTrack.pause();
                        audioTrack.flush();
                    } catch (IllegalStateException unused3) {
                    }
                    audioTrack.release();
                }
                break;
            case 18:
                ((MorseActivity) ((ChainedCallbackHandler) target).target).playButton.setText(R.string.morse_play);
                break;
            case 21:
                ((ScientificCalculatorActivity) target).displayScroll.fullScroll(66);
                break;
            case 23:
                SubscribeActivity subscribeActivity = (SubscribeActivity) target;
                int[] iArr = SubscribeActivity.FEATURE_ICONS;
                subscribeActivity.updateUi();
                break;
        }
    }
}
