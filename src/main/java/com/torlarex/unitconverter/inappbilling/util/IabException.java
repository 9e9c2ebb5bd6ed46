package com.torlarex.unitconverter.inappbilling.util;

/**
 * Exception that carries the {@link IabResult} it was created from.
 */
public class IabException extends Exception {
    /**
     * Kept so callers can read the full result through getResult.
     */
    IabResult result;

    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    /**
     * r must be non-null because its message becomes the exception message.
     */
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /**
     * Returns the {@link IabResult} that triggered this exception.
     *
     * @return the {@link IabResult}
     */
    public IabResult getResult() {
        return result;
    }
}
