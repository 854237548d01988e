package com.syrerio.javautils;

import java.io.File;
import java.io.IOException;

/**
 * The trace settings of a product component, and its trace file in the log
 * folder. A '\\' in the folder stands for the file separator.
 */
public class Trace {

    private static Trace traceInstance = new Trace();

    private String product;
    private String component;
    private String lang;
    private String country;
    private File traceFile;
    private int level;
    private int enabled;

    public static void setConfig(String product, String component, String lang, String country,
            String logDir, String traceName, String last) throws IOException {
        File dir = new File(logDir.replace('\\', File.separatorChar));
        dir.mkdirs();
        File file = new File(dir, traceName + ".trc");
        file.createNewFile();
        traceInstance.product = product;
        traceInstance.component = component;
        traceInstance.lang = lang;
        traceInstance.country = country;
        traceInstance.traceFile = file;
    }

    public static Trace getTraceInstance() {
        return traceInstance;
    }

    public void setProperties(int level, int enabled) {
        this.level = level;
        this.enabled = enabled;
    }
}
