package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The metal detector's live graph of the smoothed field magnitude. The screen writes each value
 * into the ring buffer {@link #samples} at {@link #sampleIndex}; the graph draws the buffer from
 * the oldest sample to the newest, scaled to its largest value (at least 100 µT).
 */
public final class MagnetGraphView extends View {

    public final float[] samples = new float[200];
    public int sampleIndex;
    public boolean bufferFilled;
    public float smoothedValue;
    public boolean hasSmoothed;

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public MagnetGraphView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f * density);
        linePaint.setColor(0xFFE53935);
        gridPaint.setStrokeWidth(density);
        gridPaint.setColor(0x33000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        for (int i = 1; i < 4; i++) {
            canvas.drawLine(0f, h * i / 4f, w, h * i / 4f, gridPaint);
        }
        int count = bufferFilled ? samples.length : sampleIndex;
        if (count < 2) {
            return;
        }
        int first = bufferFilled ? sampleIndex : 0;
        float top = 100f;
        for (int i = 0; i < count; i++) {
            top = Math.max(top, samples[(first + i) % samples.length]);
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            float x = w * i / (samples.length - 1);
            float y = h - h * samples[(first + i) % samples.length] / top;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
