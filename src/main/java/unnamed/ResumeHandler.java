/*
 * Resumes a continuation from a job's state. The Throwable given to invoke is unused; a
 * CompletedFailure state resumes with its cause wrapped as an error, and any other state resumes
 * as an unwrapped value.
 */
package unnamed;

public final class ResumeHandler extends ContinuationImpl {
	public final CancellableContinuation continuation;
	public ResumeHandler(final CancellableContinuation continuation) {
		this.continuation = continuation;
	}

	@Override
	public final Object invoke(Object v) {
		handleFailure((Throwable) v);
		return KotlinUnit.INSTANCE;
	}

	@Override
	public final void handleFailure(Throwable cause) {
		final Object state = getJob().getState();
		if (state instanceof CompletedFailure) {
			continuation.resumeWith(AdsUtil.wrapError(((CompletedFailure) state).cause));
		}
		else {
			continuation.resumeWith(SizeToolBase.unwrapValue(state));
		}
	}
}
