/*
 * Searches a stream for the byte position matching a target time. startSeek sets up a
 * SeekOperation spanning time 0 to the ceiling time and the configured byte range. searchTarget
 * repeatedly reads a page near the next guess and narrows the floor or ceiling from the reader's
 * result. It returns 0 when the input already sits at the wanted position. It returns 1 after
 * putting the position the caller must seek to into holder.position, and the caller then calls
 * again. startSeek must run before searchTarget, because searchTarget reads seekState without a
 * null check.
 */
package unnamed;

public final class SeekSession {
    public final SeekMapBounds seekBounds;
    public final TimestampSearcher pageReader;
    public final int threshold;
    public SeekOperation seekState;

    public SeekSession(TimestampConverter converter, TimestampSearcher searcher, long durationUs, long ceilingTime, long floorPosition, long ceilingPosition, long bytesPerFrame, int threshold) {
        this.pageReader = searcher;
        this.threshold = threshold;
        this.seekBounds = new SeekMapBounds(converter, durationUs, ceilingTime, floorPosition, ceilingPosition, bytesPerFrame);
    }

    public final void startSeek(long targetPositionUs) {
        SeekOperation current = this.seekState;
        // Calling again with the same target keeps the search in progress, so its narrowed bounds
        // are not lost.
        if (current != null && current.targetTimeUs == targetPositionUs) {
            return;
        }
        SeekMapBounds bounds = this.seekBounds;
        // The converter maps microseconds to the stream's own timestamp units. The bounds are then
        // compared in those units.
        long targetTimestamp = bounds.converter.toTimestamp(targetPositionUs);
        long ceilingTime = bounds.ceilingTimePosition;
        long floorPosition = bounds.floorBytePosition;
        long ceilingPosition = bounds.ceilingBytePosition;
        long bytesPerFrame = bounds.bytesPerFrame;
        SeekOperation operation = new SeekOperation(0);
        operation.targetTimeUs = targetPositionUs;
        operation.targetTimestamp = targetTimestamp;
        // The floor time always starts at 0, while the floor byte position comes from the
        // configured bounds.
        operation.floorTimePosition = 0L;
        operation.ceilingTimePosition = ceilingTime;
        operation.floorBytePosition = floorPosition;
        operation.ceilingBytePosition = ceilingPosition;
        operation.bytesPerFrame = bytesPerFrame;
        operation.nextSearchPosition = SeekOperation.computeNextSearchPosition(targetTimestamp, 0L, ceilingTime, floorPosition, ceilingPosition, bytesPerFrame);
        this.seekState = operation;
    }

    public final int searchTarget(InputSource input, SeekPositionHolder holder) {
        while (true) {
            SeekOperation operation = this.seekState;
            long floorPosition = operation.floorBytePosition;
            long ceilingPosition = operation.ceilingBytePosition;
            long searchPosition = operation.nextSearchPosition;
            // Stops once the byte window is no larger than threshold and settles on the floor. For
            // example, floor 500, ceiling 80000 and threshold 100000 finish at byte 500.
            if (ceilingPosition - floorPosition <= this.threshold) {
                this.seekState = null;
                this.pageReader.onSeekFinished();
                if (floorPosition == input.getPosition()) {
                    return 0;
                }
                holder.position = floorPosition;
                return 1;
            }
            // Only skip forward when the search position is close ahead; otherwise request a seek.
            long bytesToSkip = searchPosition - input.getPosition();
            // 262144 is 256 KiB, and skipping cannot go backwards. For example, with input at 1000
            // and a guess at 300000, the gap of 299000 is too far, so holder.position becomes
            // 300000 and 1 is returned.
            if (bytesToSkip < 0 || bytesToSkip > 262144) {
                if (searchPosition == input.getPosition()) {
                    return 0;
                }
                holder.position = searchPosition;
                return 1;
            }
            // The int cast is within range because the gap was checked to be between 0 and 262144.
            input.skipFully((int) bytesToSkip);
            // Resetting the peek position makes the reader's peeks start at the byte just skipped
            // to.
            input.resetPeekPosition();
            SearchResult result = this.pageReader.search(input, operation.targetTimestamp);
            int type = result.type;
            long timestamp = result.timestamp;
            long bytePosition = result.bytePosition;
            // -3: nothing found, -2: result lies before the target, -1: result lies after the target
            if (type == -3) {
                // With nothing found, the search ends at the current guess rather than at the
                // floor.
                this.seekState = null;
                this.pageReader.onSeekFinished();
                if (searchPosition == input.getPosition()) {
                    return 0;
                }
                holder.position = searchPosition;
                return 1;
            } else if (type != -2) {
                if (type != -1) {
                    // A match is approached by skipping when it lies up to 256 KiB ahead.
                    // Otherwise the caller is asked to seek to bytePosition.
                    long remaining = bytePosition - input.getPosition();
                    if (remaining >= 0 && remaining <= 262144) {
                        input.skipFully((int) remaining);
                    }
                    this.seekState = null;
                    this.pageReader.onSeekFinished();
                    if (bytePosition == input.getPosition()) {
                        return 0;
                    }
                    holder.position = bytePosition;
                    return 1;
                }
                // A page after the target lowers the ceiling to that page's time and byte
                // position, and then the next guess is recomputed within the smaller window.
                operation.ceilingTimePosition = timestamp;
                operation.ceilingBytePosition = bytePosition;
                operation.nextSearchPosition = SeekOperation.computeNextSearchPosition(operation.targetTimestamp, operation.floorTimePosition, operation.ceilingTimePosition, operation.floorBytePosition, operation.ceilingBytePosition, operation.bytesPerFrame);
            } else {
                // A page before the target raises the floor instead, and the loop continues with
                // the new guess.
                operation.floorTimePosition = timestamp;
                operation.floorBytePosition = bytePosition;
                operation.nextSearchPosition = SeekOperation.computeNextSearchPosition(operation.targetTimestamp, operation.floorTimePosition, operation.ceilingTimePosition, operation.floorBytePosition, operation.ceilingBytePosition, operation.bytesPerFrame);
            }
        }
    }

    /**
     * Applies the same 0/1 convention as searchTarget for a single known position.
     */
    public static final int finishAtPosition(InputSource input, long position, SeekPositionHolder holder) {
        if (position == input.getPosition()) {
            return 0;
        }
        holder.position = position;
        return 1;
    }

    /**
     * Reads four bytes at offset as a big-endian int, so offset + 3 must be inside the array.
     * Masking with 255 stops sign extension. For example, bytes 0x00 0x00 0x01 0x02 give 258.
     */
    public static int readBigEndianInt(int offset, byte[] bytes) {
        return ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8) | (bytes[offset + 3] & 255);
    }
}
