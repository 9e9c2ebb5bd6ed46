package unnamed;

import com.torlarex.unitconverter.tools.siren.PersonalSafetySirenActivity;

/** Runs once the stop button has been held long enough: stops the siren. */
public final class SirenCallback implements Runnable {

    public final PersonalSafetySirenActivity activity;

    public SirenCallback(PersonalSafetySirenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingCallback = null;
        activity.stopSiren();
    }
}
