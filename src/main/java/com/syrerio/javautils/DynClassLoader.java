package com.syrerio.javautils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * A class loader over class folders, added at run time. It searches its own
 * folders first, in the order they were added, then its parent. A '\\' in a
 * folder stands for the file separator.
 */
public class DynClassLoader extends URLClassLoader {

    public DynClassLoader() {
        super(new URL[0], DynClassLoader.class.getClassLoader());
    }

    public DynClassLoader(String folder, DynClassLoader parent) {
        super(new URL[0], parent);
        addClassPath(folder);
    }

    public void addClassPath(String folder) {
        String uri = new File(folder.replace('\\', File.separatorChar)).toURI().toString();
        try {
            addURL(new URL(uri.endsWith("/") ? uri : uri + "/"));
        } catch (MalformedURLException mue) {
            throw new IllegalArgumentException(folder);
        }
    }

    protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class c = findLoadedClass(name);
        if (c == null) {
            try {
                c = findClass(name);
            } catch (ClassNotFoundException cnfe) {
                return super.loadClass(name, resolve);
            }
        }
        if (resolve) {
            resolveClass(c);
        }
        return c;
    }
}
