/*
 * Drives the player screen, the splash and the song list under Robolectric by clicking their
 * views, then checks the shown text, the icons and the state of each MediaPlayer. Every
 * MediaPlayer created during a test is recorded by the create listener set in start. music()
 * therefore always means the newest player, which is the one for the current song. Time moves only
 * when a test idles the paused main looper, so posted work such as position updates and song
 * endings runs at that point.
 */
package com.dornefen.net.bassbooster.Play.pheelicks.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dornefen.net.bassbooster.MainActivity;
import com.dornefen.net.bassbooster.R;
import com.dornefen.net.bassbooster.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The splash and the player, on the songs of stubs/music in name order: "Morning Run" by Amber
 * Lane (1.5 s), "Low Tide" by Blue Harbor (2 s), "Night Drive" by Cold Static (1 s).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityTest {
    /**
     * All players created since start, in creation order. Changing song or restarting it adds a
     * new entry instead of reusing the old player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<PlayMusicActivity> controller;
    private PlayMusicActivity player;

    @Before
    public void start() {
        // The listener has to be set before setup, or the player created while the activity starts
        // would not be recorded.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(mediaPlayer));
        controller = Robolectric.buildActivity(PlayMusicActivity.class).setup();
        player = controller.get();
    }

    /**
     * Fails with an index error if no player was created. For example, after one next click the
     * list holds two players and this returns the second.
     */
    private MediaPlayer music() {
        return players.get(players.size() - 1);
    }

    /**
     * Trimmed, so the comparisons ignore any surrounding whitespace in the layout text.
     */
    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString().trim();
    }

    /**
     * The R.drawable id the icon was inflated from, which lets icon states be compared against
     * resource ids.
     */
    private int image(int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    /**
     * Advances the looper clock by ms and runs every task due by then. idle(0) runs only tasks
     * that are already due.
     */
    private static void idle(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashAsksForStorageAndOpensPlayerTwoSecondsAfterTheAnswer() throws Exception {
        // setup() runs create, start and resume, so the permission request has already been made.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Drops any start that happened during setup, so the later check sees only what follows.
        shadow.getNextStartedActivity();
        // Wall-clock sleep: with no answer given, nothing may start within 2.5 s.
        Thread.sleep(2500);
        assertNull(shadow.getNextStartedActivity());
        // Even a denied answer must lead on to the player.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Thread.sleep(2500);
        assertEquals(PlayMusicActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoSongsThePlayerOpensEmptyAndItsButtonsDoNothing() throws Exception {
        // Saves the property and points it at an empty folder only while the activity is set up.
        // The song list is read during setup, and the songs are restored before the clicks.
        String dir = System.getProperty("music.dir");
        System.setProperty("music.dir", Files.createTempDirectory("none").toString());
        player = Robolectric.buildActivity(PlayMusicActivity.class).setup().get();
        System.setProperty("music.dir", dir == null ? "stubs/music" : dir);
        // Play, repeat twice and next with no songs must not throw, and the title stays empty.
        click(R.id.imvPlaySong);
        click(R.id.imvRepeat);
        click(R.id.imvRepeat);
        click(R.id.imvNextSong);
        idle(200);
        assertEquals("", text(R.id.tvSongNow));
    }

    @Test
    public void opensOnFirstSongAndFollowsItsPosition() {
        assertEquals("Morning Run-Amber Lane", text(R.id.tvSongNow));
        // 1500 ms is shown truncated to whole seconds, so it appears as 0:01. The seek bar's range
        // is in milliseconds.
        assertEquals("0:01", text(R.id.tvTimeTotal));
        assertEquals(1500, ((SeekBar) player.findViewById(R.id.sbMusic)).getMax());
        click(R.id.imvPlaySong);
        idle(1100);
        assertEquals("0:01", text(R.id.tvTimeNow));
        // A tolerance of 100 ms allows for when the periodic position update last ran.
        assertEquals(1100, ((SeekBar) player.findViewById(R.id.sbMusic)).getProgress(), 100);
    }

    @Test
    public void playPausesAndStops() {
        click(R.id.imvPlaySong);
        assertTrue(music().isPlaying());
        // While playing, the button shows stop. While paused, it shows start.
        assertEquals(R.drawable.stop, image(R.id.imvPlaySong));
        click(R.id.imvPlaySong);
        assertFalse(music().isPlaying());
        assertEquals(R.drawable.start, image(R.id.imvPlaySong));
        click(R.id.imvPlaySong);
        // Called directly with a null view after restarting playback, so the stop acts on a
        // playing player.
        player.stopPressed(null);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(music()).getState());
    }

    @Test
    public void draggingTheBarSeeks() {
        SeekBar bar = player.findViewById(R.id.sbMusic);
        // fromUser is true, as for a real drag to 1200 ms. idle(0) then lets any posted seek run.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 1200, true);
        idle(0);
        assertEquals(1200, music().getCurrentPosition());
    }

    @Test
    public void nextAndPreviousMoveAndWrapAndAnEndedSongStartsTheNext() {
        MediaPlayer first = music();
        click(R.id.imvNextSong);
        // Moving on releases the previous player, which puts it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals("Low Tide-Blue Harbor", text(R.id.tvSongNow));
        assertEquals("0:02", text(R.id.tvTimeTotal));
        // Next starts the new song playing even though nothing was playing before.
        assertTrue(music().isPlaying());
        // Index 1, then 2, then back to 0: next wraps from the last song to the first.
        click(R.id.imvNextSong);
        click(R.id.imvNextSong);
        assertEquals("Morning Run-Amber Lane", text(R.id.tvSongNow));
        // Previous on the first song stays there rather than wrapping to the last.
        click(R.id.imvPrevousSong);
        assertEquals("Morning Run-Amber Lane", text(R.id.tvSongNow));
        click(R.id.imvNextSong);
        click(R.id.imvPrevousSong);
        assertEquals("Morning Run-Amber Lane", text(R.id.tvSongNow));
        // 1600 ms is past the first song's 1.5 s, so its end starts the next song.
        idle(1600);
        assertEquals("Low Tide-Blue Harbor", text(R.id.tvSongNow));
    }

    @Test
    public void firstSongsEndStartsTheNext() {
        click(R.id.imvPlaySong);
        idle(1600);
        assertEquals("Low Tide-Blue Harbor", text(R.id.tvSongNow));
        assertTrue(music().isPlaying());
    }

    @Test
    public void repeatCyclesAndRepeatOneRestartsTheSong() {
        click(R.id.imvNextSong);
        click(R.id.imvRepeat);
        // The repeat icon cycles lapnhac → lapnhac2 → lapnhac1 → lapnhac.
        assertEquals(R.drawable.lapnhac2, image(R.id.imvRepeat));
        int before = players.size();
        click(R.id.imvRepeat);
        assertEquals(R.drawable.lapnhac1, image(R.id.imvRepeat));
        // Entering the lapnhac1 state restarts the song on exactly one new, playing player.
        assertEquals(before + 1, players.size());
        assertTrue(music().isPlaying());
        // 2100 ms is past Low Tide's 2 s, yet the same song is still current because it repeats.
        idle(2100);
        assertEquals("Low Tide-Blue Harbor", text(R.id.tvSongNow));
        // Previous still changes song while the song is repeating.
        click(R.id.imvPrevousSong);
        assertEquals("Morning Run-Amber Lane", text(R.id.tvSongNow));
        click(R.id.imvRepeat);
        assertEquals(R.drawable.lapnhac, image(R.id.imvRepeat));
    }

    @Test
    public void shuffleTogglesOnlyItsIcon() {
        click(R.id.imvShuffleAll);
        assertEquals(R.drawable.chay1, image(R.id.imvShuffleAll));
        click(R.id.imvShuffleAll);
        assertEquals(R.drawable.chay, image(R.id.imvShuffleAll));
        // Shuffle changes only its icon: next still goes in name order, from the first song to the
        // second.
        click(R.id.imvNextSong);
        assertEquals("Low Tide-Blue Harbor", text(R.id.tvSongNow));
    }

    @Test
    public void songListPicksASongAndBackChangesNothing() {
        click(R.id.imvListMusic);
        ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
        // The list is opened for a result with request code 1, and that code is reused for
        // delivery.
        assertEquals(1, request.requestCode);
        Activity list = Robolectric.buildActivity(ListMusicActivity.class, request.intent).setup().get();
        ListView rows = list.findViewById(R.id.lvMusic);
        assertEquals(3, rows.getAdapter().getCount());
        // The list shows "Title - Artist" with spaces, while the player shows "Title-Artist".
        assertEquals("Low Tide - Blue Harbor", rows.getAdapter().getItem(1));
        // Clicking row 2, the third song, finishes the list with result code 1.
        shadowOf(rows).performItemClick(2);
        assertTrue(list.isFinishing());
        assertEquals(1, shadowOf(list).getResultCode());
        shadowOf(player).receiveResult(request.intent, 1, shadowOf(list).getResultIntent());
        assertEquals("Night Drive-Cold Static", text(R.id.tvSongNow));
        assertTrue(music().isPlaying());

        // A second list left with back returns its own result code and intent. The player must
        // keep the song it has.
        Activity back = Robolectric.buildActivity(ListMusicActivity.class, request.intent).setup().get();
        back.onBackPressed();
        shadowOf(player).receiveResult(request.intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals("Night Drive-Cold Static", text(R.id.tvSongNow));
        // Next from Night Drive wraps to Morning Run, so the player's position followed the picked
        // song.
        click(R.id.imvNextSong);
        assertEquals("Morning Run-Amber Lane", text(R.id.tvSongNow));
    }

    @Test
    public void equalizerButtonOpensTheEqualizer() {
        click(R.id.imvChangeSpeech);
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeQuitting() {
        // A back key press goes through dispatchKeyEvent and must open a confirm dialog instead of
        // finishing.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Really Quit", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(player.isFinishing());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs whatever the positive button posted before finishing is checked.
        idle(0);
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity releases the current player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music()).getState());
        idle(0);
        // No task may be left queued on the main looper after destroy, so the position updates
        // have stopped.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void storagePermissionIsAskedForOnlyWhenMissing() {
        shadowOf(player.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertFalse(player.isStoragePermissionGranted());
        // A missing permission makes the activity ask for it with request code 1.
        assertEquals(1, shadowOf(player).getLastRequestedPermission().requestCode);
        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(player.isStoragePermissionGranted());
    }

    @Test
    public void tunnelDecodeKeepsASilentPlayer() {
        // Normally the song player's source is a file path, not a raw resource, so the resource id
        // is 0.
        assertEquals(0, shadowOf(music()).getSourceResId());
        // With the property set, a new activity must keep a separate player looping R.raw.silent,
        // with its media info known to the shadow.
        ShadowSystemProperties.override("tunnel.decode", "true");
        Robolectric.buildActivity(PlayMusicActivity.class).setup();
        MediaPlayer silent = players.get(players.size() - 1);
        assertEquals(R.raw.silent, shadowOf(silent).getSourceResId());
        assertTrue(silent.isPlaying());
        assertTrue(silent.isLooping());
        assertNotNull(shadowOf(silent).getMediaInfo());
    }
}
