/*
 * Host stand-in: Android's media information under Robolectric, the app's host here. Robolectric's own
 * MediaPlayer plays only sources that a test registers; this one gives a file the real duration that
 * ffprobe (Debian's ffmpeg) reads, and a video reports its first frame as it starts. A file that ffprobe
 * can't read is left to Robolectric, which refuses it as an unknown source. Registered for every run in
 * robolectric.properties.
 */
package stubs.media;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Map;

@Implements(MediaPlayer.class)
public class FfprobeMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        Map<Integer, String> probed = FfprobeMetadataRetriever.probe(path);
        String duration = probed.get(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (duration != null) {
            MediaInfo info = new MediaInfo(Integer.parseInt(duration), 0);
            if (probed.containsKey(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) {
                // a video's first frame shows as it starts (Robolectric fires events after, not at, the start position)
                info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
            addMediaInfo(DataSource.toDataSource(path), info);
        }
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(String path, Map<String, String> headers) throws IOException {
        setDataSource(path);
    }
}
