package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The siren's own sound when R.raw.siren_loop can't play: a wailing tone that sweeps from 600 Hz
 * up to 1400 Hz and back every two seconds, streamed at alarm volume until {@link #running} is
 * cleared. While {@link #ducked} is set it plays at a quarter of the volume.
 */
public final class SirenToneThread extends Thread {

    public static final int SAMPLE_RATE = 22050;

    public final AtomicBoolean running = new AtomicBoolean(true);
    public final AtomicBoolean ducked = new AtomicBoolean(false);

    public SirenToneThread() {
        super("SirenTone");
    }

    /** A mono 16-bit stream track at SAMPLE_RATE for generated tones, of the given usage. */
    public static AudioTrack openTrack(int usage) {
        int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        return new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(usage)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(Math.max(minBuffer, 4096))
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
    }

    @Override
    public void run() {
        AudioTrack track = openTrack(AudioAttributes.USAGE_ALARM);
        try {
            track.play();
            short[] buffer = new short[1024];
            double phase = 0;
            long sample = 0;
            while (running.get()) {
                float gain = ducked.get() ? 0.25f : 0.9f;
                for (int i = 0; i < buffer.length; i++) {
                    double t = (sample++ % (2L * SAMPLE_RATE)) / (double) SAMPLE_RATE;
                    double frequency = t < 1 ? 600 + 800 * t : 600 + 800 * (2 - t);
                    phase += 2 * Math.PI * frequency / SAMPLE_RATE;
                    buffer[i] = (short) (Math.sin(phase) * Short.MAX_VALUE * gain);
                }
                if (track.write(buffer, 0, buffer.length) < 0) {
                    break;
                }
            }
            track.stop();
        } finally {
            track.release();
        }
    }
}
