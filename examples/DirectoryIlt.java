/*
 * Example ILT, as a resource model ships one: the instances are the files of
 * the folder that the (substituted) mapping string names, with the key
 * property Name. Compile it into <ltsHome>/Tmw2k/Unix/Classes/<productFolder>/
 * as the README shows, so that Launch's DynClassLoader loads it.
 */
import com.syrerio.dmunix.ep.touchpoint.base.ILTInterface;
import com.syrerio.dmunix.ep.touchpoint.base.M12ClassPath;
import com.syrerio.dmunix.ep.touchpoint.base.M12Exception;
import com.syrerio.dmunix.ep.touchpoint.base.M12IdentityElement;
import com.syrerio.dmunix.ep.touchpoint.base.M12ObjectIdentity;
import com.syrerio.dmunix.ep.touchpoint.base.M12PropertySet;
import com.syrerio.dmunix.ep.touchpoint.base.ParameterSet;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds no state between calls: each method reads the folder named by the substituted mapping
 * string afresh, and an instance is known only by its file name, so getFile rebuilds the file from
 * that folder and the Name key.
 */
public class DirectoryIlt implements ILTInterface {

    /**
     * Gives one identity per regular file in the folder, each a single element with the caller's
     * class, name space and key Name set to the file name; subfolders are left out, an empty
     * folder gives an empty enumeration and a path that is not a folder throws M12Exception.
     */
    public Enumeration enumerateInstances(M12ClassPath classPath, String mappingString, ParameterSet params) throws M12Exception {
        Vector files = listFiles(mappingString);
        Vector instances = new Vector();
        for (int i = 0; i < files.size(); i++) {
            M12PropertySet keys = new M12PropertySet();
            keys.setProperty("Name", ((File) files.elementAt(i)).getName());
            M12IdentityElement element = new M12IdentityElement(classPath.getClassName(), classPath.getNameSpace(), keys);
            instances.addElement(new M12ObjectIdentity(new M12IdentityElement[] { element }));
        }
        return instances.elements();
    }

    /**
     * Only Size (bytes from File.length) and LastModified (Date.toString of the modification time)
     * are answered, compared case-sensitively; any other name, Name included, throws M12Exception.
     */
    public String getProperty(M12ObjectIdentity instance, String property, String mappingString, ParameterSet params) throws M12Exception {
        File file = getFile(instance, mappingString);
        if (property.equals("Size")) {
            return String.valueOf(file.length());
        }
        if (property.equals("LastModified")) {
            return new Date(file.lastModified()).toString();
        }
        throw new M12Exception("Unknown property " + property, null);
    }

    /**
     * Each name goes through getProperty, so a single unknown name fails the whole call and a
     * repeated name just sets the same key again.
     */
    public M12PropertySet getMultipleProperties(M12ObjectIdentity instance, Vector names, String mappingString, ParameterSet params) throws M12Exception {
        M12PropertySet properties = new M12PropertySet();
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.elementAt(i);
            properties.setProperty(name, getProperty(instance, name, mappingString, params));
        }
        return properties;
    }

    /**
     * Answers "0" when File.delete succeeds and "1" when it returns false, and sets out parameter
     * Deleted to "true" or "false" to match; a file that getFile cannot find throws before
     * anything is deleted.
     */
    public String invokeMethod(M12ObjectIdentity instance, String method, String mappingString, ParameterSet params, ParameterSet arguments, ParameterSet out) throws M12Exception {
        if (!method.equals("Delete")) {
            throw new M12Exception("Unknown method " + method, null);
        }
        boolean deleted = getFile(instance, mappingString).delete();
        out.setParam("Deleted", String.valueOf(deleted));
        return deleted ? "0" : "1";
    }

    public String invokeMethod(M12ClassPath classPath, String method, String mappingString, ParameterSet params, ParameterSet arguments, ParameterSet out) throws M12Exception {
        if (!method.equals("Count")) {
            throw new M12Exception("Unknown method " + method, null);
        }
        // Lists the folder again at call time, so the count matches what enumerateInstances would
        // give at that moment.
        return String.valueOf(listFiles(mappingString).size());
    }

    private Vector listFiles(String folder) throws M12Exception {
        // File.listFiles gives null when the path is not a folder or cannot be read, which becomes
        // the M12Exception below.
        File[] entries = new File(folder).listFiles();
        if (entries == null) {
            throw new M12Exception("Not a folder: " + folder, null);
        }
        Vector files = new Vector();
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].isFile()) {
                files.addElement(entries[i]);
            }
        }
        return files;
    }

    private File getFile(M12ObjectIdentity instance, String folder) throws M12Exception {
        // The file name comes from the last, innermost element of the scoping path.
        M12IdentityElement[] path = instance.getScopingPath();
        String name = path[path.length - 1].getIdentity().getProperty("Name", "");
        File file = new File(folder, name);
        // The name check refuses any name holding a separator: "../outside.txt" yields getName
        // "outside.txt", which differs, so only plain names of files directly inside the folder
        // pass; LaunchTest relies on this.
        if (!file.isFile() || !file.getName().equals(name)) {
            throw new M12Exception("No file " + file, null);
        }
        return file;
    }
}
