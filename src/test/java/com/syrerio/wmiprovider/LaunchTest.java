/*
 * Drives Launch's static entry points end to end against two ILTs compiled at setup into a
 * temporary LTS home: EchoIlt under product folder echo and DirectoryIlt under demo. The tests
 * check ${name} substitution from parameters and key properties, the error answers
 * "###Error###:01" and ":02", what gets appended to the log file, and per-key reuse of ILT
 * instances. All tests share ltsHome and the compiled classes, and each log test reads only what
 * was appended after it started.
 */
package com.syrerio.wmiprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syrerio.dmunix.ep.touchpoint.base.ILTInterface;
import com.syrerio.javautils.DynClassLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

public class LaunchTest {

    /**
     * NAMES and VALUES are parallel; the tests expect ${Root} to give /tmp/x without its quotes
     * and ${N} to give 7.
     */
    private static final String[] NAMES = { Launch.CONTEXT_VAR, "Root", "N" };
    private static final String[] VALUES = { "_MODELNAME_='m', PROFILE='p'", "\"/tmp/x\"", "7" };
    /**
     * Resolved against the working directory, not ltsHome.
     */
    private static final File LOG = new File("ILTManager_Java.log");

    private static String ltsHome;

    @BeforeClass
    public static void compileIltIntoProductFolder() throws Exception {
        File home = Files.createTempDirectory("lts").toFile();
        File classes = new File(home, "Tmw2k/Unix/Classes/echo");
        classes.mkdirs();
        // The location of the code holding ILTInterface becomes javac's class path so the ILTs
        // compile against the base types; javac answers 0 on success.
        String classPath = ILTInterface.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", classPath, "-d", classes.getPath(), "src/test/ilt/EchoIlt.java"));
        File demo = new File(home, "Tmw2k/Unix/Classes/demo");
        demo.mkdirs();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", classPath, "-d", demo.getPath(), "examples/DirectoryIlt.java"));
        ltsHome = home.getPath() + "/";
    }

    @Test
    public void enumerateInstancesGivesKeyRowsOfSubstitutedParameters() {
        String[][][] instances = Launch.enumerateInstances(ltsHome, "Echo", "root\\test", "EchoIlt", "echo",
                "dir=${Root} n=${N}", NAMES, VALUES);
        // Each instance is an array of key rows {name, value}; EchoIlt always gives two.
        assertEquals(2, instances.length);
        assertArrayEquals(new String[][] { { "Name", "dir=/tmp/x n=7#1" } }, instances[0]);
        assertArrayEquals(new String[][] { { "Name", "dir=/tmp/x n=7#2" } }, instances[1]);
    }

    @Test
    public void getPropertySubstitutesKeyProperty() {
        // No parameter is called Name, so ${Name} takes the instance's key property, abc.
        assertEquals("Size:abc", Launch.getProperty(ltsHome, "Echo.Name=\"abc\"", "EchoIlt", "echo", "Size", "${Name}", NAMES, VALUES));
    }

    @Test
    public void getMultiplePropertyGivesEachProperty() {
        String[][] properties = Launch.getMultipleProperty(ltsHome, "root\\test:Echo.Name=\"abc\"", "EchoIlt", "echo",
                "A, B", "${Root}", NAMES, VALUES);
        // M12PropertySet is a Properties and so a Hashtable with no fixed order, so the rows are
        // sorted before comparing.
        Arrays.sort(properties, (a, b) -> a[0].compareTo(b[0]));
        assertArrayEquals(new String[][] { { "A", "/tmp/x" }, { "B", "/tmp/x" } }, properties);
    }

    @Test
    public void invokeOnInstanceGivesAnswerAndOutParameters() {
        // Two slots for one out parameter; the unused slot stays null.
        String[] outNames = new String[2];
        String[] outValues = new String[2];
        assertEquals("done:abc", Launch.invoke(ltsHome, "Echo.Name=\"abc\"", "EchoIlt", "echo", "Run", "${Name}",
                NAMES, VALUES, new String[] { "Arg" }, new Object[] { "x" }, outNames, outValues));
        assertArrayEquals(new String[] { "Result", null }, outNames);
        assertArrayEquals(new String[] { "Run abc x", null }, outValues);
    }

