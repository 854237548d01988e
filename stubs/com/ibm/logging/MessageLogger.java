/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * message and exception records, passed through the filters to the handlers.
 */
package com.ibm.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

public class MessageLogger implements Logger, Gate, LoggerCfg {

    public boolean isLogging = true;

    private boolean synchronous;
    private MessageCatalog catalog;
    private Vector filters = new Vector();
    private Vector handlers = new Vector();

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    public void setMessageFile(String bundleName) {
        catalog = new MessageCatalog(bundleName);
    }

    public void addFilter(AnyMaskFilter filter) {
        filters.addElement(filter);
    }

    public void removeAllFilters() {
        filters.removeAllElements();
    }

    public void addHandler(Handler handler) {
        handlers.addElement(handler);
    }

    public void message(long type, String className, String method, String key) {
        logMessage(type, className, method, key, new Object[0]);
    }

    public void message(long type, String className, String method, String key, Object arg) {
        logMessage(type, className, method, key, new Object[] { arg });
    }

    public void message(long type, String className, String method, String key, Object arg1, Object arg2) {
        logMessage(type, className, method, key, new Object[] { arg1, arg2 });
    }

    public void exception(long type, String className, String method, Throwable throwable) {
        if (throwable == null) {
            return;
        }
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        publish(type, className, method, trace.toString().trim());
    }

    private void logMessage(long type, String className, String method, String key, Object[] args) {
        String text = key;
        try {
            if (catalog != null) {
                text = catalog.getMessage(key, args);
            }
        } catch (MissingResourceException mre) {
        }
        publish(type, className, method, text);
    }

    private void publish(long type, String className, String method, String text) {
        if (!isLogging) {
            return;
        }
        for (Enumeration e = filters.elements(); e.hasMoreElements();) {
            if (!((AnyMaskFilter) e.nextElement()).isLoggable(type)) {
                return;
            }
        }
        for (Enumeration e = handlers.elements(); e.hasMoreElements();) {
            ((Handler) e.nextElement()).publish(type, className, method, text);
        }
    }
}
