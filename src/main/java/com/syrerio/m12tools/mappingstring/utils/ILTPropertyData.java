/*
 * Bundles an instance, a property or method name, extra data and the resource model parameters;
 * WinParamEvaluator reads only the parameters and the instance when filling a mapping string.
 */
package com.syrerio.m12tools.mappingstring.utils;

import com.syrerio.dmunix.ep.touchpoint.base.M12ObjectIdentity;
import com.syrerio.dmunix.ep.touchpoint.base.ParameterSet;

/**
 * What the mapping string of a property or a method can refer to.
 */
public class ILTPropertyData {

    private M12ObjectIdentity instance;
    private String name;
    private Object data;
    private ParameterSet params;

    public ILTPropertyData(M12ObjectIdentity instance, String name, Object data, ParameterSet params) {
        this.instance = instance;
        this.name = name;
        this.data = data;
        this.params = params;
    }

    /**
     * For a method, the method name fills the name slot and data is left null.
     */
    public ILTPropertyData(M12ObjectIdentity instance, String method, ParameterSet params) {
        this(instance, method, null, params);
    }

    public M12ObjectIdentity getInstance() {
        return instance;
    }

    public ParameterSet getParams() {
        return params;
    }
}
