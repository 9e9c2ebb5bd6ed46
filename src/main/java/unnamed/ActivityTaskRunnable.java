package unnamed;

import com.torlarex.unitconverter.tools.ipnetworkinfo.IpNetworkInfoActivity;

/**
 * Hands a background lookup's answer to its screen on the main thread: kind 7, the public IP
 * (null when the lookup failed) to the IP and network info screen.
 */
public final class ActivityTaskRunnable implements Runnable {

    public final IpNetworkInfoActivity activity;
    public final int kind;
    public final String value;

    public ActivityTaskRunnable(IpNetworkInfoActivity activity, int kind, String value) {
        this.activity = activity;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.showPublicIp(value);
        }
    }
}
