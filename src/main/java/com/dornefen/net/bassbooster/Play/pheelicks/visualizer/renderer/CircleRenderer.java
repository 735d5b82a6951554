/*
 * Draws the waveform as a closed loop round the centre, placing sample i at angle i/length of a
 * turn.
 */
package com.dornefen.net.bassbooster.Play.pheelicks.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The waveform bent round a circle at the centre: each sample moves its point in or out.
 */
public class CircleRenderer extends Renderer {
    public CircleRenderer(Paint paint, boolean cycleColor) {
        super(paint, false, cycleColor);
    }

    @Override
    protected void onRender(Canvas canvas, byte[] waveform, Rect rect) {
        float radius = Math.min(rect.width(), rect.height()) / 3f;
        float lastX = 0, lastY = 0;
        // Going on to i == length, where i % length is 0 again, closes the loop. The first pass
        // only sets the start point.
        for (int i = 0; i <= waveform.length; i++) {
            double angle = 2 * Math.PI * i / waveform.length;
            // Samples of -128..127 divided by 256 scale the radius, a third of the smaller side,
            // by 0.5 to about 1.5, so the loop stays within the view.
            float r = radius * (1 + sample(waveform, i % waveform.length) / 256f);
            float x = rect.exactCenterX() + (float) Math.cos(angle) * r;
            float y = rect.exactCenterY() + (float) Math.sin(angle) * r;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, mPaint);
            }
            lastX = x;
            lastY = y;
        }
    }
}
