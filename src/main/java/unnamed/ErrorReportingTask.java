package unnamed;

public abstract class ErrorReportingTask implements Runnable {
    public final ErrorCallback errorCallback;

    /**
     * Constructs a task whose exceptions are swallowed without being reported.
     */
    public ErrorReportingTask() {
        this.errorCallback = null;
    }

    /**
     * @param errorCallback An error handler, used when there is any.
     * @see #doWork()
     */
    public ErrorReportingTask(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public abstract void doWork();

    @Override
    public final void run() {
        // Exceptions from doWork never leave run. They go to errorCallback, or are dropped when it
        // is null. Non-Exception throwables still propagate.
        try {
            doWork();
        } catch (Exception e) {
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
        }
    }
}
