/*
 * Checks how ObjectPathParser splits an object path into name space, class name and key
 * properties, with and without a leading host, and with no name space or keys at all.
 */
package com.syrerio.wmiprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ObjectPathParserTest {

    @Test
    public void fullPathWithHost() {
        // The Java literal is \\host\root\ns:Class.Key="v",Num=5; the host is dropped, and the
        // numeric key comes back as the string "5".
        ObjectPathParser parser = new ObjectPathParser("\\\\host\\root\\ns:Class.Key=\"v\",Num=5");
        assertEquals("root\\ns", parser.getNameSpace());
        assertEquals("Class", parser.getClassName());
        assertEquals("v", parser.getPropertySet().getProperty("Key"));
        assertEquals("5", parser.getPropertySet().getProperty("Num"));
    }

    @Test
    public void nameSpaceAndClass() {
        ObjectPathParser parser = new ObjectPathParser("root\\ns:Class.Key=\"v\"");
        assertEquals("root\\ns", parser.getNameSpace());
        assertEquals("Class", parser.getClassName());
        assertEquals("v", parser.getPropertySet().getProperty("Key"));
    }

    @Test
    public void nameSpaceAndClassWithoutKeys() {
        // Without keys, both forms give the same name space and class.
        String[] paths = { "\\\\host\\root\\ns:Class", "root\\ns:Class" };
        for (int i = 0; i < paths.length; i++) {
            ObjectPathParser parser = new ObjectPathParser(paths[i]);
            assertEquals(paths[i], "root\\ns", parser.getNameSpace());
            assertEquals(paths[i], "Class", parser.getClassName());
        }
    }

    @Test
    public void classAlone() {
        // With no colon there is no name space, so it is null, and with no dot the property set is
        // empty.
        ObjectPathParser parser = new ObjectPathParser("Class");
        assertNull(parser.getNameSpace());
        assertEquals("Class", parser.getClassName());
        assertEquals(0, parser.getPropertySet().size());
    }
}
