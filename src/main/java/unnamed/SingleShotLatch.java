/*
 * Keeps a one-slot state in a single volatile field that is read and written through Unsafe at
 * STATE_OFFSET and changed by CAS through STATE_UPDATER. The field holds null (free), NONE,
 * PENDING or a stored SuspendedWaiter. tryStart moves null to NONE, completeOrCancel resumes a
 * stored waiter or marks NONE as PENDING, getAndSetDone swaps NONE in and reports whether the
 * state was PENDING, and reset frees the slot.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public final class SingleShotLatch {
    /**
     * CAS access to the same field that STATE_OFFSET addresses for the Unsafe reads and writes.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SingleShotLatch.class, Object.class, "_state$volatile");
    public static final long STATE_OFFSET;
    private volatile Object _state$volatile;

    public final boolean tryStart() {
        Unsafe unsafe = UnsafeHolder.UNSAFE;
        // Only a free (null) state can be taken
        if (unsafe.getObjectVolatile(this, STATE_OFFSET) != null) {
            return false;
        }
        unsafe.putObjectVolatile(this, STATE_OFFSET, SlotSymbols.NONE);
        return true;
    }

    public final void reset() {
        // Free the state again
        UnsafeHolder.UNSAFE.putObjectVolatile(this, STATE_OFFSET, null);
    }

    public final void completeOrCancel() {
        // Repeats when a CAS fails because another thread changed the state between the read and
        // the swap.
        while (true) { // lock-free CAS loop
            AtomicReferenceFieldUpdater updater = STATE_UPDATER;
            Object localState = UnsafeHolder.UNSAFE.getObjectVolatile(this, STATE_OFFSET);
            if (localState == null) {
                // free, nop
                return;
            }
            if (localState == SlotSymbols.PENDING) {
                // already pending, nop
                return;
            }
            // Any state other than null, PENDING or NONE is treated as a SuspendedWaiter.
            if (localState != SlotSymbols.NONE) {
                // a waiter is stored: clear it and resume it
                if (AtomicHelpers.compareAndSet(updater, this, localState, SlotSymbols.NONE)) {
                    ((SuspendedWaiter) localState).resume(KotlinUnit.INSTANCE);
                    return;
                }
            } else {
                // nobody waits: mark as pending
                if (AtomicHelpers.compareAndSet(updater, this, localState, SlotSymbols.PENDING)) {
                    return;
                }
            }
        }

    }

    public final boolean getAndSetDone() {
        // Swap in NONE and report whether the previous state was pending
        Object signal = SlotSymbols.NONE;
        Object previous = UnsafeHolder.UNSAFE.getAndSetObject((Object) this, STATE_OFFSET, signal);
        // getClass() throws NullPointerException when the previous state was null, after NONE has
        // already been stored.
        previous.getClass();
        return previous == SlotSymbols.PENDING;
    }

    static {
        try {
            // The offset is resolved once at class initialization; any failure is rethrown
            // unchanged, so initialization fails.
            STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(SingleShotLatch.class.getDeclaredField("_state$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable escape without being declared, and the return
     * type allows callers to write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
