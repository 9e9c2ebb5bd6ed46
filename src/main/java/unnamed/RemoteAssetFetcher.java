/*
 * Resolves an asset request by asking a cache service for a stored response and turning the reply
 * into HttpHeaders. resolve copies the request headers into parallel arrays and connects a service
 * client on the shared looper thread. It then chains the cache call onto the connection future,
 * applies a timeout read from the ads flags, and blocks until a file descriptor arrives. parse
 * reads a length-prefixed marshalled parcel from that descriptor, rebuilds the response, and maps
 * it to a status code, body data, headers and a not-modified flag. Null is returned on
 * interruption, failure of the chained call, missing or unreadable data, or header arrays of
 * different lengths, while an error reported by the service is thrown as RemoteCacheException.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.SystemClock;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Fetches assets from a remote cache.
 */
public final class RemoteAssetFetcher implements ResultResolver {
    /**
     * Replaced with a newly connected client on every resolve call; volatile, so other threads
     * read the latest one.
     */
    public volatile Object serviceClient;
    /**
     * Either a Context or, from the no-argument constructor, a CopyOnWriteArraySet. resolve casts
     * it to Context, so resolve needs an instance built with the Context constructor.
     */
    public final Object context;

    public RemoteAssetFetcher() {
        context = new CopyOnWriteArraySet<>();
    }

    /**
     * Create a new fetcher with the given context.
     *
     * @param context A {@link Context} for connecting the service client.
     */
    public RemoteAssetFetcher(Context context) {
        this.context = context;
    }

    @Override
    public HttpHeaders resolve(AssetRequest docRequest) throws RemoteCacheException {
        Map requestHeaders = docRequest.getHeaders();
        // Parallel arrays: the header at index i has its name in headerNames[i] and its value in
        // headerValues[i], in the map's iteration order.
        String[] headerNames = new String[requestHeaders.size()];
        String[] headerValues = new String[headerNames.length];
        int i = 0;
        for (Map.Entry requestHeader : (Set<Map.Entry>) requestHeaders.entrySet()) {
            headerNames[i] = (String) requestHeader.getKey();
            // Each key and value is cast to String.
            headerValues[i] = (String) requestHeader.getValue();
            i++;
        }

        RemoteCacheRequest serviceReq = new RemoteCacheRequest(docRequest.url, headerNames, headerValues);

        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the logged
        // duration.
        long startTime = SystemClock.elapsedRealtime();
        ParcelFileDescriptor descriptor;
        try {
            ResultFuture serviceFuture =
                    new ResultFuture();
            CallbackAdapter connectionCallbacks =
                    new CallbackAdapter(this, serviceFuture,
                            8, false);
            FailureCallbackAdapter connectionFailedListener = new FailureCallbackAdapter(this,
                    21, serviceFuture);
            Context baseContext = (Context) context;
            Looper looper = AppGlobals.instance.looperThread.getLooper();
            // The application context is preferred, and the given context is used only when no
            // application context is available.
            Context applicationContext = baseContext.getApplicationContext();
            serviceClient = new CacheServiceClient(
                    applicationContext != null ? applicationContext : baseContext, looper,
                    166,
                    /* connectedListener= */ connectionCallbacks,
                    /* connectionFailedListener= */ connectionFailedListener);
            ((CacheServiceClient) serviceClient).connect();
            // The cache call runs only after serviceFuture completes, and it uses the request
            // prepared above.
            ChainedFuture serviceFutureC2dm =
                    FutureUtils.transformAsync(
                            serviceFuture,
                            new RemoteCacheCall(this, serviceReq),
                            Dispatchers.primary);
            // The timeout in milliseconds is read from the flags on each call.
            TimeoutFuture serviceFutureSettings =
                    FutureUtils.withTimeout(serviceFutureC2dm,
                            ((Integer)
                                    AdsSettings.instance.flags.get(
                                            AdsFlagKeys.remoteCacheTimeoutMs)).intValue(),
                            TimeUnit.MILLISECONDS, Dispatchers.scheduled);
            // The listener runs on the primary dispatcher once the timed future completes.
            serviceFutureSettings.addListener(new TaskRunnable(18, this), Dispatchers.primary);
            // Blocks the calling thread until the descriptor arrives or the future fails.
            descriptor = (ParcelFileDescriptor) serviceFutureSettings.get();
        } catch (InterruptedException | ExecutionException interruptedException) {
            // Interruption or a failure of the chained call yields null rather than an exception.
            return null;
        } finally {
            // The finally block runs on both paths, so the duration is logged for failures too.
            long duration = (SystemClock.elapsedRealtime() - startTime);
            LogUtil.debug("Http assets remote cache took " + duration + "");
        }
        // Reached only after get succeeded. The descriptor may still be null, and parse handles
        // that case.
        return parse(descriptor);
    }

    private HttpHeaders parse(
            ParcelFileDescriptor parcelFileDescriptor) throws RemoteCacheException {
        Parcelable.Creator<RemoteCacheResponse> creator = RemoteCacheResponse.CREATOR;
        RemoteCacheResponse response = null;
        if (parcelFileDescriptor == null) {
            LogUtil.warn("File descriptor is empty, returning null.");
        } else {
            // The payload is a length-prefixed marshalled parcel.
            DataInputStream stream = new DataInputStream(
                    new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor));
            // Declared outside the try so that unmarshall uses the same length that was read.
            int length = 0;
            byte[] bytes = null;
            try {
                // The first four bytes are a big-endian int giving the payload size; for example,
                // 00 00 01 00 means 256 bytes follow.
                length = stream.readInt();
                byte[] buffer = new byte[length];
                // readFully throws EOFException if the stream ends early, which leaves bytes null.
                stream.readFully(buffer, 0, length);
                bytes = buffer;
            } catch (IOException e) {
                LogUtil.error("Could not read from parcel file descriptor", e);
            } finally {
                // Closing the stream also closes the descriptor through AutoCloseInputStream.
                IoUtils.closeQuietly(stream);
            }
            if (bytes != null) {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.unmarshall(bytes, 0, length);
                    // unmarshall leaves the position at the end, so the parcel is rewound for
                    // createFromParcel to read from the start.
                    parcel.setDataPosition(0);
                    response = creator.createFromParcel(parcel);
                } finally {
                    // The parcel goes back to the pool even if building the response throws.
                    parcel.recycle();
                }
            }
        }
        if (response == null) {
            return null;
        }
        // A failure reported by the service becomes an exception instead of null, so callers can
        // tell it apart from an empty reply.
        if (response.hasException) {
            throw new RemoteCacheException(response.exceptionMessage);
        }
        String[] headerNames = response.headerNames;
        String[] headerValues = response.headerValues;

        // With different counts, names and values cannot be paired, so the response is dropped.
        if (headerNames.length != headerValues.length) {
            return null;
        }
        HashMap responseHeaders =
                new HashMap<>();
        // If a header name repeats, the last value wins, since a later put overwrites an earlier
        // one.
        for (int i = 0; i < headerNames.length; i++) {
            responseHeaders.put(headerNames[i], headerValues[i]);
        }
        List headerList = HttpHeaders.toHeaderList(responseHeaders);
        return new HttpHeaders(response.statusCode,
                response.data, responseHeaders, headerList, response.notModified);
    }
}
