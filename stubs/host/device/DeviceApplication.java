package device;

import android.app.Application;
import android.provider.MediaStore;

import com.dornefen.net.bassbooster.R;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Host stand-in, not part of the app: Robolectric starts it as the application in every run
 * (robolectric.properties) to supply the device parts it lacks. It puts the music library
 * (MediaStoreProvider) in the media store's place, and acts as the decoder: the MediaPlayer
 * shadow is told each song's length, and the silent sound's, as read from its WAV header.
 */
public class DeviceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MediaStoreProvider store = new MediaStoreProvider();
        store.attachInfo(this, null);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        try {
            for (File song : MediaStoreProvider.songs()) {
                decode(song.getAbsolutePath(), new FileInputStream(song));
            }
            decode("android.resource://" + getPackageName() + "/" + R.raw.silent, getResources().openRawResource(R.raw.silent));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void decode(String source, InputStream in) throws IOException {
        try (InputStream wav = in) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source),
                    new ShadowMediaPlayer.MediaInfo(durationMs(wav.readAllBytes()), 0));
        }
    }

    /**
     * The length of a RIFF/WAVE file: its data chunk's size over the byte rate of its fmt chunk.
     */
    static int durationMs(byte[] wav) {
        int byteRate = 0;
        for (int at = 12; at + 8 <= wav.length; at += 8 + le(wav, at + 4) + (le(wav, at + 4) & 1)) {
            String id = new String(wav, at, 4, StandardCharsets.US_ASCII);
            if (id.equals("fmt ")) {
                byteRate = le(wav, at + 16);
            } else if (id.equals("data") && byteRate > 0) {
                return (int) (le(wav, at + 4) * 1000L / byteRate);
            }
        }
        throw new IllegalArgumentException("not a WAV file");
    }

    private static int le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }
}
