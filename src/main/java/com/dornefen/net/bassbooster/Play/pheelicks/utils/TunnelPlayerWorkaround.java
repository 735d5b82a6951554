package com.dornefen.net.bassbooster.Play.pheelicks.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.dornefen.net.bassbooster.R;

/**
 * On devices that decode audio in tunnel mode the visualizer gets no data unless another, normal
 * player is running, so a silent one is kept playing beside the music.
 */
public class TunnelPlayerWorkaround {
    private static final String SYSTEM_PROP_TUNNEL_DECODE_ENABLED = "tunnel.decode";

    /**
     * Reads the tunnel.decode system property; false when it is absent or cannot be read.
     */
    public static boolean isTunnelDecodeEnabled(Context context) {
        try {
            return (Boolean) Class.forName("android.os.SystemProperties")
                    .getMethod("getBoolean", String.class, boolean.class)
                    .invoke(null, SYSTEM_PROP_TUNNEL_DECODE_ENABLED, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a started, looping player on the silent sound in res/raw.
     */
    public static MediaPlayer createSilentMediaPlayer(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.silent);
        player.setLooping(true);
        player.start();
        return player;
    }
}
