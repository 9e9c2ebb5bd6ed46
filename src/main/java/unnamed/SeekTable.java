/*
 * Seek index for one audio track. Two parallel arrays pair each recorded frame index with its byte
 * offset. Per-unit time is derived as durationUs divided by sampleRate. getSeekPoints turns a time
 * into a frame index and binary-searches for the nearest entry at or below it. The table is used
 * only when seekable is nonzero; otherwise every seek goes to endPosition at time 0.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekTable {
    public final AudioFormat2 format;
    public final int header;
    public final long durationUs;
    public final TrackOutput output;
    public final int headerPrefix;
    public int seekable;
    public int sampleRate;
    public long[] byteOffsets;
    public int[] frameIndexes;
    public long endPosition;
    public int cachedIndex;
    public int cachedPosition;
    public int cachedOffset;
    public int cachedLength;

    public SeekTable(
            int sourceCode,
            AudioFormat2 audioFormat,
            TrackOutput trackOutput) {
        // audioFormat.length becomes sampleRate, the divisor that turns durationUs into time per
        // frame index.
        int frameRate = audioFormat.length;
        this.format = audioFormat;
        int mode = audioFormat.getTrackType();
        boolean validMode = true;
        // Track types 1 and 2 are accepted, and any other type fails the checkArgument below.
        if (mode != 1) {
            if (mode == 2) {
                mode = 2;
            } else {
                validMode = false;
            }
        }
        Preconditions.checkArgument(validMode);
        int frameMarker = (mode == 2) ? 1667497984 : 1651965952;
        // Writes sourceCode as two ASCII digits: the tens digit in the low byte and the units
        // digit in the next byte. For 7 that is 48 | (55 << 8) = 14128.
        int encodedCode = sourceCode / 10 + 48 | (sourceCode % 10 + 48) << 8;
        this.header = frameMarker | encodedCode;
        // Length times 1,000,000 times scale, divided by rate and rounded down, computed by
        // scaleLargeValue to handle large products.
        this.durationUs = MathUtil.scaleLargeValue(frameRate, 1_000_000L * audioFormat.scale, audioFormat.rate, RoundingMode.DOWN);
        this.output = trackOutput;
        // Only type 2 gets a prefix; type 1 stores -1.
        this.headerPrefix = (mode == 2) ? (0x62640000 | encodedCode) : -1;
        this.endPosition = -1L;
        // Both arrays start with 512 slots and must stay the same length, since index n is read
        // from each.
        this.byteOffsets = new long[512];
        this.frameIndexes = new int[512];
        this.sampleRate = frameRate;
    }

    public final SeekPoints getSeekPoints(long l) {
        if (this.seekable != 0) {
            long l2 = this.sampleRate;
            // Per-unit time uses integer division. With durationUs 10,000,000 and sampleRate 100,
            // each unit is 100,000 µs, so a request for 250,000 µs becomes n = 2.
            int n = (int) (l / (this.durationUs / l2));
            int n2 = MathUtil.binarySearchFloor(this.frameIndexes, n, true, true);
            // An exact hit returns the same point as both bounds.
            if (this.frameIndexes[n2] == n) {
                TimestampPosition seekPoint = this.seekPointAt(n2);
                return new SeekPoints(seekPoint, seekPoint);
            }
            TimestampPosition seekPoint2 = this.seekPointAt(n2);
            int n3 = n2 + 1;
            // The bracketing point after n2 is used only if it lies inside the array. Otherwise
            // the floor point is returned twice.
            if (n3 < this.byteOffsets.length) {
                return new SeekPoints(seekPoint2, this.seekPointAt(n3));
            }
            return new SeekPoints(seekPoint2, seekPoint2);
        }
        TimestampPosition seekPoint3 = new TimestampPosition(0L, this.endPosition);
        return new SeekPoints(seekPoint3, seekPoint3);
    }

    public final TimestampPosition seekPointAt(int n) {
        long l = this.frameIndexes[n];
        long l2 = this.durationUs;
        long l3 = this.sampleRate;
        // Dividing before multiplying matches getSeekPoints, so frame index 2 maps back to exactly
        // 200,000 µs in the example above.
        l = l2 / l3 * l;
        l2 = this.byteOffsets[n];
        return new TimestampPosition(l, l2);
    }
}
