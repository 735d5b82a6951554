/*
 * Spreads sampled FFT bins round a full turn as bars from a base circle, each reaching out by up
 * to one more radius.
 */
package com.dornefen.net.bassbooster.Play.pheelicks.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The FFT magnitude of every divisions-th bin as a bar pointing outward from a circle at the
 * centre.
 */
public class CircleBarRenderer extends Renderer {
    private final int mDivisions;

    public CircleBarRenderer(Paint paint, int divisions, boolean cycleColor) {
        super(paint, true, cycleColor);
        mDivisions = divisions;
    }

    @Override
    protected void onRender(Canvas canvas, byte[] fft, Rect rect) {
        // The base radius is a quarter of the smaller side, so the longest bar, at twice that
        // radius, still only reaches the edge.
        float radius = Math.min(rect.width(), rect.height()) / 4f;
        // There are two bytes per bin, so 1024 bytes with 16 divisions gives 32 slots. Starting i
        // at 1 skips bin 0 and leaves the slot at angle 0 empty.
        int bars = fft.length / 2 / mDivisions;
        for (int i = 1; i < bars; i++) {
            double angle = 2 * Math.PI * i / bars;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float outer = radius + Math.min(1f, magnitude(fft, i * mDivisions) / 128f) * radius;
            canvas.drawLine(rect.exactCenterX() + cos * radius, rect.exactCenterY() + sin * radius,
                    rect.exactCenterX() + cos * outer, rect.exactCenterY() + sin * outer, mPaint);
        }
    }
}
