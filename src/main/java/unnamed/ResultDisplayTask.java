package unnamed;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.internetspeed.InternetSpeedActivity;

/**
 * Shows a measured value on the speed-test screen: kind 0 the ping and jitter, 1 the download and
 * 2 the upload speed (value in Mbps), 3 the end of a run (the download speed stays on the dial,
 * and a completed run is kept in the history), 4 a live reading on the dial.
 */
public final class ResultDisplayTask implements Runnable {

    public final InternetSpeedActivity activity;
    public final double value;
    public final int kind;

    public ResultDisplayTask(InternetSpeedActivity activity, double value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    private String mbps(double speed) {
        return activity.speedFormat.format(speed) + " Mbps";
    }

    private String ms(double time) {
        // -1 means the server never answered
        return time >= 0 ? activity.speedFormat.format(time) + " ms" : "—";
    }

    @Override
    public void run() {
        InternetSpeedActivity a = activity;
        switch (kind) {
            case 0:
                a.pingText.setText(ms(value));
                a.jitterText.setText(ms(a.jitterMs));
                return;
            case 1:
                a.downloadText.setText(mbps(value));
                a.currentValueText.setText(a.speedFormat.format(value));
                return;
            case 2:
                a.uploadText.setText(mbps(value));
                a.currentValueText.setText(a.speedFormat.format(value));
                return;
            case 3:
                a.currentValueText.setText(a.speedFormat.format(value));
                if (a.cancelled.get()) {
                    return;
                }
                a.statusText.setText(R.string.speed_completed);
                a.saveHistory();
                return;
            default:
                a.currentValueText.setText(a.speedFormat.format(value));
        }
    }
}
