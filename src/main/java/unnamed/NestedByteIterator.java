/*
 * Walks a concatenated byte sequence one chunk at a time. It keeps a byte iterator for the current
 * chunk and moves to the next chunk right after the last byte of the current one is read.
 */
package unnamed;

/** Iterates the bytes of a {@link ConcatenatedBytes} chunk by chunk. */
public final class NestedByteIterator extends ByteIteratorBase {
    public final ChunkIterator sourceIterator;
    /**
     * Null once every chunk has been used up; hasNext relies on this.
     */
    public ByteIteratorBase currentIterator;

    public NestedByteIterator(ConcatenatedBytes fromRope) {
        super(4);

        this.sourceIterator = new ChunkIterator(fromRope);
        this.currentIterator = advanceChunk();
    }

    @Override
    public final byte nextByte() {
        ByteIteratorBase currentIterator = this.currentIterator;
        if (currentIterator != null) {
            byte value = currentIterator.nextByte();
            // Advancing eagerly after each byte keeps hasNext a plain null check.
            if (!this.currentIterator.hasNext()) {
                this.currentIterator = advanceChunk();
            }
            return value;
        } else {
            // Reaching this point means no bytes remain, and the error is reported through
            // ErrorUtil.raise.
            ErrorUtil.raise();
            return (byte) 0;
        }
    }

    public final ChunkByteIterator advanceChunk() {
        ChunkIterator chunks = this.sourceIterator;
        return chunks.hasNext() ? new ChunkByteIterator(chunks.nextChunk()) : null;
    }

    @Override
    public final boolean hasNext() {
        return currentIterator != null;
    }
}
