/*
 * Callback interface for clearing, adding, removing and changing ViewEntry items, and for
 * visibility and enabled changes.
 */
package unnamed;

public interface ViewCallbacks {
    void onCleared();

    void onEntryAdded(ViewEntry entry);

    void onEntryRemoved(ViewEntry entry);

    void onVisibilityChanged(boolean visible);

    void onEnabledChanged(boolean enabled);

    void onEntryChanged(ViewEntry entry);
}
