/*
 * Pairs a class name with a name space, both fixed at construction and returned as given;
 * M12IdentityElement extends it to name one instance.
 */
package com.syrerio.dmunix.ep.touchpoint.base;

/**
 * A class in a name space.
 */
public class M12ClassPath {

    private String className;
    private String nameSpace;

    public M12ClassPath(String className, String nameSpace) {
        this.className = className;
        this.nameSpace = nameSpace;
    }

    public String getClassName() {
        return className;
    }

    public String getNameSpace() {
        return nameSpace;
    }
}
