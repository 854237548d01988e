/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * what the file and console handlers share.
 */
package com.ibm.logging;

public abstract class Handler {

    private Formatter formatter = new Formatter();

    public void addFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    synchronized void publish(long type, String className, String method, String text) {
        write(formatter.format(type, className, method, text));
    }

    abstract void write(String line);
}
