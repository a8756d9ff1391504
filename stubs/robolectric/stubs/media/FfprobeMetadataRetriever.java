/*
 * Host stand-in: Android's media information under Robolectric, the app's host here. Robolectric's own
 * MediaMetadataRetriever knows only what a test registers; this one asks ffprobe (Debian's ffmpeg) for
 * the file's real duration, width and height. A file that ffprobe can't read is left to Robolectric,
 * which then has no metadata for it. Registered for every run in robolectric.properties.
 */
package stubs.media;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.HashMap;
import java.util.Map;

@Implements(MediaMetadataRetriever.class)
public class FfprobeMetadataRetriever extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        for (Map.Entry<Integer, String> e : probe(path).entrySet()) {
            addMetadata(path, e.getKey(), e.getValue());
        }
        super.setDataSource(path);
    }

    /** The file's duration in milliseconds, width and height, under MediaMetadataRetriever's keys; empty when ffprobe can't read it. */
    static Map<Integer, String> probe(String path) {
        Map<Integer, String> info = new HashMap<>();
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "stream=width,height:format=duration", "-of", "default=nw=1", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            for (String line : new String(p.getInputStream().readAllBytes()).split("\n")) {
                String[] kv = line.trim().split("=", 2);
                if (kv[0].equals("duration") && kv[1].matches("[0-9.]+")) {
                    info.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(kv[1]) * 1000)));
                } else if (kv[0].equals("width")) {
                    info.putIfAbsent(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, kv[1]);
                } else if (kv[0].equals("height")) {
                    info.putIfAbsent(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, kv[1]);
                }
            }
            if (p.waitFor() != 0) {
                info.clear();
            }
        } catch (Exception e) {
            info.clear();
        }
        return info;
    }
}
