/*
 * Decides what follows a work attempt: a retriable failure schedules the next attempt through the
 * handler with a growing delay, and any other result completes at once.
 */
package unnamed;

/** {@link RetryPolicy} implementation handling retries for failing work. */
public final class RetryOnFailure implements RetryPolicy {
  public final RetryHandler retryHandler;

  public final int attempt;

  public final long multiplier;

  public final String tag;

  public RetryOnFailure(RetryHandler retryHandler, int attempt, long multiplier, String tag) {
    this.retryHandler = retryHandler;
    this.attempt = attempt;
    this.multiplier = multiplier;
    this.tag = tag;
  }

  @Override
  public PendingResult nextRetry(Object resultObject) {
    WorkResult result = (WorkResult) resultObject;
    // Attempt 1 waits initialDelay; later attempts scale the stored multiplier, so multiplier 2000
    // with backoffMultiplier 1.5 schedules attempt 4 from attempt 3 with value 3000.
    if (result == WorkResult.RETRIABLE_FAILURE) {
      // retries follow exponential back off
      long multiplier =
          this.attempt == 1
              ? ((RetryConfig) this.retryHandler.config).initialDelay
              : (long)
                  (((RetryConfig) this.retryHandler.config).backoffMultiplier
                      * (double) this.multiplier);

      return this.retryHandler.scheduleRetry(
          this.attempt + 1, multiplier, this.tag);
    } else {
      return ResultFutures.immediateResult(result);
    }
  }
}
