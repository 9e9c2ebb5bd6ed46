package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The on-screen ruler, running down the screen from its top edge. The left edge carries the
 * scale of the setting pref_leftruler and the right edge that of pref_rightruler: "cm"
 * (millimetre ticks, numbered every centimetre) or "inch" (ticks every 1/32 inch, numbered every
 * inch). dpmm is the screen's dots per millimetre (the calibration), step the dots per 1/32 inch.
 * Mode 1 is the ruler, the only mode the app shows.
 */
public final class RulerView extends View {

    public static final String CM = "cm";
    public static final String INCH = "inch";

    public final float dpmm;
    public final double step;
    public final SharedPreferences preferences;
    public final int mode;
    public final String leftUnit;
    public final String rightUnit;

    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context, float dpmm, double step, SharedPreferences preferences, int mode) {
        super(context);
        this.dpmm = dpmm;
        this.step = step;
        this.preferences = preferences;
        this.mode = mode;
        this.leftUnit = preferences.getString("pref_leftruler", CM);
        this.rightUnit = preferences.getString("pref_rightruler", INCH);
        float density = getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.BLACK);
        tickPaint.setStrokeWidth(Math.max(1f, density));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(14f * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas, leftUnit, true);
        drawScale(canvas, rightUnit, false);
    }

    /** Ticks along one edge; tick lengths are fractions of a full-length (numbered) tick. */
    public void drawScale(Canvas canvas, String unit, boolean left) {
        float full = 4f * dpmm;
        float width = getWidth();
        boolean inches = INCH.equals(unit);
        double spacing = inches ? step : dpmm;
        int perNumber = inches ? 32 : 10;
        for (int i = 0; i * spacing <= getHeight(); i++) {
            float y = (float) (i * spacing);
            float length;
            if (i % perNumber == 0) {
                length = full;
            } else if (inches) {
                length = i % 16 == 0 ? full * 0.8f : i % 8 == 0 ? full * 0.65f
                        : i % 4 == 0 ? full * 0.5f : i % 2 == 0 ? full * 0.35f : full * 0.25f;
            } else {
                length = i % 5 == 0 ? full * 0.7f : full * 0.45f;
            }
            canvas.drawLine(left ? 0f : width - length, y, left ? length : width, y, tickPaint);
            if (i % perNumber == 0 && i > 0) {
                String label = String.valueOf(i / perNumber);
                float x = left ? full + 4f : width - full - 4f - textPaint.measureText(label);
                canvas.drawText(label, x, y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }
}
