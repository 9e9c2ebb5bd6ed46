package unnamed;

/**
 * Converts a {@link ResolverInput} into {@link HttpHeaders}.
 */
public interface ResultResolver {
	/**
	 * Implementations map one input to one set of headers.
	 */
	HttpHeaders resolve(ResolverInput surveyData);
}
