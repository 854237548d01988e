package com.syrerio.m12tools.mappingstring.evaluator;

import com.syrerio.dmunix.ep.touchpoint.base.M12IdentityElement;
import com.syrerio.dmunix.ep.touchpoint.base.M12ObjectIdentity;
import com.syrerio.dmunix.ep.touchpoint.base.ParameterSet;
import com.syrerio.m12tools.mappingstring.utils.ILTEnumInstData;
import com.syrerio.m12tools.mappingstring.utils.ILTPropertyData;

import java.util.Vector;

/**
 * The value of a name in a mapping string: the resource model parameter of
 * that name, else the key property of that name of the instance.
 */
public class WinParamEvaluator {

    private ParameterSet params;
    private M12ObjectIdentity instance;

    public WinParamEvaluator(ILTEnumInstData data) {
        params = data.getParams();
    }

    public WinParamEvaluator(ILTPropertyData data) {
        params = data.getParams();
        instance = data.getInstance();
    }

    /**
     * Gives the value of the name, or null when it has none.
     */
    public String getValue(String name) {
        Object param = params.getParam(name);
        if (param instanceof Vector) {
            StringBuffer value = new StringBuffer();
            Vector items = (Vector) param;
            for (int i = 0; i < items.size(); i++) {
                Object item = items.elementAt(i);
                if (item instanceof Double) {
                    double number = ((Double) item).doubleValue();
                    if (number == Math.rint(number) && Math.abs(number) < Long.MAX_VALUE) {
                        item = new Long((long) number);
                    }
                }
                value.append(i == 0 ? "" : ",").append(item);
            }
            return value.toString();
        }
        if (instance != null) {
            M12IdentityElement[] path = instance.getScopingPath();
            for (int i = path.length - 1; i >= 0; i--) {
                String value = path[i].getIdentity().getProperty(name);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }
}
