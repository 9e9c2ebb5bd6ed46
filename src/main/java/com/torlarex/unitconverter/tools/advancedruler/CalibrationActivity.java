/*
 * Shows a calibration input screen whose confirm button hands the activity and its text field to
 * CalibrationSaveListener. The layout's TextInputLayout is first recoloured through reflection; a
 * failure there is only logged, while any other creation error finishes the activity.
 */
package com.torlarex.unitconverter.tools.advancedruler;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.torlarex.unitconverter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

import unnamed.CalibrationSaveListener;

public class CalibrationActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_calibration);
            Button confirm = (Button) findViewById(R.id.confirmButton);
            TextInputLayout input = (TextInputLayout) findViewById(R.id.tip_input);
            TextInputEditText edit = (TextInputEditText) findViewById(R.id.input);
            // The colour is held in a private field of TextInputLayout, so it is set through reflection
            try {
                // Looks up the field named j3 declared on TextInputLayout itself; if none exists,
                // NoSuchFieldException is caught and the default colour stays.
                Field mFocusedTextColor = TextInputLayout.class.getDeclaredField("j3");
                mFocusedTextColor.setAccessible(true);
                // The resolved colour int is boxed for Field.set, so a field of another type
                // throws and is caught below.
                mFocusedTextColor.set(input, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            confirm.setOnClickListener(new CalibrationSaveListener(this, edit));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
