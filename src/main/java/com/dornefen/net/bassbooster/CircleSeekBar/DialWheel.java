/*
 * Turns drags into readings on the model each subclass supplies, and draws a disc with a mark at
 * the reading. A press records the starting reading. Each later event adds the angle moved since
 * the previous event, then sends the model the start plus that angle scaled to the model's range.
 */
package com.dornefen.net.bassbooster.CircleSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial with a mark at its reading. Dragging round the centre turns it: its full range is
 * a sweep of 270 degrees, clockwise to raise it. A disabled dial ignores touches.
 */
public abstract class DialWheel extends View {
    private static final float SWEEP = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastAngle;
    private float turned;
    private int startNick;

    public DialWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6f);
    }

    public abstract DialModel<?> getModel();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // With y growing downward, atan2 gives -180 to 180 degrees, rising clockwise.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            turned = 0;
            startNick = getModel().getCurrentNick();
        } else {
            // Wraps each step into -180..180 across the atan2 seam: a move from 170 to -170 gives
            // (-340 + 540) % 360 - 180 = 20.
            turned += ((angle - lastAngle + 540) % 360) - 180;
            // The sum is not clamped, so after a drag runs past an end, the reading moves again
            // only once the drag comes back. A 90-degree turn on a 1000-nick model gives 333.
            getModel().turnTo(startNick + Math.round(turned * getModel().getMaxNick() / SWEEP));
            invalidate();
        }
        lastAngle = angle;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 4f;
        paint.setColor(isEnabled() ? Color.rgb(0x2A, 0x3A, 0x4A) : Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        double angle = Math.toRadians(135 + SWEEP * getModel().getCurrentNick() / getModel().getMaxNick());
        paint.setColor(isEnabled() ? Color.YELLOW : Color.GRAY);
        canvas.drawLine(cx + (float) Math.cos(angle) * radius / 2, cy + (float) Math.sin(angle) * radius / 2,
                cx + (float) Math.cos(angle) * radius, cy + (float) Math.sin(angle) * radius, paint);
    }
}
