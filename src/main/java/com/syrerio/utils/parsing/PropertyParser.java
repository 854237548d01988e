package com.syrerio.utils.parsing;

import java.util.StringTokenizer;

public class PropertyParser {

  private boolean debug = false;

  public static final int ENUM_INSTANCES = 1;
  public static final int GET_PROPERTY = 2;

  public static final String DEFAULT_DELIM = ",";
  public static final char DEFAULT_QUOTE = '\'';
  
  private String delim;
  private char quoteCharacter = DEFAULT_QUOTE;

  private StringTokenizer st;

  private State state;

  public PropertyParser(String propertyString) {
    this.delim = DEFAULT_DELIM;
    this.st = new StringTokenizer(propertyString.trim(), delim);
    this.state = initState();
  }

  public PropertyParser(String propertyString, String delim) {
    if (delim == null || delim.equals("")) {
      this.delim = DEFAULT_DELIM;
    } else {
      this.delim = delim;
    }

    this.st = new StringTokenizer(propertyString.trim(), this.delim);
    this.state = initState();
  }

  public PropertyParser(String propertyString, String delim, State initState) {
    if (delim == null || delim.equals("")) {
      delim = DEFAULT_DELIM;
    } 
    this.delim = delim;
    this.st = new StringTokenizer(propertyString.trim(), delim);
    this.state = initState;
  }

  /**
   * This affects only lines read after the call.
   */
  public void setQuoteCharacter(char quoteCharacter) {
    this.quoteCharacter = quoteCharacter;
  }
   
  private State initState() {
    return new DummyState();
  }

  public Element nextElement() throws SyntaxException {
    String line = getNextLine();
    if (debug) System.out.println("nextLine = "+line);
    Element element = getElement(line);
    // The state sees the element type only after the line has passed checkLine.
    state = state.change(element.getType());
    return element;
  }

  private String getNextLine() throws SyntaxException {
    String line = st.nextToken();
    //We need to check if a open quote has a closing quote exists.
    // If not, we assume that this line spans multiple 'lines',
    // that we got the line off because of the delim used is also a 
    // delim in the value.
    // Example prop, where the delim is ",", but value contains ","
    // Platform=myplat, Executor='machine a, machine b'
    // We take the part that begins with a open quote (Executor=')
    // and append the next token (machine b') and continue checking
    // on that, until we find a close quote.
    int firstQuoteIndex = line.indexOf(quoteCharacter);

    // When a value opened with a quote is split by the delimiter, following tokens are glued back
    // with the delimiter. Joining stops at the first later token holding a quote, and running out
    // of tokens first throws. For example, "Executor='a" and " b'" become "Executor='a, b'".
    if (firstQuoteIndex != -1) {
      int nextQuoteIndex = line.indexOf(quoteCharacter, firstQuoteIndex+1);
      if (nextQuoteIndex == -1) {
        String nextLine = "";
        do {
          if (!st.hasMoreTokens()) throw new SyntaxException("quote not closed");
          nextLine = st.nextToken();
          line += delim+nextLine;
        } while (nextLine.indexOf(quoteCharacter) == -1);
      }
    }

    line = line.trim();
    checkLine(line);

    return line; 
  }

  private Element getElement(String line) {
    if (debug) System.out.println("getElement("+line+")");
    StringTokenizer st = new StringTokenizer(line, "=", true);
    Element element = new Element(quoteCharacter);

    String type = st.nextToken();
    if (debug) System.out.println("Type = "+type);
    element.setType(type.trim());

    String value = "";
    // Only the first '=' is dropped, so any later '=' stays in the value: "k='a=b'" gives value
    // "'a=b'".
    if (st.hasMoreTokens()) st.nextToken(); // the '=' after the key
    while (st.hasMoreTokens()) {
      value += st.nextToken();
    }
    if (debug) System.out.println("value = "+value);

    element.setValue(value.trim());

    return element;
  }

  /**
   * After the first '=', the value must be digits or one quoted run, with only whitespace after
   * the closing quote. For example, "x=12" and "x='a b'" pass, but "x=abc" and "x=1'a'" throw.
   */
  private void checkLine(String line) throws SyntaxException {
    char[] cArray = line.toCharArray();
    boolean equalFound = false;
    boolean quoteStartFound = false;
    boolean quoteCloseFound = false;
    boolean numberFound = false;

    // key must be != '='
    if (cArray.length == 0 || cArray[0] == '=') throw new SyntaxException("Missed key");

    // Index 0 is already known not to be '=', so scanning starts at 1.
    for (int i=1; i<cArray.length; i++) {

      // closing quote found and a non whitespace 
      if (quoteCloseFound && !Character.isWhitespace(cArray[i])) {
	throw new SyntaxException("found chars after quote close");
      }

      if (!equalFound) {
        if (cArray[i] == '=') equalFound = true;
      } else {
        if (quoteStartFound) {
      	  if (cArray[i] == quoteCharacter) quoteCloseFound = true;
        } else {
	  if (Character.isDigit(cArray[i])) {
  	    numberFound = true;
	  } else {
            if (cArray[i] == quoteCharacter && !numberFound) { 
              quoteStartFound = true;
	    } else {
	      if (!Character.isWhitespace(cArray[i])){ 
	        throw new SyntaxException(
		  "value must start with a quote or must be a number");
	      }
	    }
          }
        }
      }
    }
  }

  /**
   * checkFinal runs only once all tokens are used up.
   */
  public boolean hasMoreElements() throws SyntaxException { 
    if (st.hasMoreTokens()) return true;  
    else {
      state.checkFinal();
      return false;
    }
  }


  public class DummyState implements State {
    public State change(String name) { return this; };
    public void checkFinal() {}
  }

}
