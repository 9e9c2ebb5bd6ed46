/*
 * Checked exception that can carry an optional cause and has no fields of its own.
 */
package unnamed;

public final class BridgeException extends Exception {
	public BridgeException() {
	}

	public BridgeException(final Throwable cause) {
		super(cause);
	}
}
