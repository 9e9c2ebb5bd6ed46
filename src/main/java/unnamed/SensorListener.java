/*
 * Adapts the Android sensor callback so subclasses implement only onEvent, which gets every sensor
 * change. Accuracy changes are ignored, and neither callback can be overridden.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorListener implements SensorEventListener {
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
	@Override
	public final void onSensorChanged(SensorEvent event) {
        onEvent(event);
    }
	public abstract void onEvent(SensorEvent event);
}
