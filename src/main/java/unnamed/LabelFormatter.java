/*
 * Turns a SensorManager accuracy code into readable text after a given prefix.
 */
package unnamed;

import android.hardware.SensorManager;

/** Names a sensor accuracy after a prefix, e.g. "Sensor accuracy: Low". */
public final class LabelFormatter {

    private LabelFormatter() {
    }

    /**
     * For example, SENSOR_STATUS_ACCURACY_MEDIUM with the prefix "Sensor accuracy: " gives "Sensor
     * accuracy: Medium".
     */
    public static String format(int accuracy, String prefix) {
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_NO_CONTACT:
                return prefix + "No contact";
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                return prefix + "Unreliable";
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                return prefix + "Low";
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                return prefix + "Medium";
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                return prefix + "High";
            default:
                // A code outside the five known ones is shown as its number, so 7 gives "Sensor
                // accuracy: 7".
                return prefix + accuracy;
        }
    }
}
