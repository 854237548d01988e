/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * only the members that LogHelper calls.
 */
package com.ibm.logging;

public class NestedException extends Exception {

    private Throwable nested;

    public NestedException(Throwable nested) {
        super(nested.toString());
        this.nested = nested;
    }

    public Throwable getNestedException() {
        return nested;
    }
}
