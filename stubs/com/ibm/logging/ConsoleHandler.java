/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * writes the records to standard error.
 */
package com.ibm.logging;

public class ConsoleHandler extends Handler {

    void write(String line) {
        System.err.println(line);
    }
}
