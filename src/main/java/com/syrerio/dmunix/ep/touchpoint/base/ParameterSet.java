package com.syrerio.dmunix.ep.touchpoint.base;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Named values: the resource model parameters, the arguments and the out
 * parameters of a method.
 */
public class ParameterSet {

    private Hashtable params = new Hashtable();

    public void setParam(String name, Object value) {
        params.put(name, value);
    }

    public Object getParam(String name) {
        return params.get(name);
    }

    public Enumeration parametersNames() {
        return params.keys();
    }
}
