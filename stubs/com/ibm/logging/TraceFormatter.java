/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * one short line, class.method first.
 */
package com.ibm.logging;

public class TraceFormatter extends Formatter {

    String format(long type, String className, String method, String text) {
        return "[" + time("HH:mm:ss.SSS") + "] " + className + "." + method + " " + typeName(type).charAt(0) + " " + text;
    }
}
