/*
 * Host stand-in: Android's media information under Robolectric, the app's host here. Robolectric's own
 * MediaPlayer plays only sources that a test registers; this one gives a file the real duration that
 * ffprobe (Debian's ffmpeg) reads. A file that ffprobe can't read is left to Robolectric, which refuses
 * it as an unknown source. Registered for every run in robolectric.properties.
 */
package stubs.media;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@Implements(MediaPlayer.class)
public class FfprobeMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        String duration = FfprobeMetadataRetriever.probe(path).get(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (duration != null) {
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo(Integer.parseInt(duration), 0));
        }
        super.setDataSource(path);
    }
}
