/*
 * Runs one phase of the speed test screen, chosen at construction. Phase 0 measures ping, download
 * and upload in order on the running thread and hands every UI change to the activity's postToUi;
 * phase 1 restores the start button label, and any other phase shows the failure text.
 */
package unnamed;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.internetspeed.InternetSpeedActivity;

public final class SpeedTestTask implements Runnable {
    public final int phase;
    public final InternetSpeedActivity activity;

    public SpeedTestTask(InternetSpeedActivity activity, int i) {
        this.phase = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int i = this.phase;
        InternetSpeedActivity speedTestActivity = this.activity;
        switch (i) {
            case 0: {
                final int marker = InternetSpeedActivity.STATE_IDLE;
                Runnable task;
                try {
                    try {
                        speedTestActivity.postToUi(new StatusUpdate(speedTestActivity, speedTestActivity.getString(R.string.speed_phase_ping), 1));
                        final double pingMs = speedTestActivity.measurePing();
                        speedTestActivity.postToUi(new ResultDisplayTask(speedTestActivity, pingMs, 0));
                        speedTestActivity.postToUi(new StatusUpdate(speedTestActivity, speedTestActivity.getString(R.string.speed_phase_down), 1));
                        final double downMbps = speedTestActivity.measureDownload();
                        speedTestActivity.postToUi(new ResultDisplayTask(speedTestActivity, downMbps, 1));
                        speedTestActivity.postToUi(new StatusUpdate(speedTestActivity, speedTestActivity.getString(R.string.speed_phase_up), 1));
                        final double upMbps = speedTestActivity.measureUpload();
                        speedTestActivity.postToUi(new ResultDisplayTask(speedTestActivity, upMbps, 2));
                        // After upload, the download figure is posted once more with display index
                        // 3.
                        speedTestActivity.postToUi(new ResultDisplayTask(speedTestActivity, downMbps, 3));
                    } catch (Exception e) {
                        // Any Exception stops the remaining measurements and queues the failure
                        // phase; the button reset below still runs.
                        speedTestActivity.postToUi(new SpeedTestTask(speedTestActivity, 2));
                    }
                } catch (Throwable th) {
                    // Errors and other non-Exception throwables also queue the button reset before
                    // being rethrown, so phase 1 is posted in every outcome.
                    task = new SpeedTestTask(speedTestActivity, 1);
                    speedTestActivity.postToUi(task);
                    throw th;
                }
                // Reached after success or a caught Exception; in the latter case it is posted
                // after the failure phase.
                task = new SpeedTestTask(speedTestActivity, 1);
                speedTestActivity.postToUi(task);
                break;
            }
            case 1: {
                speedTestActivity.startButton.setText(R.string.speed_start);
                break;
            }
            default: {
                speedTestActivity.statusText.setText(R.string.speed_failed);
                break;
            }
        }
    }
}
