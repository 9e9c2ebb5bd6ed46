package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;

/**
 * Base of the current version's sensor tools: sets the screen's layout, toolbar title and back,
 * and listens to the sensors it names while the screen is in the foreground.
 */
public abstract class SensorActivity extends ContextHost implements SensorEventListener {

    public SensorManager sensorManager;

    public abstract int getLayoutId();

    public abstract int[] getSensorTypes();

    /** The root view that is padded by the system bars. */
    public abstract int getContentId();

    public abstract int getTitleId();

    public int getSensorDelay() {
        return SensorManager.SENSOR_DELAY_UI;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        CalcConstants.applyInsets(this, findViewById(getContentId()));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleId());
        toolbar.setNavigationOnClickListener(v -> finish());

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        for (int type : getSensorTypes()) {
            if (sensorManager.getDefaultSensor(type) == null) {
                Toast.makeText(this, R.string.sensor_not_available, Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (int type : getSensorTypes()) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, getSensorDelay());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
