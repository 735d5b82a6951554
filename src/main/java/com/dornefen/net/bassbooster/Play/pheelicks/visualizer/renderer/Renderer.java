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
    protected final Paint mPaint;
    private final boolean mFft;
    private final boolean mCycleColor;
    private float mHue;

    /**
     * fft: draws from the FFT rather than the waveform. cycleColor: the paint's hue steps on from
     * one frame to the next, keeping its alpha.
     */
    protected Renderer(Paint paint, boolean fft, boolean cycleColor) {
        mPaint = paint;
        mFft = fft;
        mCycleColor = cycleColor;
    }

    public void render(Canvas canvas, byte[] waveform, byte[] fft, Rect rect) {
        byte[] data = mFft ? fft : waveform;
        if (data != null) {
            if (mCycleColor) {
                mHue = (mHue + 5) % 360;
                mPaint.setColor(Color.HSVToColor(Color.alpha(mPaint.getColor()), new float[] {mHue, 1f, 1f}));
            }
            onRender(canvas, data, rect);
        }
    }

    protected abstract void onRender(Canvas canvas, byte[] data, Rect rect);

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
