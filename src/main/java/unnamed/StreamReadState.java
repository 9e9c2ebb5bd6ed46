/*
 * Mutable state for a writer over an output track: a buffer preloaded with a start code, a
 * four-byte length buffer, two counters and two flags.
 */
package unnamed;

public final class StreamReadState extends CodedOutputWriter {

    public final ByteBuffer2 startCodeBuffer = new ByteBuffer2(ByteConstants.startCode);
    public final ByteBuffer2 lengthBuffer = new ByteBuffer2(4);
    public int position;
    public int count;
    public boolean started;
    public boolean ready;

    public StreamReadState(OutputTrack output) {
        super(output);
    }
}
