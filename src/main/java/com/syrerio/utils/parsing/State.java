/*
 * Each state's change returns the next state for a name; either method may throw SyntaxException.
 */
package com.syrerio.utils.parsing;

public interface State {
  public State change(String name) throws SyntaxException;
  public void checkFinal() throws SyntaxException;
}
