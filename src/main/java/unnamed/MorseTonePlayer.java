package unnamed;

import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.torlarex.unitconverter.tools.morse.MorseActivity;

/**
 * Sounds Morse code ("." and "-", letters parted by a space, words by " / ") as a 700 Hz tone at
 * 20 words a minute: a dot lasts one unit of 60 ms, a dash three, the gap inside a letter one,
 * between letters three and between words seven. When the code is done, or {@link #playing} is
 * cleared, it posts TaskRunnable 18, which sets the screen's play button back to "Play".
 */
public final class MorseTonePlayer extends Thread {

    public static final int SAMPLE_RATE = SirenToneThread.SAMPLE_RATE;
    public static final int UNIT_SAMPLES = SAMPLE_RATE * 60 / 1000;
    public static final double FREQUENCY = 700;

    public final MorseActivity activity;
    public final String morse;
    public volatile boolean playing = true;

    public MorseTonePlayer(MorseActivity activity, String morse) {
        super("MorseTone");
        this.activity = activity;
        this.morse = morse;
    }

    @Override
    public void run() {
        AudioTrack track = SirenToneThread.openTrack(AudioAttributes.USAGE_MEDIA);
        try {
            track.play();
            for (int i = 0; i < morse.length() && playing; i++) {
                char c = morse.charAt(i);
                if (c == '.' || c == '-') {
                    write(track, c == '.' ? 1 : 3, true);
                    write(track, 1, false);
                } else if (c == ' ' || c == '/') {
                    // With the unit after each element: a space makes the letter gap 3, and
                    // " / " the word gap 7.
                    write(track, 2, false);
                }
            }
            // The tail of silence lets the last tone leave the buffer before the track stops.
            write(track, 7, false);
            track.stop();
        } finally {
            track.release();
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(18, new ChainedCallbackHandler(18, activity)));
        }
    }

    /** Units of tone (with 5 ms fades, so it does not click) or of silence, as 16-bit PCM. */
    void write(AudioTrack track, int units, boolean tone) {
        int samples = units * UNIT_SAMPLES;
        byte[] pcm = new byte[samples * 2];
        if (tone) {
            int fade = SAMPLE_RATE / 200;
            for (int i = 0; i < samples; i++) {
                double gain = 0.8 * Math.min(1, Math.min(i, samples - 1 - i) / (double) fade);
                short sample = (short) (Math.sin(2 * Math.PI * FREQUENCY * i / SAMPLE_RATE) * Short.MAX_VALUE * gain);
                pcm[2 * i] = (byte) sample;
                pcm[2 * i + 1] = (byte) (sample >> 8);
            }
        }
        track.write(pcm, 0, pcm.length);
    }
}
