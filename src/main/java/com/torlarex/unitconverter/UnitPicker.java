package com.torlarex.unitconverter;

import android.view.View;

/**
 * A converter of the oldest version with a unit picker dialog whose radio buttons carry their row
 * index as id.
 */
public interface UnitPicker {

    void onRadioButtonClickFrom(View radio);

    void onRadioButtonClickTo(View radio);

    /** Recomputes the result from the input and the chosen units. */
    void updateResult();
}
