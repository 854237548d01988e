/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * the texts of a ResourceBundle with their arguments put in.
 */
package com.ibm.logging;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MessageCatalog {

    private ResourceBundle bundle;

    public MessageCatalog(String bundleName) {
        bundle = ResourceBundle.getBundle(bundleName);
    }

    public String getMessage(String key) {
        return getMessage(key, new Object[0]);
    }

    public String getMessage(String key, Object arg) {
        return getMessage(key, new Object[] { arg });
    }

    public String getMessage(String key, Object arg1, Object arg2) {
        return getMessage(key, new Object[] { arg1, arg2 });
    }

    public String getMessage(String key, Object[] args) {
        return MessageFormat.format(bundle.getString(key), args);
    }
}
