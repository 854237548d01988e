/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * the plain line a handler writes when no formatter is added.
 */
package com.ibm.logging;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Formatter {

    String format(long type, String className, String method, String text) {
        return time("yyyy.MM.dd HH:mm:ss.SSS") + " " + typeName(type) + " " + className + " " + method + " " + text;
    }

    static String time(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String typeName(long type) {
        return type >= 4 ? "ERROR" : type >= 2 ? "WARNING" : "INFO";
    }
}
