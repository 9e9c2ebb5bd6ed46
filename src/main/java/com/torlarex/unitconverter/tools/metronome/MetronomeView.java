/*
 * Draws a circular dial that lights an inner disc on each beat; a tap starts or stops the beat and
 * a vertical drag sets the tempo. start() seeds nextBeatAt and posts tick. Each tick calls the
 * beat runnable, lights the dial, schedules unlight and posts itself again at an absolute uptime.
 * stop() removes both runnables. All timing goes through one main-looper handler, so tick,
 * unlight, touch handling and drawing share the playing, lit and nextBeatAt fields on the UI
 * thread.
 */
package com.torlarex.unitconverter.tools.metronome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The metronome: a dial that is tapped to start and stop the beat and dragged up or down to set
 * the tempo (one BPM for every {@link #DP_PER_BPM} dp). Beats are timed against the clock, one
 * every 60000 / BPM ms, so they don't drift; each runs the beat runnable and lights the dial.
 */
public class MetronomeView extends View {

    public static final float DEFAULT_BPM = 120f;
    public static final float MIN_BPM = 30f;
    public static final float MAX_BPM = 300f;
    public static final float DP_PER_BPM = 5f;
    /** How long the dial stays lit after a beat, in ms. */
    public static final long FLASH_MS = 100L;

    /**
     * Bound to the main looper so tick and unlight run on the UI thread, where invalidate() may be
     * called.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint beatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Runnable beatRunnable;
    public Runnable bpmChangedRunnable;
    public float bpm = DEFAULT_BPM;
    public boolean playing;
    public boolean lit;
    /**
     * Uptime in ms of the next scheduled beat; each tick adds one interval to this value rather
     * than to the time the tick actually ran.
     */
    public long nextBeatAt;

    public float downY;
    public float downBpm;
    /**
     * Set once a drag passes one BPM step since the last ACTION_DOWN, and kept until the next
     * press even if the finger comes back, so the release does not toggle the beat.
     */
    public boolean dragged;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Once playing is false the tick neither beats nor posts itself again, which ends the
            // chain.
            if (!playing) {
                return;
            }
            if (beatRunnable != null) {
                beatRunnable.run();
            }
            lit = true;
            invalidate();
            // The flash clears FLASH_MS later, apart from the next beat; even at 300 BPM beats are
            // 200 ms apart, so the flash ends first.
            handler.postDelayed(unlight, FLASH_MS);
            // The interval comes from the current tempo: 120 BPM gives round(500f) = 500 ms, 90
            // BPM gives round(666.67) = 667 ms. Adding it to the scheduled time, not to the clock,
            // keeps a late run from pushing later beats back.
            nextBeatAt += Math.round(60000f / bpm);
            handler.postAtTime(this, nextBeatAt);
        }
    };

    public final Runnable unlight = new Runnable() {
        @Override
        public void run() {
            lit = false;
            invalidate();
        }
    };

    public MetronomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setStyle(Paint.Style.STROKE);
        // 4 dp in pixels: on a density-2 screen the stroke is 8 px.
        dialPaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        dialPaint.setColor(0xFF3949AB);
        beatPaint.setColor(0xFFFF6F00);
    }

    public void setBeatRunnable(Runnable runnable) {
        beatRunnable = runnable;
    }

    public void setBpmChangedRunnable(Runnable runnable) {
        bpmChangedRunnable = runnable;
    }

    public float getBpm() {
        return bpm;
    }

    public float getDefaultBpm() {
        return DEFAULT_BPM;
    }

    /** Sets the tempo, kept within 30-300 BPM; a running beat takes it from its next beat. */
    public void setBpm(float value) {
        // Clamped, so 350 becomes 300 and 10 becomes 30; the listener runs on every call, even
        // when the value does not change.
        bpm = Math.max(MIN_BPM, Math.min(MAX_BPM, value));
        if (bpmChangedRunnable != null) {
            bpmChangedRunnable.run();
        }
        invalidate();
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        // The first beat is due now, so tick fires as soon as the handler reaches it.
        nextBeatAt = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void stop() {
        playing = false;
        // Without this, a quick stop and start would leave the old tick queued beside the new one,
        // and both would then keep posting themselves.
        handler.removeCallbacks(tick);
        handler.removeCallbacks(unlight);
        lit = false;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downBpm = bpm;
                dragged = false;
                // Consuming DOWN makes the view receive the MOVE and UP events of the same
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Upward movement (smaller y) is positive. On a density-2 screen one BPM is 10 px,
                // so 35 px up from 120 gives 3.5 steps and setBpm(round(123.5)) = 124.
                float steps = (downY - event.getY())
                        / (DP_PER_BPM * getResources().getDisplayMetrics().density);
                if (Math.abs(steps) >= 1f) {
                    dragged = true;
                }
                if (dragged) {
                    setBpm(Math.round(downBpm + steps));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // A tap toggles the beat; a drag only changes the tempo.
                if (!dragged) {
                    if (playing) {
                        stop();
                    } else {
                        start();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the handler chain so beats and flashes stop once the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 80% of half the smaller side: a 400 x 300 view gives r = 120 and a lit
        // disc of 72.
        float r = Math.min(cx, cy) * 0.8f;
        canvas.drawCircle(cx, cy, r, dialPaint);
        if (lit) {
            canvas.drawCircle(cx, cy, r * 0.6f, beatPaint);
        }
    }
}
