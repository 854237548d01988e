/*
 * Example host: does the part of the native WMI provider, which calls
 * Launch's static methods, and prints what comes back.
 *   ProviderHost <ltsHome> <iltClass> <productFolder> enum <class> <nameSpace> <mappingString> [name=value ...]
 *   ProviderHost <ltsHome> <iltClass> <productFolder> get <objectPath> <property> <mappingString> [name=value ...]
 *   ProviderHost <ltsHome> <iltClass> <productFolder> getmulti <objectPath> <p1,p2,...> <mappingString> [name=value ...]
 *   ProviderHost <ltsHome> <iltClass> <productFolder> invoke <objectPath> <method> <mappingString> [name=value ...] [arg:name=value ...]
 */
import com.syrerio.wmiprovider.Launch;

import java.util.Vector;

public class ProviderHost {

    public static void main(String[] args) {
        String ltsHome = args[0];
        String ilt = args[1];
        String product = args[2];
        String operation = args[3];
        Vector names = new Vector();
        Vector values = new Vector();
        Vector argNames = new Vector();
        Vector argValues = new Vector();
        for (int i = 7; i < args.length; i++) {
            boolean isArg = args[i].startsWith("arg:");
            String pair = isArg ? args[i].substring(4) : args[i];
            int equal = pair.indexOf('=');
            (isArg ? argNames : names).addElement(pair.substring(0, equal));
            (isArg ? argValues : values).addElement(pair.substring(equal + 1));
        }
        String[] n = (String[]) names.toArray(new String[0]);
        String[] v = (String[]) values.toArray(new String[0]);

        Launch.InitTrace("en", "US", ltsHome, 3, 1);
        if (operation.equals("enum")) {
            String[][][] instances = Launch.enumerateInstances(ltsHome, args[4], args[5], ilt, product, args[6], n, v);
            for (int i = 0; i < instances.length; i++) {
                print(instances[i]);
            }
        } else if (operation.equals("get")) {
            System.out.println(Launch.getProperty(ltsHome, args[4], ilt, product, args[5], args[6], n, v));
        } else if (operation.equals("getmulti")) {
            print(Launch.getMultipleProperty(ltsHome, args[4], ilt, product, args[5], args[6], n, v));
        } else if (operation.equals("invoke")) {
            String[] outNames = new String[16];
            String[] outValues = new String[16];
            System.out.println(Launch.invoke(ltsHome, args[4], ilt, product, args[5], args[6], n, v,
                    (String[]) argNames.toArray(new String[0]), argValues.toArray(), outNames, outValues));
            for (int i = 0; i < outNames.length && outNames[i] != null; i++) {
                System.out.println("out " + outNames[i] + "=" + outValues[i]);
            }
        } else {
            System.err.println("Unknown operation " + operation);
        }
    }

    private static void print(String[][] rows) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < rows.length; i++) {
            line.append(i == 0 ? "" : ", ").append(rows[i][0]).append("=").append(rows[i][1]);
        }
        System.out.println(rows.length == 0 ? "(nothing)" : line.toString());
    }
}
