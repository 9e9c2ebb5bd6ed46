/*
 * Five thread states. Declaration order fixes their ordinals at 0 to 4.
 */
package unnamed;

public enum ThreadState {
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED
}
