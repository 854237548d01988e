/*
 * Supplies this package's message catalog as a ListResourceBundle. Each public constant is a
 * message id, and getContents hands the static id-to-pattern table to the ResourceBundle
 * machinery, which then looks up a pattern by id. Patterns use MessageFormat-style {0} and {1}
 * placeholders, which callers fill in when they format a message. The table is static, so every
 * instance shares it.
 */
package com.syrerio.wmiprovider;

import java.util.ListResourceBundle;

public class LaunchMessages extends ListResourceBundle {

    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software (Place your product number here)>"
        + " (C) Copyright Acme Software (Place dates here)."
        + " All Rights Reserved US Government Users Restricted Rights"
        + " - Use, duplication, or disclosure restricted by GSA ADP Schedule"
        + " Contract with Acme Software.";

    /**
     * Returns the shared static array itself. ListResourceBundle reads it row by row, so each row
     * must hold a String key followed by its value.
     */
    public Object[][] getContents() {
    return contents_;
    }

    /**
     * Matches this class's fully qualified name, which is the form ResourceBundle.getBundle takes
     * as a base name.
     */
    public static final String CLASS_NAME =
    "com.syrerio.wmiprovider.LaunchMessages";

    /**
     * Each id's value equals its own constant name, so the same string serves as the lookup key
     * and can also be printed as the message id.
     */
    public static final String AMW5000I  = "AMW5000I";
    public static final String AMW5001I  = "AMW5001I";
    public static final String AMW5002I  = "AMW5002I";
    public static final String AMW5003I  = "AMW5003I";
    public static final String AMW5004I  = "AMW5004I";
    public static final String AMW5005I  = "AMW5005I";
    public static final String AMW5006I  = "AMW5006I";
    public static final String AMW5007I  = "AMW5007I";
    public static final String AMW5008I  = "AMW5008I";
    public static final String AMW5009I  = "AMW5009I";

    public static final String AMW5010I  = "AMW5010I";
    public static final String AMW5011I  = "AMW5011I";
    public static final String AMW5012I  = "AMW5012I";
    public static final String AMW5013I  = "AMW5013I";
    public static final String AMW5014I  = "AMW5014I";
    public static final String AMW5015I  = "AMW5015I";

    /**
     * Error ids restart at 5000, so only the trailing letter separates AMW5000E from the
     * informational AMW5000I.
     */
    public static final String AMW5000E  = "AMW5000E";
    public static final String AMW5001E  = "AMW5001E";
    public static final String AMW5002E  = "AMW5002E";

    /**
     * This is the only warning id, and its trailing W marks it as a warning.
     */
    public static final String AMW5000W  = "AMW5000W";

    /* Message ids are made up of
     *  - the AMW prefix
     *  - a number
     *  - a letter (I info, W warning, E error)
     */

    private static final Object[][] contents_ = {

        /* Informational messages */

    {AMW5000I,
        "BEGIN."},
    {AMW5001I,
        "BEGIN - {0}."},
    {AMW5002I,
        "BEGIN - {0}, {1}."},
    {AMW5003I,
        "Number of instances: {0}."},
    {AMW5004I,
        "Trace: {0}."},
    {AMW5005I,
        "END."},
    {AMW5006I,
        "END - {0}."},
    {AMW5007I,
        "ILT returned a null or zero-length instances array. Building a [0] result for the DLL."},
    {AMW5008I,
        "Some error occured. Building error result for the DLL code to understand."},
    {AMW5009I,
        "Result is sane."},
    {AMW5010I,
        "The mapping string before the substitution {0}"},
    {AMW5011I,
        "The mapping string after the substitution {0}"},
    {AMW5012I,
        "The ilt {0} has not still loaded."},
    {AMW5013I,
        "The following paths are been added to the class loader {0}"},
    {AMW5014I,
        "The {0} has been added to the common class loader."},
    {AMW5015I,
        "Creating a class loader associated to the resource model category {0}."},
    /* Errors */

    {AMW5000E,
        "Unable to load or instantiate ILT."},
    {AMW5001E, 
        "Wrong numeric parameter {0}: a not parsable number has been defined as value."},
    {AMW5002E, 
            "Unspecified resource model name and profile label."}, 


    /* Warnings */

    {AMW5000W,
    "Foo message"},
    };
}
