package com.syrerio.m12tools.mappingstring;

import com.syrerio.m12tools.mappingstring.evaluator.WinParamEvaluator;

/**
 * Puts the values of the names in a mapping string.
 */
public class MappingStringTransformer {

    /**
     * Replaces each ${name} in the mapping string by the evaluator's value of
     * that name and leaves the rest as it is.
     */
    public static String process(String mappingString, WinParamEvaluator evaluator)
            throws VariableSubstitutionException {
        StringBuffer result = new StringBuffer();
        int from = 0;
        int start;
        int end;
        while ((start = mappingString.indexOf("${", from)) != -1
                && (end = mappingString.indexOf('}', start)) != -1) {
            String name = mappingString.substring(start + 2, end);
            String value = evaluator.getValue(name);
            if (value == null) {
                throw new VariableSubstitutionException(name);
            }
            result.append(mappingString.substring(from, start)).append(value);
            from = end + 1;
        }
        return result.append(mappingString.substring(from)).toString();
    }
}
