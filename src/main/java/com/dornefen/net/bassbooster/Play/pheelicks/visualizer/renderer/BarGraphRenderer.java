package com.dornefen.net.bassbooster.Play.pheelicks.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The FFT magnitude of every divisions-th bin as a vertical bar standing on the bottom edge, or
 * hanging from the top edge.
 */
public class BarGraphRenderer extends Renderer {
    private final int mDivisions;
    private final boolean mTop;

    public BarGraphRenderer(int divisions, Paint paint, boolean top) {
        super(paint, true, false);
        mDivisions = divisions;
        mTop = top;
    }

    @Override
    protected void onRender(Canvas canvas, byte[] fft, Rect rect) {
        int bars = fft.length / 2 / mDivisions;
        for (int i = 1; i < bars; i++) {
            float x = rect.left + rect.width() * i / (float) bars;
            float height = Math.min(1f, magnitude(fft, i * mDivisions) / 128f) * rect.height();
            if (mTop) {
                canvas.drawLine(x, rect.top, x, rect.top + height, mPaint);
            } else {
                canvas.drawLine(x, rect.bottom, x, rect.bottom - height, mPaint);
            }
        }
    }
}
