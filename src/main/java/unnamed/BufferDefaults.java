/*
 * Supplies a fixed default buffer size of 512 to callers.
 */
package unnamed;

public abstract class BufferDefaults {
    public static int getDefaultBufferSize() {
        return 512;
    }
}
