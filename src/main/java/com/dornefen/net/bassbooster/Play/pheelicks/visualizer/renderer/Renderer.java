package com.dornefen.net.bassbooster.Play.pheelicks.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws one frame of a visualizer from the latest waveform or FFT capture (null until the first
 * one). Waveform bytes are unsigned 8-bit samples, 128 being silence; FFT bytes hold the real and
 * imaginary parts of each bin in turn.
 */
public abstract class Renderer {
    private final boolean mCycleColor;
    private float mHue;

    protected Renderer(boolean cycleColor) {
        mCycleColor = cycleColor;
    }

    public void render(Canvas canvas, byte[] waveform, byte[] fft, Rect rect) {
        byte[] data = usesFft() ? fft : waveform;
        if (data != null) {
            onRender(canvas, data, rect);
        }
    }

    protected abstract boolean usesFft();

    protected abstract void onRender(Canvas canvas, byte[] data, Rect rect);

    /**
     * With cycleColor, steps the paint's hue on from one frame to the next, keeping its alpha.
     */
    protected void cycleColor(Paint paint) {
        if (mCycleColor) {
            mHue = (mHue + 5) % 360;
            paint.setColor(Color.HSVToColor(Color.alpha(paint.getColor()), new float[] {mHue, 1f, 1f}));
        }
    }

    /**
     * Waveform sample i, from -128 to 127.
     */
    protected static int sample(byte[] waveform, int i) {
        return (waveform[i] & 0xff) - 128;
    }

    /**
     * Magnitude of FFT bin k (1 and up), from 0 to about 181.
     */
    protected static float magnitude(byte[] fft, int k) {
        return (float) Math.hypot(fft[2 * k], fft[2 * k + 1]);
    }
}
