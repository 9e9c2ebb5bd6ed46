/*
 * A write mode enum whose only constant is APPEND.
 */
package unnamed;

public enum WriteMode {
  APPEND;

  private WriteMode() {}
}
