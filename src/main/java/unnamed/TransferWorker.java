package unnamed;

import com.torlarex.unitconverter.tools.internetspeed.InternetSpeedActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * One connection of the speed test, until the end time or a stop: kind 0 downloads (the live
 * count goes to the screen's bytesTransferred), kind 1 uploads. Returns the bytes moved. The
 * addresses are read through their settings uc.url.speed.down and uc.url.speed.up.
 */
public final class TransferWorker implements Callable<Long> {

    /** Bytes asked for by one download request, and sent by one upload request. */
    public static final int DOWNLOAD_BYTES = 25_000_000;
    public static final int UPLOAD_BYTES = 1_000_000;

    public final InternetSpeedActivity activity;
    public final long endTime;
    public final int kind;

    public TransferWorker(InternetSpeedActivity activity, long endTime, int kind) {
        this.activity = activity;
        this.endTime = endTime;
        this.kind = kind;
    }

    private boolean going() {
        return System.currentTimeMillis() < endTime && !activity.cancelled.get();
    }

    @Override
    public Long call() {
        long total = 0L;
        byte[] buffer = new byte[64 * 1024];
        byte[] upload = new byte[UPLOAD_BYTES];
        new Random().nextBytes(upload);
        while (going()) {
            HttpURLConnection connection = null;
            try {
                if (kind == 0) {
                    String url = System.getProperty("uc.url.speed.down", "https://speed.cloudflare.com/__down?bytes=") + DOWNLOAD_BYTES;
                    connection = open(url);
                    try (InputStream in = connection.getInputStream()) {
                        int read;
                        while (going() && (read = in.read(buffer)) != -1) {
                            total += read;
                            activity.bytesTransferred.addAndGet(read);
                        }
                    }
                } else {
                    connection = open(System.getProperty("uc.url.speed.up", "https://speed.cloudflare.com/__up"));
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setFixedLengthStreamingMode(upload.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(upload);
                    }
                    // Counted only once the server took the whole body.
                    if (connection.getResponseCode() / 100 == 2) {
                        total += upload.length;
                    }
                }
            } catch (Exception e) {
                // A failed transfer ends this connection; what it moved so far counts.
                return total;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return total;
    }

    private static HttpURLConnection open(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(false);
        connection.setConnectTimeout(6000);
        connection.setReadTimeout(6000);
        return connection;
    }
}
