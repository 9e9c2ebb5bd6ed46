package com.torlarex.unitconverter.units;

import android.os.AsyncTask;

import com.edsdev.jconvert.persistence.DataLoader;
import com.torlarex.unitconverter.ads.AdManager;

/**
 * Loads the JConvert conversion types off the main thread (unless they are cached already), then
 * sets up the US volume screen. The cached path closes the screen's loading dialog.
 */
public class VolumeUnitsLoadTask extends AsyncTask<Void, Void, Void> {

    private final VolumeCommonActivity activity;
    private final boolean cached;

    public VolumeUnitsLoadTask(VolumeCommonActivity activity, boolean cached) {
        this.activity = activity;
        this.cached = cached;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (ConversionCache.conversionTypes == null) {
            ConversionCache.conversionTypes = new DataLoader().loadData();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (cached && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.findVolumeConversionType();
        activity.loadLastUnits();
        activity.loadDecimalFormat();
        activity.setupView();
        if (!AdManager.adsRemoved) {
            activity.showAd();
        }
    }
}
