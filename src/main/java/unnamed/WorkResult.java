/*
 * Four outcomes of a unit of work: success, permanent failure, retriable failure, or buffered.
 */
package unnamed;

public enum WorkResult {
  SUCCESS,
  PERMANENT_FAILURE,
  RETRIABLE_FAILURE,
  BUFFERED;

  private WorkResult() {}
}
