/*
 * Reads and writes primitive values at raw offsets through sun.misc.Unsafe. Doubles and floats are
 * stored as their long and int bit patterns. Booleans go through MemoryHelper, which picks a fast
 * or slow path from its useFastPath flag.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessorBase {

    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double getDouble(long offset, Object target) {
        return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
    }

    @Override
    public final float getFloat(long offset, Object target) {
        return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (MemoryHelper.useFastPath) {
            MemoryHelper.putBooleanFast(target, offset, value);
        } else {
            MemoryHelper.putBooleanSlow(target, offset, value);
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        // doubleToLongBits collapses every NaN to one canonical pattern, so NaN payload bits are
        // not kept; putFloat behaves the same through floatToIntBits.
        long bits = Double.doubleToLongBits(value);
        this.unsafe.putLong(target, offset, bits);
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        int bits = Float.floatToIntBits(value);
        this.unsafe.putInt(target, offset, bits);
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        return MemoryHelper.useFastPath ? MemoryHelper.getBooleanFast(offset, target) : MemoryHelper.getBooleanSlow(offset, target);
    }
}
