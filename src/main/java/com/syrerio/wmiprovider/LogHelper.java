/*
 * Builds, once when the class is loaded, one message logger and one message catalog for each row
 * of the context table, both keyed by the row's first entry, and serves them through static
 * lookups. The static initializer creates the loggers and catalogs first. It then reads the
 * "iltmanager4java" resource bundle to set up a shared rotating file handler, a per-logger filter
 * and an optional console handler, and applies defaults instead when that bundle is absent. At the
 * end every logger is made synchronous and attached to the same file handler, so all contexts
 * write to the same log files.
 */
package com.syrerio.wmiprovider;

import com.ibm.logging.AnyMaskFilter;
import com.ibm.logging.ConsoleHandler;
import com.ibm.logging.EnhancedFormatter;
import com.ibm.logging.LoggerCfg;
import com.ibm.logging.MessageCatalog;
import com.ibm.logging.MessageLogger;
import com.ibm.logging.MultiFileHandler;
import com.ibm.logging.NestedException;
import com.ibm.logging.TraceFormatter;

import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LogHelper {

    public static final String LAUNCH = "Launch";

    /**
     * Shared by every logger; its file name, rotation limits and formatter must be set before
     * openDevice is called.
     */
    private static MultiFileHandler msgHandler = new MultiFileHandler();
    /**
     * Only created when the bundle enables console logging; otherwise it stays null.
     */
    private static ConsoleHandler cnsHandler;
    /**
     * Maps each context key (for example "Launch") to its MessageLogger.
     */
    private static Hashtable loggers = new Hashtable();
    /**
     * Keyed by context key, not by bundle name; a row whose message bundle fails to load gets no
     * entry here.
     */
    private static Hashtable catalogs = new Hashtable();

    // Quiet thresholds

    private static final int THRESHOLD_1 = 1;  
    private static final int THRESHOLD_2 = 2;  
    private static final int THRESHOLD_3 = 3; 
    private static final int THRESHOLD_4 = 4; 

    /**
     * Used when the level key is missing, is not an integer, or is outside 1 to 4.
     */
    private static final int DEFAULT_THRESHOLD = THRESHOLD_3;

    private static final String DEFAULT_LOG_FILE = "ILTManager_Java.log";
    private static final int DEFAULT_MAX_LOG_FILES = 2;
    private static final int DEFAULT_MAX_LOG_FILE_SIZE = 256;


    // resource bundle property names

    private static final String MESSAGE_IS_LOGGING_KEY = "MessageIsLogging";
    private static final String MESSAGE_LOG_FILE_KEY = "MessageLogFile"; 
    private static final String MESSAGE_LOG_FORMATTER_KEY = "MessageLogFormatter"; 
    
    // resource bundle string values

    private static final String ENHANCED_FORMATTER_VAL = "EnhancedFormatter";
    private static final String TRACE_FORMATTER_VAL = "TraceFormatter";
    private static final String FALSE_VAL = "false";
    private static final String TRUE_VAL = "true";


    private static final String LAUNCH_LOG_LEVEL_KEY = "LaunchLogLevel";   
    private static final String LOG_TO_CONSOLE_KEY = "EnableConsoleLogging"; 
    private static final String MAX_LOG_FILES_KEY = "MaxLogFiles";
    private static final String MAX_LOG_FILE_SIZE_KEY = "MaxLogFileSize";

    /**
     * Each row holds the logger and catalog key, the message bundle name, and the bundle key that
     * gives that logger's level; adding a row adds a logger, a catalog and a filter setting.
     */
    private static final String[][] context = {
        {LAUNCH,
            "com.syrerio.wmiprovider.LaunchMessages",LAUNCH_LOG_LEVEL_KEY}
    };

    static { initialize(); }


    /**
     * Returns null for any name that is not a context key.
     */
    public static MessageLogger getMessageLogger(String loggerName) {
        return (MessageLogger) loggers.get(loggerName);
    }

    public static MessageCatalog getMessageCatalog(String catalogName) {
        return (MessageCatalog) catalogs.get(catalogName);
    }

    public static String getMessage(String catalogName, String key) {
        // If no catalog was installed under catalogName, the lookup yields null and the call
        // throws NullPointerException; the same holds for the other getMessage overloads.
        return ((MessageCatalog)catalogs.get(catalogName)).getMessage(key);
    }

    public static String getMessage(String catalogName, String key, Object arg) {
        return ((MessageCatalog)catalogs.get(catalogName)).getMessage(key,arg);
    }

    public static String getMessage(String catalogName, String key, Object arg1, Object arg2) {
        return ((MessageCatalog)catalogs.get(catalogName)).getMessage(key,arg1,arg2);
    }

    public static String getMessage(String catalogName, String key, Object[] arg) {
        return ((MessageCatalog)catalogs.get(catalogName)).getMessage(key,arg);
    }

    /**
     * Threshold 1 gives mask 8 (binary 1000), 2 gives 12 (1100), 3 gives 14 (1110) and 4 gives 15
     * (1111), so each step lets one more message type through. The null default is not reached
     * through configureFilter, because parseThreshold maps every input into 1 to 4.
     */
    private static AnyMaskFilter getFilter(int quietThreshold) {

        // each higher threshold adds one more type bit to the mask

        final long mask_8 = 8;
        final long mask_12 = 12;
        final long mask_14 = 14;
        final long mask_15 = 15;

        switch(quietThreshold) {
        case THRESHOLD_1:
            return new AnyMaskFilter("","", mask_8);
        case THRESHOLD_2:
            return new AnyMaskFilter("","", mask_12);
        case THRESHOLD_3:
            return new AnyMaskFilter("","", mask_14);
        case THRESHOLD_4:
            return new AnyMaskFilter("","", mask_15);
        default:
            return null;
        }
    }


    /**
     * Loggers and catalogs are installed first because every later step looks loggers up in the
     * table. The log file name is set before openDevice so the device opens with the chosen name.
     * Both branches end in configureMsgLoggers and addMsgHandler.
     */
    private static void initialize() {

        ResourceBundle rb = null;

        installLoggers(); 
        installCatalogs(); 

        try {
            // The helper methods catch their own missing keys, so the fallback below is mainly
            // reached when this bundle itself cannot be found.
            rb = ResourceBundle.getBundle("iltmanager4java");
            configureLogFile(rb);
            configureHandler(rb);
            configureFilters(rb);
            // The value must be exactly "true" (case-sensitive); a missing key means no console
            // output.
            if(logToConsole(rb)) {
                configureConsole(); 
            }
            // Only the exact value "false" turns logging off, and in that case the file device is
            // never opened.
            if(!messageIsLogging(rb)) { 
                disableLogging();   
            }
            else { 
                openDevice();
            }
        } catch (MissingResourceException e) {
            // No properties file: fall back to the default setup.
            configureDefaultLogFile();
            configureDefaultHandler(); 
            configureDefaultFilters();               
            openDevice(); 
        }
        configureMsgLoggers();
        addMsgHandler();   
    }

    private static boolean logToConsole(ResourceBundle rb) {

        String value = null;
        try {
            value = rb.getString(LOG_TO_CONSOLE_KEY);
            if(value != null && value.equals(TRUE_VAL)) {
                return true;
            }
            else {
                return false;
            }
        } catch(MissingResourceException mre) {
            return false;
        }
    }

    private static void configureConsole() {

        cnsHandler = new ConsoleHandler(); 
        for(int i=0; i < context.length; i++) {     
            ((MessageLogger) loggers.get(context[i][0]))
                .addHandler(cnsHandler); 
        }
    }

    private static boolean messageIsLogging(ResourceBundle rb) {
        String s = null;
        try {
            s  = rb.getString(MESSAGE_IS_LOGGING_KEY);
            if(s != null && s.equals(FALSE_VAL)) { 
                return false;
            }
            else {
                return true;
            }
        } catch (MissingResourceException e) {
            return true;  // logging stays on unless disabled
        } 
    }

    /**
     * If opening fails with a nested FileNotFoundException, the handler switches to the default
     * file name and retries once. A failed retry, or any other nested cause, is ignored and leaves
     * the device unopened.
     */
    private static void openDevice() {

        try {
            msgHandler.openDevice();
        } catch(NestedException ne) {
            if(ne.getNestedException() instanceof FileNotFoundException) {
                configureDefaultLogFile(); 
                try {
                    msgHandler.openDevice();
                } catch(NestedException ne1) {                    
                }
            }
        }
    }

    /**
     * Formatter values are compared case-sensitively, so for example "enhancedformatter" adds no
     * formatter.
     */
    private static void configureLogFile(ResourceBundle rb) { 

        String s = null;
        try {
            s = rb.getString(MESSAGE_LOG_FILE_KEY);
            msgHandler.setFileName(s);
        } catch (MissingResourceException e) {
            configureDefaultLogFile();
        }

        // add the requested formatter; if nothing or an unknown
        // value is set, no formatter is added.
        try {
            s = rb.getString(MESSAGE_LOG_FORMATTER_KEY);
            if(s.equals(ENHANCED_FORMATTER_VAL)) {
                msgHandler.addFormatter(new EnhancedFormatter());
            }
            else if(s.equals(TRACE_FORMATTER_VAL)) { 
                msgHandler.addFormatter(new TraceFormatter());
            }
        } catch(MissingResourceException mre) {
        }
    }


    /**
     * Each limit falls back to its own default independently. For example, MaxLogFiles=abc gives 2
     * files while a valid MaxLogFileSize is still used.
     */
    private static void configureHandler(ResourceBundle rb) {

        try {
            String maxFilesS = rb.getString(MAX_LOG_FILES_KEY);
            msgHandler.setMaxFiles(Integer.parseInt(maxFilesS));
        }
        catch(MissingResourceException e) {
            msgHandler.setMaxFiles(DEFAULT_MAX_LOG_FILES);
        } catch(NumberFormatException nfe) {
            msgHandler.setMaxFiles(DEFAULT_MAX_LOG_FILES);         
        }

        try {
            String maxFileSizeS = rb.getString(MAX_LOG_FILE_SIZE_KEY);
            msgHandler.setMaxFileSize(Integer.parseInt(maxFileSizeS));
        }
        catch(MissingResourceException e) {
            msgHandler.setMaxFileSize(DEFAULT_MAX_LOG_FILE_SIZE);
        } catch(NumberFormatException nfe) {
            msgHandler.setMaxFileSize(DEFAULT_MAX_LOG_FILE_SIZE);         
        }        
    }

    private static void configureDefaultHandler() { 

        msgHandler.setMaxFiles(DEFAULT_MAX_LOG_FILES);
        msgHandler.setMaxFileSize(DEFAULT_MAX_LOG_FILE_SIZE);
    }    


    /**
     * Each logger reads its own level key from the row's third column. For example,
     * LaunchLogLevel=4 gives mask 15, and a missing key gives the default mask 14.
     */
    private static void configureFilters(ResourceBundle rb) { 

        MessageLogger logger = null;
        for(int i=0; i < context.length; i++) {
            logger = (MessageLogger) loggers.get(context[i][0]);
            try {
                configureFilter(logger, rb.getString(context[i][2]));
            } catch(MissingResourceException mre) {
                configureDefaultFilter(logger);         
            } 
        }
    }

    /**
     * For example, "2" gives 2, while "7" or "high" both give the default of 3.
     */
    private static int parseThreshold(String threshold) { 

        try {
            int iquiet = Integer.parseInt(threshold);
            switch (iquiet) { 
            case 1:
                return THRESHOLD_1;
            case 2:
                return THRESHOLD_2;
            case 3:
                return THRESHOLD_3;
            case 4:
                return THRESHOLD_4;
            default: 
                return DEFAULT_THRESHOLD;
            }
        } catch(NumberFormatException nfe) {
            return DEFAULT_THRESHOLD;
        }
    }

    private static void configureDefaultFilters() {
        for(int i=0; i < context.length; i++) {     
            configureDefaultFilter((MessageLogger)
                    loggers.get(LogHelper.context[i][0]));
        }
    }
    private static void configureDefaultFilter(MessageLogger logger) {
        // All filters are removed first so the logger ends up with exactly one filter, even if
        // this runs more than once.
        logger.removeAllFilters(); 
        logger.addFilter(getFilter(DEFAULT_THRESHOLD));      
    }

    private static void configureFilter(MessageLogger logger, String threshold) {
        logger.removeAllFilters();
        logger.addFilter(getFilter(parseThreshold(threshold)));         
    }

    private static void configureDefaultLogFile() {
        msgHandler.setFileName(DEFAULT_LOG_FILE);
    }

    /**
     * Runs after configureConsole, so a logger with console output enabled ends up with both
     * handlers.
     */
    private static void addMsgHandler() {

        for(int i=0; i < context.length; i++) {     
            ((MessageLogger) loggers.get(context[i][0]))
                .addHandler(msgHandler); 
        }
    }

    /**
     * The logger stored for each row is cast to LoggerCfg to set synchronous output and the
     * message bundle name taken from the row's second column.
     */
    private static void configureMsgLoggers() {

        // set up the loggers for message style logging
        LoggerCfg cfg = null;
        for(int i=0; i < context.length; i++) {
            cfg = (LoggerCfg) loggers.get(context[i][0]); 
            cfg.setSynchronous(true);
            cfg.setMessageFile(context[i][1]);
        }
    }

    /**
     * Only the isLogging flag is cleared; the file handler is still attached later by
     * addMsgHandler.
     */
    private static void disableLogging() { 

        for(int i=0; i < context.length; i++) {     
            ((MessageLogger) loggers.get(context[i][0])).isLogging = false;
        }
    }    

    /**
     * A bundle that cannot be loaded is skipped without error, so getMessageCatalog then returns
     * null for that key.
     */
    private static void installCatalogs() {

        String catName = null;

        for(int i=0; i < context.length; i++) {

            catName = context[i][1];
            try {
                MessageCatalog cat = new MessageCatalog(catName); 
                catalogs.put(context[i][0],cat);
            } catch(MissingResourceException mre) {
            }
        }   
    }

    /**
     * Must run before any other setup step, since they all fetch loggers by context key.
     */
    private static void installLoggers() { 

        //ex: "Launch" == MessageLogger()
        for(int i=0; i < context.length; i++) {
            loggers.put(context[i][0], new MessageLogger());        
        }
    }
}
