/*
 * Integer identifiers for the data-binding variables, from 0 for _all up to 5 for vm.
 */
package com.belratro.common;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int data = 2;

  public static final int isLand = 3;

  public static final int isStart = 4;

  public static final int vm = 5;
}
