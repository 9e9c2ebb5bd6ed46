package unnamed;

/**
 * Looks up handlers for classes.
 */
public interface ClassProvider {

    /**
     * Get the handler for a class.
     *
     * @param type Type to get the handler for
     * @return The handler
     */
    ClassHandler getProvider(final Class type);

    /**
     * Check if the provided class is supported.
     *
     * @param type Type to check for
     * @return {@code true} when the class is supported
     */
    boolean supports(final Class type);

}
