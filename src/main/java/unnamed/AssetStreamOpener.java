/*
 * Holds an owner (a Context or a ViewCallback) plus several loosely typed slots, and each of the
 * three constructors fills them differently. One keeps a settings singleton. One wires a purchase
 * adapter, a logger and two StreamHandlers built around this instance. One picks a byte table by
 * the running SDK level. openAssetFd opens an asset as a stream and tells the ViewCallback owner
 * to reset when the failure message mentions compression. dispatch runs a DispatchTask on the
 * calling thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

public final class AssetStreamOpener {

    public Object listener;
    public final Object bytes;
    public boolean closed;
    public final Object owner;
    public Object config;
    public Object writeStream;
    public Object readStream;

    public AssetStreamOpener(Context context) {
        this.owner = context;
        bytes = DefaultSettings.INSTANCE;
    }

    public AssetStreamOpener(Context context, PurchaseManager billingClientAdapter, Accumulator googlePlayEventsLoggerAndDestination) {
        int i = ImmutableCollection.databaseNames;
        ConfigHolder configHolder = ConfigHolder.logLock;
        config = configHolder;
        this.owner = context;
        this.bytes = billingClientAdapter;
        listener = googlePlayEventsLoggerAndDestination;

        // The two handlers differ only in the boolean flag: the one built with true becomes
        // readStream and the one with false becomes writeStream. Both receive this after owner,
        // bytes and listener are already set.
        StreamHandler purchaseFlowBackgroundHandler = new StreamHandler(this, true);
        readStream = purchaseFlowBackgroundHandler;
        StreamHandler subscriptionsUpdateBackgroundHandler = new StreamHandler(this, false);
        writeStream = subscriptionsUpdateBackgroundHandler;
    }

    public AssetStreamOpener(AssetManager assetManager, StreamSettings streamSettings, ViewCallback viewCallback, String dir, File file) {
        this.closed = false;
        this.owner = viewCallback;
        this.writeStream = dir;
        this.readStream = file;
        int sdk = Build.VERSION.SDK_INT;

        // SDK 31 and newer share one table, and levels 24 to 30 map to four tables. For example,
        // SDK 29 selects BYTES_API28. Any level below 24 leaves bytes null.
        byte[] versionBytes = sdk >= 31 ? NumberFormatter.BYTES_API31 : switch (sdk) {
            case 24, 25 -> NumberFormatter.BYTES_API24;
            case 26 -> NumberFormatter.BYTES_API26;
            case 27 -> NumberFormatter.BYTES_API27;
            case 28, 29, 30 -> NumberFormatter.BYTES_API28;
            default -> null;
        };
        this.bytes = versionBytes;
    }

    public FileInputStream openAssetFd(AssetManager assetManager, String fileName) throws IOException {
        try {
            AssetFileDescriptor afd = assetManager.openFd(fileName);
            return afd.createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((ViewCallback) this.owner).reset();
            }
            return null;
        }
    }

    /**
     * The task runs inline rather than being posted, so its work finishes before dispatch returns.
     */
    public void dispatch(int i, Serializable bundle) {
        DispatchTask dispatchTask = new DispatchTask(this, i, bundle);
        dispatchTask.run();
    }
}
