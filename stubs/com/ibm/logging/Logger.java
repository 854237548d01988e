/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * only the members that LogHelper and Launch call.
 */
package com.ibm.logging;

public interface Logger {

    void message(long type, String className, String method, String key);

    void message(long type, String className, String method, String key, Object arg);

    void message(long type, String className, String method, String key, Object arg1, Object arg2);

    void exception(long type, String className, String method, Throwable throwable);
}
