/*
 * Draws a ring fitted to the view's smaller side: a dark grey 270-degree track, then a cyan arc
 * from the same start whose sweep follows the progress, which setProgress clamps before asking for
 * a redraw.
 */
package com.dornefen.net.bassbooster.ArcProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc track of 270 degrees, filled in proportion to the progress. The full arc is the volume
 * dial's full reading, 150.
 */
public class ArcProgress extends View {
    private static final float SWEEP = 270f;
    private final int max = 150;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
    }

    public void setProgress(int progress) {
        // Clamping keeps the fill inside the track: 200 is stored as 150 and -5 as 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking off the 8-pixel stroke leaves 4 pixels on each side, because the stroke is
        // centred on the oval's edge.
        float size = Math.min(getWidth(), getHeight()) - 8f;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, 135f, SWEEP, false, paint);
        paint.setColor(Color.CYAN);
        // For example, progress 50 sweeps 270 * 50 / 150 = 90 degrees.
        canvas.drawArc(oval, 135f, SWEEP * progress / max, false, paint);
    }
}
