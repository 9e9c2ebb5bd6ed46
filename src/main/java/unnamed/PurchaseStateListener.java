package unnamed;

/**
 * Told when the store's answer about the purchases changes the premium state (key 3).
 */
public interface PurchaseStateListener {
    void onSettingChanged(int key, boolean value);
}
