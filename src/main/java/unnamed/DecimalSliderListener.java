package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.settings.SettingsActivity;

/**
 * The decimal places slider of the settings: stores the places (0-10) in the file the converters
 * read and shows them beside the slider.
 */
public final class DecimalSliderListener implements Slider.OnChangeListener {

    public final SettingsActivity activity;
    public final TextView valueView;

    public DecimalSliderListener(SettingsActivity activity, TextView valueView) {
        this.activity = activity;
        this.valueView = valueView;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        int places = Math.round(value);
        activity.getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE).edit()
                .putInt("decimal_places_value", places).apply();
        valueView.setText(activity.getString(R.string.decimal_places_value, places));
    }
}
