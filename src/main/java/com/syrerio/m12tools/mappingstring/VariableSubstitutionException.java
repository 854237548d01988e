package com.syrerio.m12tools.mappingstring;

/**
 * A ${name} in a mapping string that has no value.
 */
public class VariableSubstitutionException extends Exception {

    public VariableSubstitutionException(String name) {
        super("No value for ${" + name + "}");
    }
}
