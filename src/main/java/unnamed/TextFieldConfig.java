/*
 * Immutable holder of a text input state, a filter config, a transformation wrapper and a maximum
 * length, handed out through the overridden base getters.
 */
package unnamed;

public final class TextFieldConfig extends TextFieldBase
{
	public final FilterConfig filterConfig;
	public final TransformationMethodWrapper transformation;
	public final Integer maxLength;

	public final TextInputState inputState;
	public TextFieldConfig(
			TextInputState textInputState,
			FilterConfig filterConfig,
			TransformationMethodWrapper transformationMethodWrapper,
			Integer num) {
		this.inputState = textInputState;
		this.filterConfig = filterConfig;
		this.transformation = transformationMethodWrapper;
		this.maxLength = num;
	}

	@Override
	 public final Integer getMaxLength() {
		return this.maxLength;
	}

	@Override
	 public final TransformationMethodWrapper getTransformation() {
		return this.transformation;
	}

	/**
	 * Returns the TextInputState typed as the Condition declared by the overridden method.
	 */
	@Override
	public final Condition getInputState() {
		return this.inputState;
	}
}
