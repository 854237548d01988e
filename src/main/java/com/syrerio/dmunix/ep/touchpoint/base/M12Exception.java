package com.syrerio.dmunix.ep.touchpoint.base;

/**
 * What an ILT throws, with the exception that caused it, if any.
 */
public class M12Exception extends Exception {

    public M12Exception(String message, Throwable targetException) {
        super(message, targetException);
    }

    public Throwable getTargetException() {
        return getCause();
    }
}
