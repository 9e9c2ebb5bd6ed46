/*
 * Reassembles sections from a stream of payload chunks and hands each complete one to a payload
 * consumer. When bit 0 of the flags is set, the chunk begins with a pointer byte that gives where
 * the next section starts. Bytes collect in a reusable buffer: first a 3-byte header carrying a
 * syntax bit and a 12-bit length, then the body, possibly spread over several calls. After a seek,
 * a discontinuity, a leading byte of 255 or a failed CRC, input is skipped until a chunk with the
 * start flag arrives.
 */
package unnamed;

public final class SectionReader implements IPayloadSink {
   public final PayloadConsumer payloadConsumer;
   public final ByteBuffer2 sectionBuffer;
   public boolean waitingForStart;
   public boolean syntaxIndicator;
   public int sectionLength;
   public int bytesRead;

   public SectionReader(PayloadConsumer payloadConsumer) {
      super();
      this.payloadConsumer = payloadConsumer;
      this.sectionBuffer = new ByteBuffer2(32);
   }

    /**
     * Collects a section: first the 3-byte header holding the length, then the body,
     * whose last 4 bytes are checked as a CRC when the syntax indicator is set.
     */
    @Override
    public final void consume(int value, final ByteBuffer2 pointer) {
        // With the start flag set, value becomes the absolute offset of the new section: reading
        // pointer 5 at position 0 leaves position 1, giving 1 + 5 = 6.
        final int n = value & 0x1;
        if (n != 0) {
            value = pointer.readUnsignedByte();
            value = pointer.position + value;
        } else {
            value = -1;
        }
        // While resynchronising, chunks without the start flag are dropped; with it, reading jumps
        // over the bytes before the pointed-to start.
        if (this.waitingForStart) {
            if (n == 0) {
                return;
            }
            this.waitingForStart = false;
            pointer.setPosition(value);
            this.bytesRead = 0;
        }
        while (pointer.bytesLeft() > 0) {
            final int bytesRead = this.bytesRead;
            final ByteBuffer2 sectionBuffer = this.sectionBuffer;
            if (bytesRead < 3) {
                // Peeks at the first header byte and steps back so the byte is still copied below.
                if (bytesRead == 0) {
                    value = pointer.readUnsignedByte();
                    pointer.setPosition(pointer.position - 1);
                    // A leading 255 ends the usable data here, so reading stops until the next
                    // start flag.
                    if (value == 255) {
                        this.waitingForStart = true;
                        return;
                    }
                }
                // Header bytes may arrive split across calls, so only the bytes still missing from
                // the 3 are taken.
                value = Math.min(pointer.bytesLeft(), 3 - this.bytesRead);
                pointer.readBytes(sectionBuffer.data, this.bytesRead, value);
                if ((this.bytesRead += value) != 3) {
                    continue;
                }
                sectionBuffer.setPosition(0);
                sectionBuffer.setLimit(3);
                // Skips the first header byte; the syntax bit is the top bit of the second byte,
                // and the length spans its low 4 bits plus the third byte.
                sectionBuffer.skipBytes(1);
                final int firstByte = sectionBuffer.readUnsignedByte();
                final boolean syntaxIndicator = (firstByte & 0x80) != 0x0;
                final int secondByte = sectionBuffer.readUnsignedByte();
                this.syntaxIndicator = syntaxIndicator;
                // The total counts the 3 header bytes too: bytes 0xB0 0x0D give 13 + 3 = 16, with
                // the syntax bit set.
                value = this.sectionLength = ((firstByte & 0xF) << 8 | secondByte) + 3;
                final byte[] data = sectionBuffer.data;
                // Grows the buffer to twice its size or to the section length, whichever is
                // larger, capped at 4098 = 0xFFF + 3, the largest total a 12-bit length allows.
                if (data.length < value) {
                    final int length = data.length;
                    sectionBuffer.ensureCapacity(Math.min(4098, Math.max(this.sectionLength, length + length)));
                }
            } else {
                // Body bytes are appended after the header until sectionLength bytes are held,
                // possibly across several calls.
                value = Math.min(pointer.bytesLeft(), this.sectionLength - this.bytesRead);
                pointer.readBytes(sectionBuffer.data, this.bytesRead, value);
                final int bytesRead2 = this.bytesRead + value;
                if ((this.bytesRead = bytesRead2) != this.sectionLength) {
                    continue;
                }
                if (this.syntaxIndicator) {
                    // A zero result over the whole section, including its trailing 4 check bytes,
                    // counts as valid; any other result drops the section and waits for a new
                    // start.
                    if (MathUtil.crc32(0, bytesRead2, -1, sectionBuffer.data) != 0) {
                        this.waitingForStart = true;
                        return;
                    }
                    // Hides the 4 check bytes from the consumer.
                    sectionBuffer.setLimit(this.sectionLength - 4);
                } else {
                    sectionBuffer.setLimit(this.sectionLength);
                }
                // The consumer reads from offset 0, so it sees the header bytes as well.
                sectionBuffer.setPosition(0);
                this.payloadConsumer.consume(sectionBuffer);
                // Resetting lets the loop begin another section within the same chunk.
                this.bytesRead = 0;
            }
        }
    }

    @Override
   public final void seek(DataSource3 source, SeekPosition position, Callback callback) {
      // Reinitialises the consumer and discards partial data until the next chunk that carries the
      // start flag.
      this.payloadConsumer.init(source, position, callback);
      this.waitingForStart = true;
   }

    @Override
   public final void onDiscontinuity() {
      // Any partial section is abandoned; collection resumes at the next start flag.
      this.waitingForStart = true;
   }
}
