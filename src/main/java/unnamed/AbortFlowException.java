/*
 * Cancellation exception that stops a flow early and records which collector asked for the stop.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    public final transient FlowConsumer collector;

    public AbortFlowException(FlowConsumer collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    /**
     * Skips capturing stack frames, so creating and throwing this exception stays cheap.
     */
    @Override
    public final Throwable fillInStackTrace() {
        // suppress the stack trace generation for this exception
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
