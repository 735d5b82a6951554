package com.dornefen.net.bassbooster.Play.pheelicks.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The waveform as a line across the view; on a beat, when a sample reaches three quarters of full
 * scale, the line is drawn again with the flash paint.
 */
public class LineRenderer extends Renderer {
    private final Paint mFlashPaint;

    public LineRenderer(Paint paint, Paint flashPaint, boolean cycleColor) {
        super(paint, false, cycleColor);
        mFlashPaint = flashPaint;
    }

    @Override
    protected void onRender(Canvas canvas, byte[] waveform, Rect rect) {
        boolean beat = false;
        for (int i = 0; i < waveform.length; i++) {
            beat |= Math.abs(sample(waveform, i)) >= 96;
        }
        for (int i = 1; i < waveform.length; i++) {
            float x0 = rect.left + rect.width() * (i - 1) / (float) (waveform.length - 1);
            float x1 = rect.left + rect.width() * i / (float) (waveform.length - 1);
            float y0 = rect.exactCenterY() + sample(waveform, i - 1) * rect.height() / 256f;
            float y1 = rect.exactCenterY() + sample(waveform, i) * rect.height() / 256f;
            canvas.drawLine(x0, y0, x1, y1, mPaint);
            if (beat) {
                canvas.drawLine(x0, y0, x1, y1, mFlashPaint);
            }
        }
    }
}
