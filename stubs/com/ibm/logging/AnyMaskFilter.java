/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * lets a record through when its type shares a bit with the mask.
 */
package com.ibm.logging;

public class AnyMaskFilter {

    private long mask;

    public AnyMaskFilter(String name, String description, long mask) {
        this.mask = mask;
    }

    boolean isLoggable(long type) {
        return (type & mask) != 0;
    }
}
