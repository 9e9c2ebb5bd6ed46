/*
 * Draws a rate series as a line chart. setData stores the points and asks for a redraw, and onDraw
 * recomputes the y-range from the current list on every frame, maps each point into the padded
 * plot area, then draws the guides, gradient fill, line, last-point dot and labels in that order.
 * The paints are configured once in the constructor from theme colors, with fixed fallbacks;
 * onDraw only changes the fill shader and the label alignment. With fewer than two points, or a
 * view too small for its padding, nothing is drawn beyond the superclass.
 */
package com.torlarex.unitconverter.currency;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.torlarex.unitconverter.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppUtils3;
import unnamed.RatePoint;

/**
 * Minimal line chart for the exchange-rate history.
 * Draws a polyline, a translucent gradient fill, the latest-point dot, and the max/min
 * y-axis labels plus the first/last dates. Colors are resolved from the current theme at
 * construction.
 */
public class ChartView extends View {

    /**
     * Never null, because setData substitutes an empty list, so onDraw can call size() without a
     * check.
     */
    public List<RatePoint> data = java.util.Collections.emptyList();

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept because onDraw derives the fill gradient colors from it on every draw.
     */
    public final int primaryColor;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each theme lookup falls back to the given fixed color when the attribute does not
        // resolve.
        int primary = MaterialColors.getColor(
                /* context= */ getContext(),
                /* attr= */ R.attr.colorPrimary,
                /* defaultColor= */ 0xFF0000FF);
        int onSurfaceVariant = MaterialColors.getColor(
                /* context= */ getContext(),
                /* attr= */ R.attr.colorOnSurfaceVariant,
                /* defaultColor= */ 0xFF888888);
        int border = MaterialColors.getColor(
                /* context= */ getContext(),
                /* attr= */ R.attr.colorBorder,
                /* defaultColor= */ 0xFFCCCCCC);
        this.primaryColor = primary;

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(2.2f));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(primary);

        fillPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(primary);

        labelPaint.setColor(onSurfaceVariant);
        // Sized by scaledDensity (10 sp), so labels follow the user's font scale, while stroke
        // widths use plain density.
        labelPaint.setTextSize(10f * getResources().getDisplayMetrics().scaledDensity);

        gridPaint.setColor(border);
        gridPaint.setStrokeWidth(dpToPx(0.8f));
    }

    public void setData(List<RatePoint> points) {
        // invalidate() only schedules a redraw; onDraw reads the new list then.
        this.data = points == null ? java.util.Collections.emptyList() : points;
        invalidate();
    }

    /**
     * Multiplies by display density; for example, 2.2 dp at density 3 gives 6.6 px.
     */
    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Formats "yyyy-MM-dd" to a short "d MMM" for the axis extremes; falls back to the raw string.
     */
    public static String formatShortDate(String ymd) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d = in.parse(ymd);
            SimpleDateFormat out = new SimpleDateFormat("d MMM", Locale.getDefault());
            out.setTimeZone(TimeZone.getTimeZone("UTC"));
            return out.format(d);
        } catch (Exception ignored) {
            // On any parse failure the raw string is returned, so a malformed date still labels
            // the axis.
            return ymd;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = data.size();
        // A single point would make the x step divide by n - 1 = 0, and a line needs two points.
        if (n < 2) {
            return;
        }

        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (RatePoint p : data) {
            min = Math.min(min, p.value);
            max = Math.max(max, p.value);
        }
        // A flat series has max == min; use a small span around it so the line sits in the
        // middle instead of dividing by zero. Otherwise pad the span so the line never touches
        // the top/bottom.
        double span = max - min;
        if (span <= 0.0) {
            // For a flat series at 80, full = 1.6, so the range becomes 79.2 to 80.8 and the line
            // sits mid-height. An all-zero series gets the range -0.5 to 0.5.
            double full = Math.abs(max) > 0.0 ? Math.abs(max) * 0.02 : 1.0;
            double half = full / 2.0;
            min -= half;
            max += half;
            span = full;
        } else {
            // For min 80 and max 90, pad = 1 gives 79 to 91 and span 12, so a value of 90 lands at
            // (1 - 11/12) * h below topPad.
            double pad = span * 0.10;
            min -= pad;
            max += pad;
            span = max - min;
        }

        float leftPad = dpToPx(10f);
        // The wide right margin holds the max and min labels, which are drawn to the right of the
        // plot.
        float rightPad = dpToPx(56f);
        float topPad = dpToPx(12f);
        float bottomPad = dpToPx(22f);

        float w = getWidth() - leftPad - rightPad;
        float h = getHeight() - topPad - bottomPad;
        // The view must be wider than 66 dp and taller than 34 dp, or there is no plot area.
        if (w <= 0f || h <= 0f) {
            return;
        }

        // Faint horizontal guides: top and bottom.
        float right = leftPad + w;
        canvas.drawLine(leftPad, topPad, right, topPad, gridPaint);
        canvas.drawLine(leftPad, topPad + h, right, topPad + h, gridPaint);
        float bottom = topPad + h;

        Path line = new Path();
        Path fill = new Path();
        for (int i = 0; i < n; i++) {
            // Points are spaced evenly by index, not by date, so missing days leave no visual gap.
            // Index 0 lands on leftPad and index n - 1 lands on right.
            float x = leftPad + (w * i / (float) (n - 1));
            // Inverted because canvas y grows downward: the padded max maps to topPad and the
            // padded min maps to bottom.
            float y = (float) ((1.0 - (data.get(i).value - min) / span) * h + topPad);
            if (i == 0) {
                line.moveTo(x, y);
                // The fill path starts on the baseline, climbs to the first point, follows the
                // line, drops to the baseline at the right edge, and closes along the bottom.
                fill.moveTo(x, bottom);
                fill.lineTo(x, y);
            } else {
                line.lineTo(x, y);
                fill.lineTo(x, y);
            }
        }
        fill.lineTo(right, bottom);
        fill.close();

        // Translucent primary fill under the line.
        int fillTop = (primaryColor & 0x00FFFFFF) | 0x40000000; // ~25% alpha
        // Same RGB as the line with alpha zero, so the CLAMP gradient fades from the top of the
        // plot to fully transparent at the baseline.
        int fillBottom = (primaryColor & 0x00FFFFFF);           // transparent
        fillPaint.setShader(new LinearGradient(
                0f, topPad, 0f, bottom, fillTop, fillBottom, Shader.TileMode.CLAMP));
        canvas.drawPath(fill, fillPaint);

        // Stroked after the fill so the line stays on top of the shaded area.
        canvas.drawPath(line, linePaint);

        // Dot at the most recent point (right edge).
        float lastY = (float) ((1.0 - (data.get(n - 1).value - min) / span) * h + topPad);
        // Uses right as x because the last point's x equals leftPad + w.
        canvas.drawCircle(right, lastY, dpToPx(3.5f), dotPaint);

        // y-axis labels (max top, min bottom) + x-axis first/last date.
        labelPaint.setTextAlign(Paint.Align.LEFT);
        // The labels show the padded max and min, not the raw data extremes. Baselines are shifted
        // down by four scaled pixels so the text roughly centers on each guide.
        canvas.drawText(AppUtils3.formatDecimal(getContext(), max), right + dpToPx(6f),
                topPad + getResources().getDisplayMetrics().scaledDensity * 4f, labelPaint);
        canvas.drawText(AppUtils3.formatDecimal(getContext(), min), right + dpToPx(6f),
                bottom + getResources().getDisplayMetrics().scaledDensity * 4f, labelPaint);

        canvas.drawText(formatShortDate(data.get(0).date), leftPad, bottom + dpToPx(16f), labelPaint);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(formatShortDate(data.get(n - 1).date), right, bottom + dpToPx(16f), labelPaint);
        // Restores LEFT alignment so the next draw starts from the state that the max and min
        // labels assume.
        labelPaint.setTextAlign(Paint.Align.LEFT);
    }
}
