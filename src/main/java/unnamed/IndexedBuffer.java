/*
 * Pairs an integer index with a ByteBuffer; both are final and set only by the constructor.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class IndexedBuffer {
   public final int index;
   public final ByteBuffer buffer;

   public IndexedBuffer(int index, ByteBuffer buffer) {
      this.index = index;
      this.buffer = buffer;
   }
}
