/*
 * A checked exception carrying no message, built bare or around a cause.
 */
package unnamed;

public final class ConfigException extends Exception {
    public ConfigException() {
        super();
    }

    public ConfigException(Throwable cause) {
        super(cause);
    }
}
