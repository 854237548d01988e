/*
 * Test ILT: answers with what it was handed. LaunchTest compiles it into the
 * product's class folder under a temporary LTS home, off the class path.
 */
import com.syrerio.dmunix.ep.touchpoint.base.ILTInterface;
import com.syrerio.dmunix.ep.touchpoint.base.M12ClassPath;
import com.syrerio.dmunix.ep.touchpoint.base.M12IdentityElement;
import com.syrerio.dmunix.ep.touchpoint.base.M12ObjectIdentity;
import com.syrerio.dmunix.ep.touchpoint.base.M12PropertySet;
import com.syrerio.dmunix.ep.touchpoint.base.ParameterSet;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds every answer from its own inputs, so a test can read back the substituted mapping string,
 * the instance key and the arguments that Launch handed it.
 */
public class EchoIlt implements ILTInterface {

    public Enumeration enumerateInstances(M12ClassPath classPath, String mappingString, ParameterSet params) {
        Vector instances = new Vector();
        // Always exactly two instances: mapping string "dir=/tmp/x n=7" gives Names "dir=/tmp/x
        // n=7#1" and "dir=/tmp/x n=7#2".
        for (int i = 1; i <= 2; i++) {
            M12PropertySet keys = new M12PropertySet();
            keys.setProperty("Name", mappingString + "#" + i);
            M12IdentityElement element = new M12IdentityElement(classPath.getClassName(), classPath.getNameSpace(), keys);
            instances.addElement(new M12ObjectIdentity(new M12IdentityElement[] { element }));
        }
        return instances.elements();
    }

    public String getProperty(M12ObjectIdentity instance, String property, String mappingString, ParameterSet params) {
        // Property "Size" with mapping string "abc" gives "Size:abc".
        return property + ":" + mappingString;
    }

    public M12PropertySet getMultipleProperties(M12ObjectIdentity instance, Vector names, String mappingString, ParameterSet params) {
        M12PropertySet properties = new M12PropertySet();
        for (int i = 0; i < names.size(); i++) {
            // Every requested name gets the same value, the mapping string.
            properties.setProperty((String) names.elementAt(i), mappingString);
        }
        return properties;
    }

    public String invokeMethod(M12ObjectIdentity instance, String method, String mappingString, ParameterSet params, ParameterSet arguments, ParameterSet out) {
        // Combines the method, the Name key of the first scoping element and argument Arg: Run,
        // abc and x give out parameter Result "Run abc x".
        out.setParam("Result", method + " " + instance.getScopingPath()[0].getIdentity().getProperty("Name") + " " + arguments.getParam("Arg"));
        return "done:" + mappingString;
    }

    public String invokeMethod(M12ClassPath classPath, String method, String mappingString, ParameterSet params, ParameterSet arguments, ParameterSet out) {
        // Class "Echo", method "Count" and mapping string "7" give "class Echo Count 7".
        return "class " + classPath.getClassName() + " " + method + " " + mappingString;
    }
}
