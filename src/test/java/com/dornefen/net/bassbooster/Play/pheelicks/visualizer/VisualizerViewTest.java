/*
 * Checks the visualizer view on the player screen: that it is linked to a Visualizer, which
 * renderer is active, and what each renderer draws for captured data. The test pulls the view's
 * private Visualizer, feeds it fixed waveform and FFT bytes through the shadow's source, triggers
 * a capture, then draws the view on a fresh canvas. ShadowCanvas records every drawLine so the
 * tests can count lines and check their positions.
 */
package com.dornefen.net.bassbooster.Play.pheelicks.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.Visualizer;

import com.dornefen.net.bassbooster.Play.pheelicks.app.PlayMusicActivity;
import com.dornefen.net.bassbooster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowVisualizer;

import java.util.Arrays;
import java.util.List;

/**
 * The player's visualizer: captures through its Visualizer (given by the shadow's source) and
 * what the renderers draw of them.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualizerViewTest {
    private PlayMusicActivity player;
    private VisualizerView view;
    private Visualizer visualizer;

    @Before
    public void start() throws Exception {
        player = Robolectric.buildActivity(PlayMusicActivity.class).setup().get();
        view = player.findViewById(R.id.visualizerView);
        // Reflection on the mVisualizer field, so renaming that field breaks every test here.
        java.lang.reflect.Field field = VisualizerView.class.getDeclaredField("mVisualizer");
        field.setAccessible(true);
        visualizer = (Visualizer) field.get(view);
    }

    /** Captures a waveform of the given level and an FFT whose every bin has the given magnitude. */
    private void capture(int level, int magnitude) {
        ShadowVisualizer shadow = Shadow.extract(visualizer);
        shadow.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // The bytes are unsigned samples. 128 is the silent midline: it is stored as byte
                // -128 and read back as 128.
                Arrays.fill(waveform, (byte) level);
                return Visualizer.SUCCESS;
            }

            @Override
            public int getFft(byte[] fft) {
                Arrays.fill(fft, (byte) magnitude);
                return Visualizer.SUCCESS;
            }
        });
        // Delivers the set bytes to the listeners registered on the Visualizer.
        shadow.triggerDataCapture();
    }

    private ShadowCanvas draw() {
        // A new bitmap at the view's current size for each draw, so line positions can be compared
        // with getWidth and getHeight.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private List<String> renderers() throws Exception {
        java.lang.reflect.Field field = VisualizerView.class.getDeclaredField("mRenderers");
        field.setAccessible(true);
        // Simple class names of the active renderers, compared as a list.
        return ((List<?>) field.get(view)).stream().map(r -> r.getClass().getSimpleName()).toList();
    }

    @Test
    public void isLinkedAtStartAndDrawsCapturedWaveformAsALine() throws Exception {
        assertTrue(visualizer.getEnabled());
        assertEquals(1024, visualizer.getCaptureSize());
        assertEquals(List.of("LineRenderer"), renderers());
        capture(128, 0);
        ShadowCanvas quiet = draw();
        // 1024 samples joined point to point give 1023 segments.
        assertEquals(1023, quiet.getLinePaintHistoryCount());
        // For level 128 the line sits at mid height. With height 256, y is 128.
        assertEquals(view.getHeight() / 2f, quiet.getDrawnLine(500).startY, 0.5f);
        capture(255, 0);
        ShadowCanvas loud = draw();
        // After the second capture the recorded count is 2 × 1023 = 2046.
        assertEquals(2 * 1023, loud.getLinePaintHistoryCount());
        // For level 255 with height 256, y is 128 + 127 = 255, the bottom edge.
        assertEquals(view.getHeight() / 2f + 127 * view.getHeight() / 256f, loud.getDrawnLine(500).startY, 0.5f);
    }

    @Test
    public void tapWhilePlayingCyclesCircleCircleBarsLine() throws Exception {
        // A tap while not playing leaves the renderer unchanged.
        view.performClick();
        assertEquals(List.of("LineRenderer"), renderers());
        player.findViewById(R.id.imvPlaySong).performClick();
        view.performClick();
        assertEquals(List.of("CircleBarRenderer"), renderers());
        view.performClick();
        assertEquals(List.of("LineRenderer"), renderers());
        view.performClick();
        assertEquals(List.of("LineRenderer"), renderers());
        view.performClick();
        assertEquals(List.of("CircleRenderer"), renderers());
        capture(128, 0);
        ShadowCanvas circle = draw();
        // The circle draws 1024 lines, one for each sample.
        assertEquals(1024, circle.getLinePaintHistoryCount());
        float radius = Math.min(view.getWidth(), view.getHeight()) / 3f;
        // The radius is a third of the smaller side. A 300×600 view gives a radius of 100, so the
        // first line starts at x = 150 + 100 = 250.
        assertEquals(view.getWidth() / 2f + radius, circle.getDrawnLine(0).startX, 0.5f);
        int color = circle.getDrawnLine(0).paint.getColor();
        // The circle's colour changes from one draw to the next.
        assertTrue(color != draw().getDrawnLine(0).paint.getColor());
    }

    @Test
    public void barsStandOnTheBottomAndHangFromTheTop() {
        // Clearing first leaves the bar renderer as the only renderer.
        player.clearPressed(view);
        player.barPressed(view);
        capture(128, 64);
        ShadowCanvas bars = draw();
        int bottom = 0;
        int top = 0;
        for (int i = 0; i < bars.getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent line = bars.getDrawnLine(i);
            // A bar counts as standing when it starts on the bottom edge and goes up, and as
            // hanging when it starts at 0 and goes down.
            bottom += line.startY == view.getHeight() && line.stopY < line.startY ? 1 : 0;
            top += line.startY == 0 && line.stopY > 0 ? 1 : 0;
        }
        // 1024 FFT bytes give 512 bins. Grouped by 16 that is 32, and minus one gives 31 bars from
        // the bottom.
        assertEquals(1024 / 2 / 16 - 1, bottom);
        // Grouped by 4 that is 128, and minus one gives 127 bars from the top.
        assertEquals(1024 / 2 / 4 - 1, top);
    }

    @Test
    public void circleBarsPointOutwardAndClearLeavesNothing() {
        player.clearPressed(view);
        player.circleBarPressed(view);
        capture(128, 64);
        ShadowCanvas.LinePaintHistoryEvent bar = draw().getDrawnLine(0);
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        // The bar's end lies farther from the centre than its start, so the bars point outward.
        assertTrue(Math.hypot(bar.stopX - cx, bar.stopY - cy) > Math.hypot(bar.startX - cx, bar.startY - cy));
        player.clearPressed(view);
        // After clear, nothing at all is drawn.
        assertEquals(0, draw().getLinePaintHistoryCount());
    }
}
