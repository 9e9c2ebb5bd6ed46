package unnamed;

import com.torlarex.unitconverter.tools.lightmeter.LightMeterActivity;

/**
 * Shows one light reading of the older light meter on the main thread: the lux value, the
 * session's min, average and max (NaN shows as a dash) and the kind of light it matches.
 */
public final class SensorUiRunnable implements Runnable {

    public final LightMeterActivity activity;
    public final float lux;
    public final float min;
    public final float avg;
    public final float max;

    public SensorUiRunnable(LightMeterActivity activity, float lux, float min, float avg, float max) {
        this.activity = activity;
        this.lux = lux;
        this.min = min;
        this.avg = avg;
        this.max = max;
    }

    public String format(float value) {
        return Float.isNaN(value) ? "—" : activity.luxFormat.format(value) + " lx";
    }

    /** The kind of light, after the ranges of the screen's exposure guidance. */
    public static String environment(float lux) {
        if (lux <= 1f) {
            return "Starlight / street lighting";
        } else if (lux <= 50f) {
            return "Office / indoor ambient";
        } else if (lux <= 300f) {
            return "Cloudy day outdoors";
        } else if (lux <= 10000f) {
            return "Sunlight / shade";
        }
        return "Direct sunlight";
    }

    @Override
    public void run() {
        activity.luxText.setText(format(lux));
        activity.minLuxText.setText(format(min));
        activity.avgLuxText.setText(format(avg));
        activity.maxLuxText.setText(format(max));
        activity.environmentText.setText(environment(lux));
    }
}
