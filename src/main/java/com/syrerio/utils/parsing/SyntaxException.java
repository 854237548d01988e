/*
 * Unchecked exception for syntax errors, built with or without a message.
 */
package com.syrerio.utils.parsing;

public class SyntaxException extends RuntimeException {

  private String msg;

  public SyntaxException(String msg) {
    super(msg);
  }

  public SyntaxException() {
  }

}
