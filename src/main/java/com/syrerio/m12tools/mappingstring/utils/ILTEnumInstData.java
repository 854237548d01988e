package com.syrerio.m12tools.mappingstring.utils;

import com.syrerio.dmunix.ep.touchpoint.base.ParameterSet;

/**
 * What the mapping string of an enumeration can refer to.
 */
public class ILTEnumInstData {

    private String classPath;
    private ParameterSet params;
    private Object data;

    public ILTEnumInstData(String classPath, ParameterSet params, Object data) {
        this.classPath = classPath;
        this.params = params;
        this.data = data;
    }

    public ParameterSet getParams() {
        return params;
    }
}