    @Test
    public void invokeOnClass() {
        // Null argument arrays are accepted for a class invoke, and ${N} becomes 7.
        assertEquals("class Echo Count 7", Launch.invoke(ltsHome, "Echo", "EchoIlt", "echo", "Count", "${N}",
                NAMES, VALUES, null, null, new String[0], new String[0]));
    }

    @Test
    public void exampleIltDeletesOnlyInsideItsFolder() throws Exception {
        File folder = new File(ltsHome, "files");
        folder.mkdir();
        File outside = new File(ltsHome, "outside.txt");
        outside.createNewFile();
        new File(folder, "a.txt").createNewFile();
        // DirectoryIlt refuses "../outside.txt", so the answer is ###Error###:01 and the file
        // outside the folder survives; the plain name a.txt is then deleted and answers "0".
        assertEquals("###Error###:01", Launch.invoke(ltsHome, "Files.Name=\"../outside.txt\"", "DirectoryIlt", "demo", "Delete",
                folder.getPath(), NAMES, VALUES, null, null, new String[1], new String[1]));
        assertTrue(outside.isFile());
        assertEquals("0", Launch.invoke(ltsHome, "Files.Name=\"a.txt\"", "DirectoryIlt", "demo", "Delete",
                folder.getPath(), NAMES, VALUES, null, null, new String[1], new String[1]));
    }

    @Test
    public void initTraceWritesTraceFileUnderLtsHome() {
        Launch.InitTrace("en", "US", ltsHome, 3, 1);
        // The trace file lands under AMW/logs in ltsHome.
        assertTrue(new File(ltsHome, "AMW/logs/ILTManagerForJava.trc").isFile());
    }

    @Test
    public void getIltLoadsFromProductFolderAndKeepsItPerKey() {
        // Same key "p@m" gives the same instance, a different key a new one, and the class comes
        // through a DynClassLoader rather than the test class path.
        ILTInterface ilt = Launch.getILT("EchoIlt", "p@m", "echo", ltsHome);
        assertNotNull(ilt);
        assertTrue(ilt.getClass().getClassLoader() instanceof DynClassLoader);
        assertSame(ilt, Launch.getILT("EchoIlt", "p@m", "echo", ltsHome));
        assertNotSame(ilt, Launch.getILT("EchoIlt", "q@m", "echo", ltsHome));
    }

    @Test
    public void unknownIltClassAnswers02AndLogsWhy() throws Exception {
        // Remembers the log length so only text appended by this call is checked.
        long logged = LOG.length();
        assertEquals("###Error###:02", Launch.getProperty(ltsHome, "Echo", "NoSuchIlt", "echo", "Size", "", NAMES, VALUES));
        String log = new String(Files.readAllBytes(LOG.toPath())).substring((int) logged);
        assertTrue(log, log.contains("ClassNotFoundException: NoSuchIlt"));
        assertTrue(log, log.contains("Unable to load or instantiate ILT."));
    }

    @Test
    public void unknownVariableAnswers01AndLogsIt() throws Exception {
        long logged = LOG.length();
        // An enumeration error is a single instance holding the single row {"###Error###", "01"};
        // a null name space is accepted.
        assertArrayEquals(new String[][][] { { { "###Error###", "01" } } },
                Launch.enumerateInstances(ltsHome, "Echo", null, "EchoIlt", "echo", "${Missing}", NAMES, VALUES));
        assertEquals("###Error###:01", Launch.getProperty(ltsHome, "Echo", "EchoIlt", "echo", "Size", "${Missing}", NAMES, VALUES));
        String log = new String(Files.readAllBytes(LOG.toPath())).substring((int) logged);
        assertTrue(log, log.contains("VariableSubstitutionException: No value for ${Missing}"));
    }

    @Test
    public void parameterValuesOfQuotedListAndOfNumbersAndWords() {
        // Quoted items keep their inner commas; unquoted numbers become Double and words stay
        // strings.
        assertEquals(Arrays.asList(new Object[] { "a", "b,c" }), Launch.getParameterValues("\"a\",\"b,c\""));
        assertEquals(Arrays.asList(new Object[] { new Double(1), "x", new Double(2.5) }), Launch.getParameterValues("1,x,2.5"));
    }
}
