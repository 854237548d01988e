/*
 * Checks how PropertyParser splits a comma-delimited list of name=value entries into Elements: a
 * quoted value may hold the delimiter, and a value must be quoted or a number. Malformed input
 * makes nextElement throw SyntaxException. The last test passes its own State, which is consulted
 * with each name and may refuse it.
 */
package com.syrerio.utils.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PropertyParserTest {

  @Test
  public void quotedValueMayHoldTheDelimiter() {
    // The space after the comma is skipped, and the second value keeps its inner comma because it
    // is quoted.
    PropertyParser parser = new PropertyParser("Platform='myplat', Executor='machine a, machine b'");
    assertEquals("myplat", parser.nextElement().getValue());
    Element element = parser.nextElement();
    assertEquals("Executor", element.getType());
    assertEquals("machine a, machine b", element.getValue());
    assertFalse(parser.hasMoreElements());
  }

  @Test(expected = SyntaxException.class)
  public void charactersAfterClosingQuote() {
    new PropertyParser("A='x'y").nextElement();
  }

  @Test(expected = SyntaxException.class)
  public void valueNeitherQuotedNorNumber() {
    new PropertyParser("A=abc").nextElement();
  }

  @Test(expected = SyntaxException.class)
  public void quoteNeverClosed() {
    new PropertyParser("A='x, B=1").nextElement();
  }

  @Test(expected = SyntaxException.class)
  public void emptyEntry() {
    // The first entry parses; only the second call meets the empty entry between the commas.
    PropertyParser parser = new PropertyParser("A=1, ,B=2");
    parser.nextElement();
    parser.nextElement();
  }

  @Test
  public void stateRefusesName() {
    // This State refuses name B only, so the first element passes and the second fails.
    State state = new State() {
      public State change(String name) {
        if (name.equals("B")) throw new SyntaxException("B not allowed");
        return this;
      }
      public void checkFinal() {}
    };
    PropertyParser parser = new PropertyParser("A=1,B=2", ",", state);
    assertEquals("1", parser.nextElement().getValue());
    try {
      parser.nextElement();
      // Reaching the assertion means B was accepted, so the test fails.
      assertTrue("B accepted", false);
    } catch (SyntaxException expected) {
    }
  }
}
