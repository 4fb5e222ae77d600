/*
 * Mutable box that holds one object of any type.
 */
package com.ez08.hongmajia.view;

public class ValueHolder {
  public Object value;
}
