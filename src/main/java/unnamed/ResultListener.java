/*
 * Callback receiving a CallbackResult through its single onResult method.
 */
package unnamed;

public interface ResultListener {
    void onResult(CallbackResult result);
}
