/*
 * Holds one parsed element: a type string and a value string, with the value stored stripped of
 * the quote character given at construction.
 */
package com.syrerio.utils.parsing;

public class Element {

  private static boolean debug = false;

  private String type;
  private String value;
  private char quoteCharacter;

  public Element(char quoteCharacter) {
    this.quoteCharacter = quoteCharacter;
  }

  public String getType() { return type; }
  public String getValue() { return value; } 

  void setType(String type) { this.type = type; }

  void setValue(String value) {

    // Keeps only the text between the first two quote characters, so with '"' the input x"ab"y
    // stores ab; a lone quote leaves endIndex at -1 and substring throws.
    int beginIndex = value.indexOf(quoteCharacter);
    if (beginIndex != -1) {
      int endIndex = value.indexOf(quoteCharacter, beginIndex+1);
      this.value = value.substring(beginIndex+1, endIndex);
    } else {
      this.value = value;  
    }
  }
}
