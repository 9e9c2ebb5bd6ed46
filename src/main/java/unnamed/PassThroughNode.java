package unnamed;

// the "PassThroughNode" extends the "MessageWrapper" class and wraps a MessageBase object.
public final class PassThroughNode extends MessageWrapper {
	public PassThroughNode(final MessageBase messageBase) {
		super(messageBase);
	}
}
