/*
 * Holds one int constant, DEFAULT_VALUE, set to zero in a static initializer.
 */
package unnamed;

import libcore.io.Memory;

public abstract class NativeConstants {
    public static final int DEFAULT_VALUE;
    static {
        Class<Memory> memoryClass = Memory.class;
        DEFAULT_VALUE = 0;
    }
}
