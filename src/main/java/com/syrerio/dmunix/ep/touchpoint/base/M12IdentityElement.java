package com.syrerio.dmunix.ep.touchpoint.base;

/**
 * One instance of a class in a name space, named by its key properties.
 */
public class M12IdentityElement extends M12ClassPath {

    private M12PropertySet identity;

    public M12IdentityElement(String className, String nameSpace, M12PropertySet identity) {
        super(className, nameSpace);
        this.identity = identity;
    }

    public M12PropertySet getIdentity() {
        return identity;
    }
}
