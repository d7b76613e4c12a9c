package support;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stand-in for the phone's microphone (a device): a recorder's loudest level since the last read
 * comes from this feed. Use with @Config(shadows = Microphone.class).
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    /** The level the microphone hears, 0..32767. */
    public static volatile int level;
    /** Another app holds the microphone: prepare fails. */
    public static volatile boolean busy;

    @Implementation
    protected int getMaxAmplitude() {
        return level;
    }

    @Implementation
    protected void prepare() {
        if (busy) {
            throw new IllegalStateException("microphone busy");
        }
        super.prepare();
    }

    /** As on a device, a recorder that is not recording can't be stopped. */
    @Implementation
    protected void stop() {
        if (getState() != STATE_RECORDING) {
            throw new IllegalStateException("not recording");
        }
        super.stop();
    }
}
