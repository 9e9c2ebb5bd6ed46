package unnamed;

import com.torlarex.unitconverter.start.StartActivity;

/** Posted by the older launcher a second after it shows: asks for ads consent, then goes Home. */
public final class PrepareAdsTask implements Runnable {
    public final StartActivity activity;

    public PrepareAdsTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StartActivity.prepareAds(activity);
    }
}
