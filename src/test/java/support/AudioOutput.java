package support;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * Stand-in for the phone's audio output as a Visualizer sees it: the test plays a spectrum to the
 * visualizer the app attached last. Use with @Config(shadows = AudioOutput.class).
 */
@Implements(Visualizer.class)
public class AudioOutput extends ShadowVisualizer {
    private static AudioOutput attached;

    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }

    @Implementation
    @Override
    protected int setDataCaptureListener(Visualizer.OnDataCaptureListener listener, int rate, boolean waveform, boolean fft) {
        attached = this;
        return super.setDataCaptureListener(listener, rate, waveform, fft);
    }

    /** The music sounds with this FFT (Visualizer layout: DC, Fs/2, then re/im pairs). */
    public static void play(byte[] fft) {
        attached.setSource(new VisualizerSource() {
            @Override
            public int getFft(byte[] out) {
                System.arraycopy(fft, 0, out, 0, Math.min(fft.length, out.length));
                return Visualizer.SUCCESS;
            }
        });
        attached.triggerDataCapture();
    }
}
