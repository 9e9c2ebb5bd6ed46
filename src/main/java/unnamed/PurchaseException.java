/*
 * A checked exception with only the implicit no-argument constructor and no extra state.
 */
package unnamed;

public final class PurchaseException extends Exception {
}
