package com.syrerio.dmunix.ep.touchpoint.base;

import java.util.Properties;

/**
 * String names and values: the key properties of an instance, or the
 * properties that an ILT gives back.
 */
public class M12PropertySet extends Properties {
}
