package unnamed;

import java.nio.ByteBuffer;

/**
 * Records the bounds of a box and moves the source past its content.
 */
public final class BoxHeaderParser extends AbstractBox implements ParsableBox {
    @Override
    public final void parseHeader(ByteSource source, ByteBuffer byteBuffer, long contentSize, BoxReader reader) {
        source.position();
        byteBuffer.remaining();
        byteBuffer.remaining();
        this.source = source;
        this.startPosition = source.position();
        // The end lies contentSize past the start, for example 100 + 40 gives endPosition 140. The
        // int cast limits positions to the int range.
        long target = source.position() + contentSize;
        ((ByteBuffer) source.buffer).position((int) target);
        this.endPosition = source.position();
        this.reader = reader;
    }
}
