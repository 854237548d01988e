package com.syrerio.dmunix.ep.touchpoint.base;

/**
 * An instance, named by the path of identity elements that scope it.
 */
public class M12ObjectIdentity {

    private M12IdentityElement[] scopingPath;

    public M12ObjectIdentity(M12IdentityElement[] scopingPath) {
        this.scopingPath = scopingPath;
    }

    public M12IdentityElement[] getScopingPath() {
        return scopingPath;
    }
}
