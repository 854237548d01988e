/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * a header line with the time, the type and the origin, then the text.
 */
package com.ibm.logging;

public class EnhancedFormatter extends Formatter {

    String format(long type, String className, String method, String text) {
        return time("yyyy.MM.dd HH:mm:ss.SSS z") + " " + className + " " + method
            + System.getProperty("line.separator") + typeName(type) + ": " + text;
    }
}
