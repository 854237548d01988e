package com.syrerio.dmunix.ep.touchpoint.base;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The type every ILT implements: Launch instantiates the ILT class that the
 * caller names and hands it the substituted mapping string and the resource
 * model parameters.
 */
public interface ILTInterface {

    /** Gives an Enumeration of M12ObjectIdentity, one for each instance of the class. */
    Enumeration enumerateInstances(M12ClassPath classPath, String mappingString, ParameterSet params) throws M12Exception;

    String getProperty(M12ObjectIdentity instance, String property, String mappingString, ParameterSet params) throws M12Exception;

    M12PropertySet getMultipleProperties(M12ObjectIdentity instance, Vector names, String mappingString, ParameterSet params) throws M12Exception;

    String invokeMethod(M12ObjectIdentity instance, String method, String mappingString, ParameterSet params, ParameterSet arguments, ParameterSet out) throws M12Exception;

    String invokeMethod(M12ClassPath classPath, String method, String mappingString, ParameterSet params, ParameterSet arguments, ParameterSet out) throws M12Exception;
}
