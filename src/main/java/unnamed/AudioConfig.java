/*
 * Adds running and paused flags, an int state and a fixed four-entry sample-rate table to
 * CodedOutputWriter.
 */
package unnamed;

public final class AudioConfig extends CodedOutputWriter {

    public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};
    public boolean running;
    public boolean paused;
    public int state;

    public AudioConfig(Object obj) {
        super(obj);
    }
}
