/*
 * Tracks timestamp-polling state for an AudioTrack: a TimestampHelper built around the track, its
 * sample rate, and a poll interval chosen by state. The constructor enters state 0, which resets
 * the positions and records the start time.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTimestampTracker {
   public int state;
   public long initialTimeUs;
   public long sampleIntervalUs;
   public long lastPosition;
   public long lastRawPosition;
   public long initialTimestamp;
   public final TimestampHelper timestampHelper;
   public final int sampleRate;
   public final AudioClock clock;

   public AudioTimestampTracker(AudioTrack track, AudioClock clock) {
      this.timestampHelper = new TimestampHelper(track);
      this.sampleRate = track.getSampleRate();
      this.clock = clock;
      this.updateState(0);
   }

   /**
    * States 0 and 1 poll every 10 ms, states 2 and 3 every 10 s, and any other state every 500 ms;
    * all intervals are in microseconds.
    */
   public final void updateState(int state) {
      this.state = state;
      long interval;
      switch(state) {
      case 0:
         this.lastPosition = 0L;
         this.lastRawPosition = -1L;
         this.initialTimestamp = -9223372036854775807L;
         // Dividing nanoTime by 1000 gives microseconds, the same unit as the intervals.
         this.initialTimeUs = System.nanoTime() / 1000L;
         interval = 10000L;
         break;
      case 1:
         interval = 10000L;
         break;
      case 2:
      case 3:
         interval = 10000000L;
         break;
      default:
         interval = 500000L;
      }

      this.sampleIntervalUs = interval;
   }
}
