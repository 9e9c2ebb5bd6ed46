/*
 * Places the older units widget through Robolectric's ShadowAppWidgetManager, taps its arrows and
 * checks the category and unit labels it redraws. A tap on the widget body must open the converter
 * with the shown category and to unit. The second test seeds the widget's preference file at the
 * last weight unit and checks that stepping forward does not wrap around.
 */
package com.torlarex.unitconverter.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.units.UnitConvertActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The older units widget, placed and tapped as on a home screen. */
@RunWith(RobolectricTestRunner.class)
public class UnitsWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void drawEachUpdateAnew() {
        // Each update draws the widget anew from what the provider sent, as a launcher does.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private void tap(int widgetId, int viewId) {
        ((View) widgets.getViewFor(widgetId).findViewById(viewId)).performClick();
        // Drains the main looper so the click's broadcast reaches the provider and its redraw
        // lands before the next read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrowsStepCategoryAndUnitsAgainAndAgainAndTheWidgetOpensItsConverter() {
        int id = widgets.createWidget(UnitsWidgetProviders.class, R.layout.widget_units);
        assertEquals("Temperature", text(id, R.id.tv_widget_category_name));
        // A new widget with no saved choice starts on Temperature with Celsius as from.
        assertEquals("1 °C", text(id, R.id.tv_widget_from_unit_short));

        tap(id, R.id.iv_widget_unit_next);
        tap(id, R.id.iv_widget_to_unit_next);
        // Per these asserts, the arrow with the unit_next id steps the category, moving it from
        // Temperature to Weight.
        assertEquals("Weight", text(id, R.id.tv_widget_category_name));
        assertEquals("1 kg", text(id, R.id.tv_widget_from_unit_short));
        // The to step lands on milligram: 1 kg is 10^6 mg, shown as 1E06.
        assertEquals("1E06 mg", text(id, R.id.tv_widget_to_unit_short));
        assertEquals("milligram", text(id, R.id.tv_widget_to_unit_name));

        tap(id, R.id.iv_widget_to_unit_prev);
        // Stepping back from milligram lands on gram: 1 kg is 10^3 g, shown as 1E03.
        assertEquals("1E03 g", text(id, R.id.tv_widget_to_unit_short));

        tap(id, R.id.ll_widget_unit_parent);
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(UnitConvertActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("unit_position", -1));
        // The extras give category position 1 (Weight) and to unit 1, the gram now shown.
        assertEquals(1, opened.getIntExtra("to_unit_number", -1));
    }

    @Test
    public void nextAtTheLastUnitOfTheTableStaysThere() {
        String[] weights = unnamed.UnitCategory.get(1).codes;
        // The saved category and from index are written before the widget is placed, so its first
        // update starts on the last weight unit.
        app.getSharedPreferences("unitWidgetPrefFile", Context.MODE_PRIVATE).edit()
                .putInt("selected_unit_category_position", 1)
                .putInt("selected_unit_from_position", weights.length - 1).apply();
        int id = widgets.createWidget(UnitsWidgetProviders.class, R.layout.widget_units);
        tap(id, R.id.iv_widget_from_unit_next);
        // From next at the last index leaves the from unit unchanged, with no wrap to the first
        // unit.
        assertEquals("1 " + weights[weights.length - 1], text(id, R.id.tv_widget_from_unit_short));
        // The to label shows one of that last unit expressed in kg.
        assertEquals("1.99E30 kg", text(id, R.id.tv_widget_to_unit_short));
    }
}
