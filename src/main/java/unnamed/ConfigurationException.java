/*
 * Checked exception that carries only a message string, with no cause.
 */
package unnamed;

public final class ConfigurationException extends Exception {
    public ConfigurationException(String errorMessage) {
        super(errorMessage);
    }
}
