/*
 * Checked exception carrying an optional detail message; both constructors forward to Exception.
 */
package com.torlarex.unitconverter.inappbilling.util;

public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }

}
