/*
 * Stand-in for IBM's JLog (com.ibm.logging), which no registry serves:
 * appends the records to a file that rolls over past its maximum size,
 * keeping at most the maximum number of files (name, name.1, name.2, ...).
 */
package com.ibm.logging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MultiFileHandler extends Handler {

    private String fileName;
    private int maxFiles;
    private int maxFileSize;
    private FileOutputStream out;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMaxFiles(int maxFiles) {
        this.maxFiles = Math.max(maxFiles, 1);
    }

    public void setMaxFileSize(int kilobytes) {
        this.maxFileSize = kilobytes;
    }

    public void openDevice() throws NestedException {
        try {
            out = new FileOutputStream(fileName, true);
        } catch (FileNotFoundException fnfe) {
            throw new NestedException(fnfe);
        }
    }

    void write(String line) {
        if (out == null) {
            return;
        }
        try {
            byte[] bytes = (line + System.getProperty("line.separator")).getBytes();
            long length = new File(fileName).length();
            if (maxFileSize > 0 && length > 0 && length + bytes.length > maxFileSize * 1024L) {
                rollOver();
            }
            out.write(bytes);
            out.flush();
        } catch (IOException ioe) {
            // a record that can't be written is lost, as the caller can't act on it
        }
    }

    private void rollOver() throws IOException {
        out.close();
        new File(name(maxFiles - 1)).delete();
        for (int i = maxFiles - 1; i > 0; i--) {
            new File(name(i - 1)).renameTo(new File(name(i)));
        }
        out = new FileOutputStream(fileName, true);
    }

    private String name(int index) {
        return index == 0 ? fileName : fileName + "." + index;
    }
}
