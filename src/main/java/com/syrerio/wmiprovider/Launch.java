/*
 * Bridges callers that pass everything as strings and string arrays to ILTInterface objects that
 * are loaded by class name. It turns each request into calls on those objects and turns the
 * results back into strings or string arrays. Each of the four entry points (enumerateInstances,
 * getMultipleProperty, getProperty and invoke) follows the same steps: it turns the parallel
 * names/values arrays into a ParameterSet via setContextParam and getParameterValues, builds a key
 * from the profile and model names in the context, and asks getILT for a cached instance. The
 * mapping string is then run through MappingStringTransformer with a WinParamEvaluator over the
 * request data before it is handed to the ILT. Instances and class loaders live in static tables
 * shared by every caller and guarded by the ILTs monitor, and failures in lookup and ILT calls are
 * logged and returned as "###Error###" markers or empty results.
 */
package com.syrerio.wmiprovider;

import com.ibm.logging.MessageCatalog;
import com.ibm.logging.MessageLogger;
import com.syrerio.dmunix.ep.touchpoint.base.ILTInterface;
import com.syrerio.dmunix.ep.touchpoint.base.M12ClassPath;
import com.syrerio.dmunix.ep.touchpoint.base.M12Exception;
import com.syrerio.dmunix.ep.touchpoint.base.M12IdentityElement;
import com.syrerio.dmunix.ep.touchpoint.base.M12ObjectIdentity;
import com.syrerio.dmunix.ep.touchpoint.base.M12PropertySet;
import com.syrerio.dmunix.ep.touchpoint.base.ParameterSet;
import com.syrerio.javautils.DynClassLoader;
import com.syrerio.javautils.Trace;
import com.syrerio.m12tools.mappingstring.MappingStringTransformer;
import com.syrerio.m12tools.mappingstring.VariableSubstitutionException;
import com.syrerio.m12tools.mappingstring.evaluator.WinParamEvaluator;
import com.syrerio.m12tools.mappingstring.utils.ILTEnumInstData;
import com.syrerio.m12tools.mappingstring.utils.ILTPropertyData;
import com.syrerio.utils.parsing.Element;
import com.syrerio.utils.parsing.PropertyParser;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class
Launch
{
	/**
	 * LOG_PATH is the path where trace and logs are written.
	 * By default it is the root directory.
	 * If another value is set, don't forget to put the / after it.
	 */
	public static String LOG_PATH = "/";

	/**
	 * Code appended after the "###Error###" marker when parameter parsing or an ILT call raised an
	 * exception.
	 */
	public static final String ERROR_EXCEPTION = "01";
	/**
	 * Code appended after the marker when getILT produced no instance.
	 */
	public static final String ERROR_ILT_NOT_FOUND = "02";

	/**
	 * Parameter name whose value is a property string; setContextParam parses it into a HashMap
	 * stored in the ParameterSet under this same name.
	 */
	public static final String CONTEXT_VAR = "_CONTEXT_";
	/**
	 * Keys read from the context map to build the ILT cache key; if a key is absent, the text
	 * "null" takes its place in the key.
	 */
	public static final String CONTEXT_RESMODEL_NAME = "_MODELNAME_";
	public static final String CONTEXT_PROFILE_NAME = "PROFILE";

	/**
	 * Directories appended directly to ltsHome in getILT, so ltsHome must already end with a
	 * backslash for the paths to join correctly.
	 */
	public static final String DIR_STC_DEP = "ITM\\PACS\\";
	public static final String DIR_DYN_DEP = "Tmw2k\\Unix\\Classes\\";
	
	/**
	 * Parameter name under which the product's DynClassLoader is handed to the JMX ILT, unless the
	 * caller already supplied a value under it.
	 */
	public static final String CONTEXT_CATEGORY_LOADER = "_CLASSLOADER_REFERENCE_";

	/**
	 * Only ILT class name for which the entry points add the class-loader parameter.
	 */
	public static final String JMX_ILT = "com.syrerio.dmunix.ep.jmxilts.JmxIlt";

	private static int provider_pid;

	/**
	 * Cache of ILT instances keyed "profile@model@productDir@className"; getILT holds this table's
	 * monitor while it also reads and updates classLoaders and the common loader.
	 */
	private static Hashtable ILTs = new Hashtable();
	/**
	 * One DynClassLoader per product directory, shared by every ILT of that product and passed to
	 * the JMX ILT by the entry points.
	 */
	private static Hashtable classLoaders = new Hashtable();
	/**
	 * Parent of every product loader; it receives the static dependency directory on the first
	 * getILT call.
	 */
	private static DynClassLoader commonClassLoader = new DynClassLoader();

	/**
	 * Set after the common loader gets its class path, so only the ltsHome of the first getILT
	 * call is ever added to it.
	 */
	private static boolean commonClassLoaderInitialized = false;

	private static transient MessageLogger messageLogger = LogHelper.getMessageLogger("Launch");
	private static transient MessageCatalog messageCatalog = LogHelper.getMessageCatalog("Launch");

	/**
	 * The main method.
	 */
	public static void
	main(String args [])
	{
	}

	/**
	 * The isProprietaryILT returns true if the ILT class name is the JMX ILT.
	 * @return <code>true</code> if the class name is the JMX ILT,
	 * <code>false</code> otherwise
	 */
	private static boolean
	isProprietaryILT(String iltClassName)
	{
		// Trimming lets a name with surrounding whitespace still match; a null name throws
		// NullPointerException.
		return JMX_ILT.equals(iltClassName.trim());
	}

	/**
	 * The InitTrace method initialize the trace for the java provider.
	 * @param lang the language
	 * @param country the country
	 * @param ltsHome the LTS home
	 * @param trcLevel the trace level
	 * @param bTrcCross boolean indicate if trace or not
	 */
	public static void
	InitTrace(String lang, String country, String ltsHome, int trcLevel, int bTrcCross)
	{
		try
		{
			// Logs go to ltsHome plus "AMW\logs", so ltsHome needs a trailing backslash.
			Trace.setConfig("m12javaprovider", "AMW", lang, country, ltsHome + "AMW\\logs", "ILTManagerForJava", null);
			Trace.getTraceInstance().setProperties(trcLevel, bTrcCross);
		}
		catch (Throwable tx)
		{
			// Any failure here, including Errors, is only logged, so the caller carries on without
			// tracing.
			logException("InitTrace", tx);
		}
	}

	/**
	 * The enumerateInstances enumerates instances for the specified class.
	 * @param ltsHome the LTS Home
	 * @param classPath the class path
	 * @param nameSpace the name space
	 * @param iltClassName the ILT class name
	 * @param productDir the product directory
	 * @param mappingString the mapping string
	 * @param names the context names
	 * @param values the context values
	 * @return the instances <code>String</code> array
	 */
	public static String [][][]
	enumerateInstances(	String ltsHome, 
					String classPath,
					String nameSpace,
					String iltClassName,
					String productDir,
					String mappingString,
					String [] names,
					String [] values)
	{
		String method = "enumerateInstances";
		String [][][] instances = null;
		String error = null;

		ParameterSet params = new ParameterSet();

		if(values != null)
		{
			// Each value is paired with the name at the same index, so names must be at least as
			// long as values; the context entry is parsed as properties, and every other value
			// becomes a Vector.
			for(int i = 0; i < values.length; i++)
			{
				if(names[i].equals(CONTEXT_VAR))
				{
					setContextParam(values[i], params);
				}
				else
				{
					try
					{
						params.setParam(names[i], getParameterValues(values[i]));
					}
					catch (NumberFormatException nfe)
					{
						logException(method, new IllegalArgumentException(messageCatalog.getMessage("AMW5001E", names[i])));
						error = ERROR_EXCEPTION;
						instances = new String [][][] { { { "###Error###", error } } };
					}
				}
			}
		}

		// A value that failed to parse ends the call with a single-pair error result, after the
		// loop has gone through the remaining values.
		if( (error != null) && (error.equals(ERROR_EXCEPTION)) )
			return instances; // already constructed

		iltClassName = iltClassName.trim();
		if(nameSpace != null)
			nameSpace = nameSpace.trim();

		HashMap contextParam = (HashMap)params.getParam(CONTEXT_VAR);
		String modelName = null;
		String profileName = null;
		if (contextParam != null)
		{
			modelName = (String)contextParam.get(CONTEXT_RESMODEL_NAME);
			profileName = (String)contextParam.get(CONTEXT_PROFILE_NAME);
		}
		// With profile "P1" and model "M1" the key is "P1@M1"; with no context it is "null@null",
		// so all context-less calls share one instance per product and class.
		String pKey = (profileName + "@" + modelName); // profile and resource model name form the unique key

		ILTInterface ilt = getILT(iltClassName.trim(), pKey, productDir.trim(), ltsHome.trim());
		if(ilt != null)
		{
			try
			{
				ILTEnumInstData enuminstdata = new ILTEnumInstData(classPath,params,null);
				// Variables in the mapping string are resolved against the class path and
				// parameters before the ILT sees the string; a substitution failure is caught
				// below.
				String substitutedMappingString = MappingStringTransformer.process(mappingString,new WinParamEvaluator(enuminstdata));

				if (isProprietaryILT(iltClassName))
				{	
					// The loader comes from classLoaders, which getILT has just filled for this
					// product, so this step must follow the getILT call.
					if (params.getParam(CONTEXT_CATEGORY_LOADER) == null)
					{
						params.setParam(CONTEXT_CATEGORY_LOADER,classLoaders.get(productDir.trim()));
					}
				}
				Enumeration enumeration = ilt.enumerateInstances(new M12ClassPath(classPath, nameSpace), substitutedMappingString.trim(),params);

				// A null or empty enumeration yields a zero-length array, which the caller can
				// tell apart from the one-pair error result.
				if( (enumeration != null) && (enumeration.hasMoreElements())) 
				{
					Vector vInstances = new Vector();
					Object element = null;
					// The enumeration is drained into a Vector first because its count is needed
					// to size the result array.
					while ( enumeration.hasMoreElements())
						vInstances.addElement(enumeration.nextElement());

					int nbInstances = vInstances.size();
					instances = new String[nbInstances][][];

					for(int i = 0; i < nbInstances; i++) 
					{
						element = vInstances.elementAt(i);
						// Each element must be an M12ObjectIdentity; anything else throws
						// ClassCastException, which the Throwable handler turns into the error
						// result.
						M12IdentityElement [] elements = ((M12ObjectIdentity)element).getScopingPath();

						for(int j = 0; j < elements.length; j++)
						{
							// Only path elements of the requested class supply keys. An element
							// whose namespace is null matches any namespace. If no element
							// matches, the row stays null; if several match, the last one's keys
							// are kept.
							if ( (!elements[j].getClassName().equals(classPath)) ||
								(elements[j].getNameSpace() != null && !elements[j].getNameSpace().equals(nameSpace)) )
								continue;

							M12PropertySet keySet = elements[j].getIdentity();
							int keysNumber = keySet.size();

							Enumeration e = keySet.propertyNames();
							// Each row holds [name, value] pairs in propertyNames order, e.g. keys
							// Name=a and Id=3 give {{"Name","a"},{"Id","3"}}.
							instances[i] = new String [keysNumber][];

							int k = 0;
							while(e.hasMoreElements())
							{
								String keyPropertyName = (String)e.nextElement();
								instances[i][k++] = new String [] { keyPropertyName, keySet.getProperty(keyPropertyName) };
							}
						}
					}
				}
				else
				{
					instances = new String[0][][];
				}
			}
			catch(VariableSubstitutionException vse)
			{
				logException(method, vse);
				instances = null;
				error = ERROR_EXCEPTION;
			}
			catch(M12Exception m12ex)
			{
				logException(method, m12ex);
				// The wrapped target exception is logged as well as the wrapper.
				logException(method, m12ex.getTargetException());
				instances = null;
				error = ERROR_EXCEPTION;
			}
			catch(Throwable t)
			{
				logException(method, t);
				instances = null;
				error = ERROR_EXCEPTION;
			}
		}
		else
		{
			logError(method, "AMW5000E");
			error = ERROR_ILT_NOT_FOUND;
		}

		// The error result is one instance holding the single pair {"###Error###", code}.
		if(instances == null)
			instances = new String [][][] { { { "###Error###", error } } };

		return instances;
	}
		
		
	/**
	 * The getMultipleProperty returns the values of multiple properties.
	 * @param ltsHome the LTS home
	 * @param objectPath the object path
	 * @param iltClassName the ILT class name
	 * @param productDir the product Directory
	 * @param properties the multiple properties
	 * @param mappingString the mapping string
	 * @param names the context names
	 * @param values the context values
	 * @return the multiple properties <code>String</code> array
	 */
	public static String [][]
	getMultipleProperty(String ltsHome, 
					String objectPath,
					String iltClassName,
					String productDir,
					String properties,
					String mappingString,
					String [] names,
					String [] values)
	{
		String method = "getMultipleProperty";
		String [][] multipleProperties = null;
		String error = null;

		ParameterSet params = new ParameterSet();

		if(values != null)
		{
			for(int i = 0; i < values.length; i++)
			{
				if(names[i].equals(CONTEXT_VAR))
				{
					setContextParam(values[i], params);
				}
				else
				{
					try
					{
						params.setParam(names[i], getParameterValues(values[i]));
					}
					catch (NumberFormatException nfe)
					{
						logException(method, new IllegalArgumentException(messageCatalog.getMessage("AMW5001E", names[i])));
						error = ERROR_EXCEPTION;
						multipleProperties = new String [][] { { "###Error###", error } };
					}
				}
			}
		}

		if( (error != null) && (error.equals(ERROR_EXCEPTION)) )
			return multipleProperties; // already constructed

		HashMap contextParam = (HashMap)params.getParam(CONTEXT_VAR);
		String modelName = null;
		String profileName = null;
		if (contextParam != null)
		{
			modelName = (String)contextParam.get(CONTEXT_RESMODEL_NAME);
			profileName = (String)contextParam.get(CONTEXT_PROFILE_NAME);
		}
		String pKey = (profileName + "@" + modelName); // profile and resource model name form the unique key

		ILTInterface ilt = getILT(iltClassName.trim(), pKey, productDir.trim(), ltsHome.trim());
		if(ilt != null)
		{
			try
			{
				// The object path supplies the class, the namespace and the key properties that
				// identify the instance.
				ObjectPathParser parser = new ObjectPathParser(objectPath);
				String classPath = parser.getClassName();
				String nameSpace = parser.getNameSpace();
				M12PropertySet identity = parser.getPropertySet();

				Vector vProperties = new Vector();
				// Property names are comma-separated and trimmed, e.g. "Size, Owner" gives
				// ["Size","Owner"]; StringTokenizer skips empty tokens, so "a,,b" gives two names.
				StringTokenizer st = new StringTokenizer(properties, ",");
				while(st.hasMoreTokens())
					vProperties.addElement(st.nextToken().trim());
			
				// The instance is addressed by a scoping path with a single element.
				M12IdentityElement object = new M12IdentityElement(classPath, nameSpace, identity);
				M12IdentityElement [] scopingPath = new M12IdentityElement [] { object };
				M12ObjectIdentity instance = new M12ObjectIdentity(scopingPath);
					
				ILTPropertyData propertydata = new ILTPropertyData(instance,null,null,params);
				String substitutedMappingString = MappingStringTransformer.process(mappingString,new WinParamEvaluator(propertydata));

				if (isProprietaryILT(iltClassName))
				{
					if (params.getParam(CONTEXT_CATEGORY_LOADER) == null)
					{
						params.setParam(CONTEXT_CATEGORY_LOADER,classLoaders.get(productDir.trim()));
					}
				}
				M12PropertySet multipleProps = ilt.getMultipleProperties(instance, vProperties, substitutedMappingString.trim(),params);
				// Two columns per property, name then value, in the order propertyNames returns
				// them.
				multipleProperties = new String [multipleProps.size()] [2];

				Enumeration multiplePropertyNames = multipleProps.propertyNames();
				int i = 0;
				while(multiplePropertyNames.hasMoreElements())
				{
					multipleProperties[i][0] = (String)multiplePropertyNames.nextElement();
					multipleProperties[i][1] = multipleProps.getProperty(multipleProperties[i][0]);
					i++;
				}
			}
			catch(M12Exception m12ex)
			{
				// Failures in this method return an empty array instead of an error marker, so to
				// the caller they look like no properties; a substitution failure reaches the
				// Throwable handler.
				logException(method, m12ex);
				logException(method, m12ex.getTargetException());
				multipleProperties = new String[0][];
			}
			catch(Throwable t)
			{
				logException(method, t);
				multipleProperties = new String[0][];
			}
		}
		else
		{
			logError(method, "AMW5000E");
			multipleProperties = new String[0][];
		}
		if(multipleProperties == null)
			multipleProperties = new String[0][];

		return multipleProperties;
	}

	/**
	 * The getProperty return the value of the specified property.
	 * @param ltsHome the LTS home
	 * @param objectPath the object path
	 * @param iltClassName the ILT class name
	 * @param productDir the product directory
	 * @param property the property
	 * @param mappingString the mapping string
	 * @param names the context names
	 * @param values the context values
	 * @return the String value
	 */
	public static String
	getProperty(String ltsHome, 
				String	objectPath,
				String	iltClassName,
				String	productDir,
				String	property,
				String	mappingString,
				String	[] names,
				String	[] values)
	{
		String method = "getProperty";
		String value = null;
		String error = null;

		ParameterSet params = new ParameterSet();

		if(values != null)
		{
			for(int i = 0; i < values.length; i++)
			{
				if(names[i].equals(CONTEXT_VAR))
				{
					setContextParam(values[i], params);
				}
				else
				{
					try
					{
						params.setParam(names[i], getParameterValues(values[i]));
					}
					catch (NumberFormatException nfe)
					{
						logException(method, new IllegalArgumentException(messageCatalog.getMessage("AMW5001E", names[i])));
						error = ERROR_EXCEPTION;
						// String results carry the error as "###Error###:" plus the code, e.g.
						// "###Error###:01", unlike the array forms.
						value = new StringBuffer().append("###Error###:").append(error).toString();
					}
				}
			}
		}

		if( (error != null) && (error.equals(ERROR_EXCEPTION)) )
			return value; // already constructed

		HashMap contextParam = (HashMap)params.getParam(CONTEXT_VAR);
		String modelName = null;
		String profileName = null;
		if (contextParam != null)
		{
			modelName = (String)contextParam.get(CONTEXT_RESMODEL_NAME);
			profileName = (String)contextParam.get(CONTEXT_PROFILE_NAME);
		}

		String pKey = (profileName + "@" + modelName); // profile and resource model name form the unique key

		ILTInterface ilt = getILT(iltClassName.trim(), pKey, productDir.trim(), ltsHome.trim());
		if(ilt != null)
		{
			try
			{
				ObjectPathParser parser = new ObjectPathParser(objectPath);
				String classPath = parser.getClassName();
				String nameSpace = parser.getNameSpace();
				M12PropertySet identity = parser.getPropertySet();

				M12IdentityElement object = new M12IdentityElement(classPath, nameSpace, identity);
				M12IdentityElement [] scopingPath = new M12IdentityElement [] { object };
				M12ObjectIdentity instance = new M12ObjectIdentity(scopingPath);

				// The property name is included so the mapping string can be resolved for this
				// property.
				ILTPropertyData propertydata = new ILTPropertyData(instance, property, null, params);
				String substitutedMappingString = MappingStringTransformer.process(mappingString,new WinParamEvaluator(propertydata));

				if (isProprietaryILT(iltClassName))
				{
					if (params.getParam(CONTEXT_CATEGORY_LOADER) == null)
					{
						params.setParam(CONTEXT_CATEGORY_LOADER,classLoaders.get(productDir.trim()));
					}
				}
				value = ilt.getProperty(instance, property, substitutedMappingString.trim(),params);
			}
			catch(VariableSubstitutionException vse)
			{
				logException(method, vse);
				value = "###Error###:" + ERROR_EXCEPTION;
			}
			catch(M12Exception m12ex)
			{
				logException(method, m12ex);
				logException(method, m12ex.getTargetException());
				value = "###Error###:" + ERROR_EXCEPTION;
			}
			catch(Throwable t)
			{
				logException(method, t);
				value = "###Error###:" + ERROR_EXCEPTION;
			}
		}
		else
		{
			logError(method, "AMW5000E");
			value = "###Error###:" + ERROR_ILT_NOT_FOUND;
		}
		// A null value from the ILT is returned as "", so an empty string covers both an empty and
		// an absent value.
		if(value == null)
			value = "";

		return value;
	}

	/**
	 * The invoke method invoke a method on a resource.
	 * @param ltsHome the LTS home directory
	 * @param objectPath the object path
	 * @param iltClassName the ILT class name
	 * @param productDir the product directory
	 * @param method the method name
	 * @param mappingString the mapping string
	 * @param names the context names
	 * @param values the context values
	 * @param argNames the arguments names
	 * @param argValues the arguments values
	 * @param out_names the out names
	 * @param out_values the out values
	 * @return the result
	 */
	public static String
	invoke(	String ltsHome, 
			String objectPath,
			String iltClassName,
			String productDir,
			String method,
			String mappingString,
			String [] names,
			String [] values,
			String [] argNames,
			Object [] argValues,
			String [] out_names,
			String [] out_values)
	{
		String methodName = "invoke";
		String retour = null;
		String error = null;

		ParameterSet params = new ParameterSet();

		if(values != null)
		{
			for(int i = 0; i < values.length; i++)
			{
				if(names[i].equals(CONTEXT_VAR))
				{
					setContextParam(values[i], params);
				}
				else
				{
					try
					{
						params.setParam(names[i], getParameterValues(values[i]));
					}
					catch (NumberFormatException nfe)
					{
						logException(methodName, new IllegalArgumentException(messageCatalog.getMessage("AMW5001E", names[i])));
						error = ERROR_EXCEPTION;
						retour = new StringBuffer().append("###Error###:").append(error).toString();
					}
				}
			}
		}

		if( (error != null) && (error.equals(ERROR_EXCEPTION)) )
			return retour; // already constructed

		HashMap contextParam = (HashMap)params.getParam(CONTEXT_VAR);
		String modelName = null;
		String profileName = null;
		if (contextParam != null)
		{
			modelName = (String)contextParam.get(CONTEXT_RESMODEL_NAME);
			profileName = (String)contextParam.get(CONTEXT_PROFILE_NAME);
		}

		String pKey = (profileName + "@" + modelName); // profile and resource model name form the unique key

		ILTInterface ilt = getILT(iltClassName.trim(), pKey, productDir.trim(), ltsHome.trim());
		if(ilt != null)
		{
			try
			{
				ObjectPathParser parser = new ObjectPathParser(objectPath);
				String classPath = parser.getClassName();
				String nameSpace = parser.getNameSpace();
				M12PropertySet identity = parser.getPropertySet();

				if (isProprietaryILT(iltClassName))
				{
					if (params.getParam(CONTEXT_CATEGORY_LOADER) == null)
					{
						params.setParam(CONTEXT_CATEGORY_LOADER,classLoaders.get(productDir.trim()));
					}
				}
			
				Object element;

				ParameterSet methodParams = new ParameterSet();
				// Arguments whose value is null are left out, so the ILT sees them as absent;
				// argValues must be at least as long as argNames.
				if (( argNames != null) && (argNames.length > 0)) 
				{
					for (int i = 0; i < argNames.length; i++)
					{
						if (argValues[i] != null)
						{
    						methodParams.setParam(argNames[i], argValues[i]);
						}
					}
				}

				// Collects the output parameters that the ILT fills during invokeMethod.
				ParameterSet out = new ParameterSet();
				// With key properties the method is invoked on that instance; with none (for
				// example, a path naming only a class) it is invoked at class level through
				// M12ClassPath.
				if((identity != null) && (identity.size() != 0)) 
				{
					M12IdentityElement object = new M12IdentityElement(classPath, nameSpace, identity);
					M12IdentityElement [] scopingPath = new M12IdentityElement [] { object };
					M12ObjectIdentity instance = new M12ObjectIdentity(scopingPath);

					ILTPropertyData propertydata = new ILTPropertyData(instance, method, params);
					String substitutedMappingString = MappingStringTransformer.process(mappingString,new WinParamEvaluator(propertydata));
					retour = ilt.invokeMethod(instance, method, substitutedMappingString.trim(), params, methodParams, out);
				} 
				else 
				{
					ILTPropertyData propertydata = new ILTPropertyData(null, method, params);
					String substitutedMappingString = MappingStringTransformer.process(mappingString,new WinParamEvaluator(propertydata));
					retour = ilt.invokeMethod(new M12ClassPath(classPath, nameSpace), method, substitutedMappingString.trim(),params,methodParams,out);
				}

				// Get out parameters
				int length_out=0;
				// The output parameters are counted by walking their names, and that count caps
				// how many entries are copied below.
				Enumeration enumeration = out.parametersNames();
				while(enumeration.hasMoreElements())
				{
					length_out++;
					enumeration.nextElement();
				}
				int length_out_v = 0;
				// Only as many entries as fit in both caller arrays are copied: with 3 outputs, 5
				// name slots and 2 value slots, 2 are copied, and the remaining slots are left
				// untouched; if either array is null, none are copied.
				if((out_names != null) && (out_values != null))		
				{//we can't guarantee that the two arrays have the same number of elements
					length_out_v = Math.min(out_names.length, out_values.length);
					length_out_v = Math.min(length_out_v, length_out);
				}

				// A fresh enumeration is needed because the counting loop used up the first one.
				enumeration = out.parametersNames();

				for(int j=0; j<length_out_v; j++)
				{
					element = enumeration.nextElement();

					out_names[j] = (String)element;
					// Output values are cast to String; a value of another type throws
					// ClassCastException, which becomes the error result, while entries already
					// copied stay in the arrays.
					out_values[j] = (String)out.getParam(out_names[j]);
				}

			}
			catch(VariableSubstitutionException vse)
			{
				logException(methodName, vse);
				retour = "###Error###:" + ERROR_EXCEPTION;
			}
			catch(M12Exception m12ex)
			{
				logException(methodName, m12ex);
				logException(methodName, m12ex.getTargetException());
				retour = "###Error###:" + ERROR_EXCEPTION;
			}
			catch(Throwable t)
			{
				logException(methodName, t);
				retour = "###Error###:" + ERROR_EXCEPTION;
			}
		}
		else
		{
			logError(methodName, "AMW5000E");
			retour = "###Error###:" + ERROR_ILT_NOT_FOUND;
		}

		if(retour == null)
			retour = "";

		return retour;
	}

	/**
	 * Returns the cached ILT for this key, product and class, or loads, instantiates and caches a
	 * new one; any failure is logged and null is returned.
	 */
	public static ILTInterface
	getILT(String iltClassName, String pKey, String productDir, String ltsHome)
	{
		String method = "getILT";
		ILTInterface ilt = null;

		try
		{
			// Lookup and creation run under one lock, so two threads using the same key get one
			// instance and each product gets a single class loader.
			synchronized(ILTs)
			{
				String DIR_DYN_DEP_CLS = ltsHome + DIR_DYN_DEP;
				String DIR_STC_DEP_CLS =  ltsHome + DIR_STC_DEP;

				if(!commonClassLoaderInitialized)
				{
					commonClassLoader.addClassPath(DIR_STC_DEP_CLS);
					commonClassLoaderInitialized = true;
				}

				// The entry points build the key by concatenation, so it is never null from them;
				// this check applies to direct callers.
				if (pKey == null)
				{
					throw new IllegalArgumentException(messageCatalog.getMessage("AMW5002E"));
				}

				StringBuffer sb = new StringBuffer();
				sb.append(pKey).append("@").append(productDir).append("@").append(iltClassName);

				ilt = (ILTInterface)ILTs.get(sb.toString());

				if(ilt == null)
				{
					DynClassLoader cl = (DynClassLoader)classLoaders.get(productDir);
					if(cl == null)
					{
						// Creates the product loader with its own dynamic and static dependency
						// directories and the common loader as its parent, then stores it for
						// reuse.
						cl = new DynClassLoader(DIR_DYN_DEP_CLS + productDir + "\\", commonClassLoader);
						cl.addClassPath(DIR_STC_DEP_CLS + productDir + "\\");
						classLoaders.put(productDir, cl);
					}
                    // The class is initialized on loading and must have a no-argument constructor;
                    // a class that does not implement ILTInterface fails the cast, so null is
                    // returned.
                    Class c = Class.forName(iltClassName, true, cl);
					ilt = (ILTInterface)c.newInstance();
					// An instance is cached only once it is created successfully, so a failed load
					// is retried on the next call.
					ILTs.put(sb.toString(), ilt);
				}
			}
		}
		catch(ClassNotFoundException cnfe)
		{
			logException(method, cnfe);
		}
		catch(ClassCastException cce)
		{
			logException(method, cce);
		}
		catch(Throwable t)
		{
			logException(method, t);
		}

		return ilt;
	}

	private static final void
	logException(String method, Throwable throwable)
	{
		// Exceptions and errors are logged at level 4; the source string includes the current
		// thread so entries from concurrent calls can be told apart.
		messageLogger.exception(4L, new StringBuffer().append("Launch [").append(Thread.currentThread().toString()).append("]").toString(), method, throwable);
	}

	private static final void
	logInfo(String method, String message)
	{
		messageLogger.message(1L, new StringBuffer().append("Launch [").append(Thread.currentThread().toString()).append("]").toString(), method, message);
	}

	private static final void
	logInfo(String method, String message, Object o1)
	{
		messageLogger.message(1L, new StringBuffer().append("Launch [").append(Thread.currentThread().toString()).append("]").toString(), method, message, (o1 != null) ? o1 : "null");
	}

	private static final void
	logInfo(String method, String message, Object o1, Object o2)
	{
		messageLogger.message(1L, new StringBuffer().append("Launch [").append(Thread.currentThread().toString()).append("]").toString(), method, message, (o1 != null) ? o1 : "null", (o2 != null) ? o2 : "null");
	}

	private static final void
	logError(String method, String message)
	{
		// The message is passed as given; callers pass a catalog key.
		messageLogger.message(4L, new StringBuffer().append("Launch [").append(Thread.currentThread().toString()).append("]").toString(), method, message);
	}

	private static synchronized void
	log(String message)
	{
		try
		{
			RandomAccessFile raf = new RandomAccessFile(LOG_PATH + "ILTManager_Java.log", "rw");
			raf.seek(raf.length());
			StringBuffer sb = new StringBuffer().append(message);
			raf.write(sb.append("\n").toString().getBytes());
			raf.close();
		}
		catch(Throwable t)
		{
			// do not do anything
		}
	}

	private static synchronized PrintWriter
	getLogStream()
	{
		try
		{
			return new PrintWriter(new BufferedOutputStream(new FileOutputStream(LOG_PATH + "ILTManager_Java_Exceptions.log")), true);
		}
		catch(Throwable t)
		{
			return null;
		}
	}

	/**
	 * Parses the context property string into a map keyed by element type, where a repeated type
	 * keeps its last value; the map replaces any earlier context in the parameter set.
	 */
	private static void setContextParam(String sProperties, ParameterSet params)
	{
		HashMap runtimeProperties = new HashMap();
		PropertyParser properties = new PropertyParser(sProperties);
		while(properties.hasMoreElements())
		{
			Element element = properties.nextElement();
			runtimeProperties.put(element.getType(),element.getValue());
		}
		params.setParam(CONTEXT_VAR,runtimeProperties);
	}

	/**
	 * Turns one value into a Vector. When the value starts with a quote, it is split on quote
	 * characters and tokens that are exactly "," are dropped, e.g. "a b","c" gives ["a b","c"].
	 * Otherwise it is split on commas, and each token that parses as a number becomes a Double,
	 * e.g. 1,x,2.5 gives [1.0,"x",2.5]. A null or blank value gives an empty Vector.
	 */
	public static Vector
	getParameterValues(String s) throws NumberFormatException
	{
		Vector values = new Vector();
		if(s == null || s.trim().length() == 0)
			return values;

		if(s.indexOf('"') == 0)
		{
			StringTokenizer st = new StringTokenizer(s, "\"");
			// A value made only of quotes yields no tokens and becomes a single empty string.
			if(st.countTokens() == 0)
				values.addElement("");
			while(st.hasMoreTokens())
			{
				String token = st.nextToken();
				// A separator with spaces such as ", " is not exactly "," and is kept as a value.
				if(!token.equals(","))
					values.addElement(token);
			}
		} else
		{
			StringTokenizer st = new StringTokenizer(s, ",");
			while(st.hasMoreTokens())
			{
				String token = st.nextToken();
				try
				{
					// Tokens are not trimmed, so a non-numeric token keeps its surrounding spaces
					// when it is added as a string below.
					values.addElement(Double.valueOf(token));
				} catch(NumberFormatException nfe)
				{
					values.addElement(token);
				}
			}
		}

		return values;
	}
}
