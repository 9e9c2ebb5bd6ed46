package com.torlarex.unitconverter.inappbilling.util;

/**
 * The outcome of a billing call of the oldest purchase helper: the store's response code and a
 * message.
 */
public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
