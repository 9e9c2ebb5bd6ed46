package unnamed;

import com.torlarex.unitconverter.tools.internetspeed.InternetSpeedActivity;

/**
 * Shows a text on the speed-test screen: kind 0 in the status line (and as a line of the log),
 * kind 1 as the phase (ping, download, upload).
 */
public final class StatusUpdate implements Runnable {

    public final InternetSpeedActivity activity;
    public final String text;
    public final int kind;

    public StatusUpdate(InternetSpeedActivity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            activity.phaseText.setText(text);
            return;
        }
        activity.statusText.setText(text);
        CharSequence log = activity.logText.getText();
        activity.logText.setText(log.length() == 0 ? text : log + "\n" + text);
    }
}
