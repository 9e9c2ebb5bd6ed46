/*
 * Holds everything needed to build an ad web view and makes a new one on each get call. get wraps
 * the context, builds an AdWebViewCore from the stored dependencies, wraps it in an AdWebView with
 * the host settings, and attaches a web client from ErrorReporter.INSTANCE.webClients plus an
 * AdChromeClient. Traffic the thread makes during construction carries a stats tag that finally
 * clears, even when construction throws.
 */
package unnamed;

import android.content.Context;
import android.net.TrafficStats;

public final class WebViewFactory implements InstanceFactory {
    public final Context context;
    public final WebBridge bridge;
    public final String url;
    public final boolean incognito;
    public final boolean preferOffline;
    public final ResourceLoader loader;
    public final WebClientConfig client;
    public final CacheManager cacheManager;
    public final SessionStore sessionStore;
    public final StorageHandle storage;
    public final InterceptorChain interceptors;
    public final RequestThrottle rateLimiter;
    public final MetricsRecorder metrics;
    public final WebLogger logger;
    public final AdsHost settings;
    public final UriHandler uriHandler;

    public WebViewFactory(Context context, WebBridge bridge, String url, boolean incognito, boolean preferOffline, ResourceLoader loader, WebClientConfig client, CacheManager cacheManager, SessionStore sessionStore, StorageHandle storage, InterceptorChain interceptors, RequestThrottle rateLimiter, MetricsRecorder metrics, WebLogger logger, AdsHost settings, UriHandler uriHandler) {
        this.context = context;
        this.bridge = bridge;
        this.url = url;
        this.incognito = incognito;
        this.preferOffline = preferOffline;
        this.loader = loader;
        this.client = client;
        this.cacheManager = cacheManager;
        this.sessionStore = sessionStore;
        this.storage = storage;
        this.interceptors = interceptors;
        this.rateLimiter = rateLimiter;
        this.metrics = metrics;
        this.logger = logger;
        this.settings = settings;
        this.uriHandler = uriHandler;
    }

    @Override
    public final Object get() {
        try {
            // The tag applies to sockets the current thread opens until it is cleared.
            TrafficStats.setThreadStatsTag(0x108);
            // read for its side effect of initializing AdWebViewCore
            int instanceCount = AdWebViewCore.instanceCount;
            WebViewContext viewContext = new WebViewContext(context);
            viewContext.setBaseContext(context);
            // this.client is the stored WebClientConfig; the local named client is the new core,
            // which shadows the field.
            AdWebViewCore client = new AdWebViewCore(viewContext, bridge, url, incognito, loader, this.client, cacheManager, sessionStore, storage, interceptors, rateLimiter, metrics, logger);
            AdWebView view = new AdWebView(client, settings);
            // preferOffline and uriHandler reach only this web client, not the core.
            view.setWebViewClient(ErrorReporter.INSTANCE.webClients.createClient(view, interceptors, preferOffline, uriHandler));
            view.setWebChromeClient(new AdChromeClient(view));
            return view;
        } finally {
            TrafficStats.clearThreadStatsTag();
        }
    }
}
