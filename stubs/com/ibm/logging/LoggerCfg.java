/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * only the members that LogHelper calls.
 */
package com.ibm.logging;

public interface LoggerCfg {

    void setSynchronous(boolean synchronous);

    void setMessageFile(String bundleName);
}
