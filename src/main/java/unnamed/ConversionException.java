/*
 * Checked exception carrying a message and, optionally, an underlying cause.
 */
package unnamed;

public final class ConversionException extends Exception {
	public ConversionException(String message) {
		super(message);
	}
	public ConversionException(String message, Throwable cause) {
		super(message, cause);
	}
}
