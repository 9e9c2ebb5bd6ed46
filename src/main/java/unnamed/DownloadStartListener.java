/*
 * WebView download-start listener used through one shared INSTANCE. Its callback reads the host's
 * static download state.
 */
package unnamed;

import android.webkit.DownloadListener;

/**
 * Has no fields, so the single shared INSTANCE can be registered on any number of WebViews.
 */
public final class DownloadStartListener implements DownloadListener {
    public static final DownloadStartListener INSTANCE = new DownloadStartListener();

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                      long contentLength) {
        int state = WebViewHost.downloadState;
    }
}
