/*
 * Immutable outcome record made of a cancelled flag and an optional cause; NOT_CANCELLED and
 * CANCELLED are shared cause-free instances, but both stay null when DebugFlags.enabled is set.
 */
package unnamed;

public final class Completion {
	public static Completion NOT_CANCELLED;
	public static Completion CANCELLED;
	public final boolean cancelled;
	public final Throwable cause;
static {
        if (DebugFlags.enabled) {
            NOT_CANCELLED = null;
            CANCELLED = null;
        } else {
            NOT_CANCELLED = new Completion(null, false);
            CANCELLED = new Completion(null, true);
        }
    }
	public Completion(Throwable cause, boolean cancelled) {
		this.cancelled = cancelled;
		this.cause = cause;
	}
}
