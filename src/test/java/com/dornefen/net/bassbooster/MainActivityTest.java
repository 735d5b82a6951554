/*
 * Drives the equalizer screen under Robolectric with clicks, slider drags and dial turns. It then
 * checks the screen's audio effects, read from private fields by reflection, along with its texts,
 * light images, saved preferences and result. restart builds a fresh screen within a test, which
 * is how saved state is checked. Expected dial readings follow a 270-degree sweep of each dial's
 * range.
 */
package com.dornefen.net.bassbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The equalizer screen, with the device's band level range of -1500..1500 (stubs/host).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can take the screen on through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity screen;

    @Before
    public void start() {
        restart();
    }

    private void restart() {
        // setup() takes a new screen through to resumed and visible; an earlier screen is dropped,
        // not destroyed.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        screen = controller.get();
    }

    /** The screen's own audio effect of that name (Robolectric 4.18 lists none on SDK 35). */
    @SuppressWarnings("unchecked")
    private <T> T effect(String field) {
        try {
            // Looks up a private field by name, so eq, bassBoost and vt must match the screen's
            // fields. Any reflection failure fails the test.
            java.lang.reflect.Field effect = MainActivity.class.getDeclaredField(field);
            effect.setAccessible(true);
            return (T) effect.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private short[] bands() {
        short[] levels = new short[5];
        // Index i holds band i, so bands()[1] is the band moved by slider_2.
        for (short band = 0; band < 5; band++) {
            levels[band] = this.<Equalizer>effect("eq").getBandLevel(band);
        }
        return levels;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // Compares by the resource id the drawable was created from, so tests can assert against
        // R.drawable values.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Drags a slider to the given fraction of its height from the top. */
    private void slide(int id, float fromTop) {
        View slider = screen.findViewById(id);
        // Only a press and a release at one point are sent; the slider is expected to jump there
        // without any MOVE.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, slider.getHeight() * fromTop);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2f, slider.getHeight() * fromTop);
    }

    /** Turns a dial round its centre, clockwise from one angle to another (degrees). */
    private void turn(int id, int from, int to) {
        View dial = screen.findViewById(id);
        float cx = dial.getWidth() / 2f;
        float cy = dial.getHeight() / 2f;
        // to - from must be a multiple of 10, or angle skips past to + step and the loop never
        // ends. A DOWN comes first, then a MOVE every 10 degrees up to and including to, with no
        // UP.
        int step = from < to ? 10 : -10;
        for (int angle = from; angle != to + step; angle += step) {
            int action = angle == from ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            double rad = Math.toRadians(angle);
            // With y growing downward, rising angles go clockwise, and each 10-degree step stays
            // well inside the ±180 wrap.
            touch(dial, action, cx + 30 * (float) Math.cos(rad), cy + 30 * (float) Math.sin(rad));
        }
    }

    @Test
    public void toggleSwitchesTheControlsAndIsKeptOverARestart() {
        assertFalse(screen.findViewById(R.id.slider_3).isEnabled());
        click(R.id.tgEqualizer);
        assertTrue(screen.findViewById(R.id.slider_3).isEnabled());
        assertTrue(screen.findViewById(R.id.clwBass).isEnabled());
        // After a restart the toggle is still on and the controls enabled, so the on state is
        // saved.
        restart();
        assertTrue(((ToggleButton) screen.findViewById(R.id.tgEqualizer)).isChecked());
        assertTrue(screen.findViewById(R.id.slider_1).isEnabled());
        assertTrue(screen.findViewById(R.id.clwVolume).isEnabled());
        turn(R.id.clwBass, 0, 90);
        click(R.id.tgEqualizer);
        assertFalse(screen.findViewById(R.id.slider_5).isEnabled());
        assertFalse(screen.findViewById(R.id.clwStereo).isEnabled());
        assertFalse(this.<Equalizer>effect("eq").getEnabled());
        assertFalse(this.<BassBoost>effect("bassBoost").getEnabled());
        // Switched back on, the bass boost returns with its 333 reading, while the untouched
        // stereo dial leaves the virtualizer off.
        click(R.id.tgEqualizer);
        assertTrue(this.<Equalizer>effect("eq").getEnabled());
        assertTrue(this.<BassBoost>effect("bassBoost").getEnabled());
        assertFalse(this.<Virtualizer>effect("vt").getEnabled());
        click(R.id.tgEqualizer);
        restart();
        assertFalse(this.<Equalizer>effect("eq").getEnabled());
    }

    @Test
    public void dialsAndSlidersDoNothingWhileOff() {
        // With the toggle off, the drag and turns are expected to change nothing: no effect, no
        // texts, and the slider left where it started.
        slide(R.id.slider_1, 0.25f);
        turn(R.id.clwBass, 0, 90);
        turn(R.id.clwVolume, 0, 90);
        assertFalse(this.<BassBoost>effect("bassBoost").getEnabled());
        assertEquals("", text(R.id.tvBassSound));
        assertEquals("", text(R.id.tvVolumeValue));
        // 2375 is level 875 plus 1500, the same offset the result extras carry.
        assertEquals(2375, ((SeekBar) screen.findViewById(R.id.slider_1)).getProgress());
        assertEquals("875", text(R.id.tvEqBt1));
    }

    @Test
    public void aSliderSetsItsBandAndAloneSavesTheCustomPreset() {
        click(R.id.tgEqualizer);
        // A quarter from the top of a 0..3000 slider is progress 3000 - 750 = 2250, so level 2250
        // - 1500 = 750.
        slide(R.id.slider_2, 0.25f);
        assertEquals(750, bands()[1]);
        assertEquals("750", text(R.id.tvEqBt2));
        assertEquals("Options", text(R.id.tvEqTypes));
        assertEquals(750, screen.getSharedPreferences("optionsEq", 0).getInt("two", 0));
        // performClick fires even while the preset list is hidden. Rock changes the band but not
        // the saved custom value.
        click(R.id.tvRock);
        assertEquals(750, screen.getSharedPreferences("optionsEq", 0).getInt("two", 0));
        assertEquals(625, bands()[1]);
        // Options restores the saved values: 750 for the moved band and 0 for the untouched first
        // one.
        click(R.id.tvOptions);
        assertEquals(750, bands()[1]);
        assertEquals(0, bands()[0]);
    }

    @Test
    public void presetListOpensOnlyWhileOn() {
        // While the toggle is off, the settings row leaves the preset list hidden; once on, each
        // click shows or hides it.
        click(R.id.rlSetting);
        assertEquals(View.GONE, screen.findViewById(R.id.lnTypes).getVisibility());
        click(R.id.tgEqualizer);
        click(R.id.rlSetting);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnTypes).getVisibility());
        click(R.id.rlSetting);
        assertEquals(View.GONE, screen.findViewById(R.id.lnTypes).getVisibility());
    }

    @Test
    public void aPresetSetsTheBandsAndIsAppliedAtTheNextStart() {
        click(R.id.tgEqualizer);
        click(R.id.rlSetting);
        // Dance sets all five bands, shows its name and closes the list, and the restart shows the
        // same, so the choice is saved.
        click(R.id.tvDance);
        assertEquals("[1375, 0, 1125, 1000, 500]", Arrays.toString(bands()));
        assertEquals("Dance", text(R.id.tvEqTypes));
        assertEquals(View.GONE, screen.findViewById(R.id.lnTypes).getVisibility());
        restart();
        assertEquals("[1375, 0, 1125, 1000, 500]", Arrays.toString(bands()));
        assertEquals("Dance", text(R.id.tvEqTypes));
    }

    @Test
    public void bassDialSetsBassBoostAndItsLight() {
        click(R.id.tgEqualizer);
        // 90 degrees of a 1000-nick dial gives round(90 * 1000 / 270) = 333, shown with the img5
        // light.
        turn(R.id.clwBass, 0, 90);
        BassBoost bassBoost = this.<BassBoost>effect("bassBoost");
        assertEquals(333, bassBoost.getRoundedStrength());
        assertTrue(bassBoost.getEnabled());
        assertEquals("Bass Sound : 333", text(R.id.tvBassSound));
        assertEquals(R.drawable.img5, image(R.id.ivBassLight));
        // Turning back 90 degrees gives 333 - 333 = 0, and a zero reading switches the effect off.
        turn(R.id.clwBass, 90, 0);
        assertFalse(bassBoost.getEnabled());
        assertEquals(R.drawable.img1, image(R.id.ivBassLight));
    }

    @Test
    public void stereoDialSetsTheVirtualizerAndItsLight() {
        click(R.id.tgEqualizer);
        // 180 degrees gives round(180 * 1000 / 270) = 667.
        turn(R.id.clwStereo, 0, 180);
        Virtualizer virtualizer = this.<Virtualizer>effect("vt");
        assertEquals(667, virtualizer.getRoundedStrength());
        assertTrue(virtualizer.getEnabled());
        assertEquals("Stereo : 667", text(R.id.tvStereoValue));
        assertEquals(R.drawable.light_7, image(R.id.ivStereoLight));
        // 270 degrees back crosses the atan2 seam at 180, and 667 - 1000 is clamped to 0.
        turn(R.id.clwStereo, 180, -90);
        assertFalse(virtualizer.getEnabled());
        assertEquals(R.drawable.light_0, image(R.id.ivStereoLight));
    }

    @Test
    public void volumeDialSetsTheArcTextAndMusicVolume() {
        click(R.id.tgEqualizer);
        // 90 degrees of the 150-nick volume dial gives 50, which is expected to show and set music
        // volume 5.
        turn(R.id.clwVolume, 0, 90);
        assertEquals(" Volume : 5", text(R.id.tvVolumeValue));
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        View arc = screen.findViewById(R.id.arcVolume);
        // The arc must be laid out with a non-zero size, or createBitmap throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(arc.getWidth(), arc.getHeight(), Bitmap.Config.ARGB_8888));
        arc.draw(canvas);
        // Arc 1 is the fill drawn after the grey track: 270 * 50 / 150 = 90 degrees.
        assertEquals(270f * 50 / 150, shadowOf(canvas).getDrawnArc(1).sweepAngle, 0.01f);
    }

    @Test
    public void backReturnsTheSettings() {
        click(R.id.tgEqualizer);
        click(R.id.tvHiphop);
        turn(R.id.clwBass, 0, 90);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        // Back finishes with result code 2, and the band extras carry level plus 1500, here
        // Hiphop's 1125 and 1175.
        assertEquals(2, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        assertEquals(1125 + 1500, data.getIntExtra("e1", 0));
        assertEquals(1175 + 1500, data.getIntExtra("e5", 0));
        assertEquals(333, data.getIntExtra("bass", 0));
        assertEquals(1000, data.getIntExtra("stereo", 0));
        Equalizer eq = effect("eq");
        // After destroy the equalizer is expected to be unusable, so calls on it throw
        // IllegalStateException.
        controller.pause().stop().destroy();
        assertThrows(IllegalStateException.class, eq::getEnabled);
    }
}
