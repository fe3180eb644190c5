// Stand-in for the phone's video recorder (a device): under Robolectric, MediaRecorder keeps its settings (Robolectric's
// own shadow) and, when stopped, leaves a short MP4 recording in the output file the app named, where Robolectric's
// shadow writes nothing. What the app then does with the file (play, store, upload) is its own code.
package standin;

import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class HostRecorder extends ShadowMediaRecorder {

    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) {
            return;
        }
        String frames = getVideoWidth() + "x" + getVideoHeight() + " recorded for "
                + (System.currentTimeMillis() - started) + " ms";
        ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
        box(mp4, "ftyp", "isom\0\0\2\0isomiso2avc1mp41".getBytes(StandardCharsets.ISO_8859_1));
        box(mp4, "mdat", frames.getBytes(StandardCharsets.UTF_8));
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            mp4.writeTo(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] content) {
        out.write(ByteBuffer.allocate(4).putInt(8 + content.length).array(), 0, 4);
        out.write(type.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write(content, 0, content.length);
    }
}
