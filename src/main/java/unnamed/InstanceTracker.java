package unnamed;

import java.util.HashSet;

/**
 * Keeps every created instance in a static set.
 */
public final class InstanceTracker {

    /**
     * Nothing here removes entries, so every constructed instance stays reachable through this
     * set.
     */
    public static final HashSet instances = new HashSet();

    public InstanceTracker() {
        instances.add(this);
    }
}
