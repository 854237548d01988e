/*
 * Splits an object path string into a namespace, a class name and a set of key properties. The
 * constructor parses right away, so the getters hold results as soon as the object exists.
 * preParsing extracts the namespace and class name and returns the text after the first dot of the
 * class part. parse then feeds that text to a PropertyParser that treats double quotes as quoting,
 * and stores each element's type and value in an M12PropertySet, which toString lists.
 */
package com.syrerio.wmiprovider;

import com.syrerio.dmunix.ep.touchpoint.base.M12PropertySet;
import com.syrerio.utils.parsing.Element;
import com.syrerio.utils.parsing.PropertyParser;

import java.util.Enumeration;

public class ObjectPathParser {

    private String objPath;
    
    private static final String CLASSNAME = "CLASSNAME";
    private static final String NAMESPACE = "NAMESPACE";
    
    /**
     * Set on every path through preParsing; nameSpace stays null when the path has no namespace
     * part.
     */
    private String className;
    private String nameSpace;
    private M12PropertySet  propertySet;
    
    public ObjectPathParser(String objPath) {
        this.objPath = objPath;
        parse();
    }
    
    public String getClassName() {
        return className;
    }
    
    public String getNameSpace() {
        return nameSpace;
    }
    
    public M12PropertySet getPropertySet() {
        return propertySet;
    }
    
    /**
     * Keys are stored by element type, so a type that appears twice keeps the value set last.
     */
    private void parse() {
        String toBeParsed = preParsing();
        PropertyParser propertyParser = new PropertyParser(toBeParsed);
        propertyParser.setQuoteCharacter('\"');
        
        propertySet = new M12PropertySet();
        while(propertyParser.hasMoreElements()) {
            Element element = propertyParser.nextElement();
            propertySet.setProperty(element.getType(), element.getValue());
        }
    }
    
    private String preParsing() {
        int slashIndex;
        int backslashIndex;
        int colonIndex;
        int dotIndex;
        String objPathPrepared = objPath;
        String toBeParsed = "";
        
        // For a server prefix, the text after the first separator found from index 3 onward is
        // kept, with a backslash taking precedence. For example, "//srv/root:Cls.K=1" gives
        // namespace "root", class "Cls" and parse text "K=1". Such a path must contain a colon
        // after the server part, otherwise substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        if(objPath.startsWith("\\\\") || objPath.startsWith("//")) {
            backslashIndex = objPath.indexOf('\\', 3);
            slashIndex = objPath.indexOf('/', 3) ;
            if(backslashIndex != -1) 
                objPathPrepared = objPath.substring(backslashIndex+1);
            else if(slashIndex != -1)
                objPathPrepared = objPath.substring(slashIndex+1);
        
            colonIndex = objPathPrepared.indexOf(':');
            nameSpace = objPathPrepared.substring(0, colonIndex);

            objPathPrepared = objPathPrepared.substring(colonIndex+1);
            dotIndex = objPathPrepared.indexOf('.');
            if(dotIndex != -1) {
                className = objPathPrepared.substring(0, dotIndex);
            
                toBeParsed = objPathPrepared.substring(dotIndex+1);
            }
            else {
                className = objPathPrepared;
            }
        }
        else {
            // A colon counts as a namespace separator only if it comes before the first dot. For
            // example, "Cls.T=\"12:00\"" has no namespace and class "Cls", while "root:Cls.K=1"
            // gives namespace "root".
            if(objPath.indexOf(':') != -1  && (objPath.indexOf('.') == -1 || objPath.indexOf(':') < objPath.indexOf('.'))) {
                colonIndex = objPath.indexOf(':');
                if(colonIndex != -1) {
                    nameSpace = objPath.substring(0, colonIndex);
                    objPathPrepared = objPath.substring(colonIndex+1);
                    dotIndex = objPathPrepared.indexOf('.');
                    if(dotIndex != -1) {
                        className = objPathPrepared.substring(0, dotIndex);

                        toBeParsed = objPathPrepared.substring(dotIndex+1);
                    }
                    else {
                        className = objPathPrepared;
                    }
                }
                else {
                    toBeParsed = objPath;
                }
            }
            else {
                if(objPath.startsWith(":")) 
                    objPathPrepared = objPath.substring(1);
                else 
                    objPathPrepared = objPath;
                
                // With no dot, the whole string is the class name and the parse text stays empty.
                // For example, "Cls" gives class "Cls" and no properties.
                dotIndex = objPathPrepared.indexOf('.');
                if(dotIndex != -1) { 
                    className = objPathPrepared.substring(0,dotIndex);
                    toBeParsed = objPathPrepared.substring(dotIndex+1);
                }
                else {
                    className = objPathPrepared;
                }
            }
        }
        
        return toBeParsed;
    }
    
    /**
     * A missing namespace prints as "null", because StringBuffer.append writes a null String that
     * way.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("ClassName = ").append(className).append("\n");
        buffer.append("NameSpace = ").append(nameSpace).append("\n");
        
        Enumeration enumeration = propertySet.propertyNames();
        while(enumeration.hasMoreElements()) {
            String propertyKey = (String)enumeration.nextElement();
            String propertyValue = propertySet.getProperty(propertyKey);
            
            buffer.append(propertyKey).append(" = ").append(propertyValue).append("\n");
        }
        
        return buffer.toString();
    }
    

}
