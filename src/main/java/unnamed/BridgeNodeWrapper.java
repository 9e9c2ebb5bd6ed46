package unnamed;

// the "BridgeNodeWrapper" extends the "MessageWrapper" class and wraps a MessageBase object.
public final class BridgeNodeWrapper extends MessageWrapper {
	public BridgeNodeWrapper(final MessageBase messageBase) {
		super(messageBase);
	}
}
