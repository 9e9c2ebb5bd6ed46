/*
 * Unchecked exception whose only constructor sets errorCode to 1.
 */
package unnamed;

public final class ErrorCodeException extends RuntimeException {
    public final int errorCode;

    public ErrorCodeException() {
        this.errorCode = 1;
    }
}
