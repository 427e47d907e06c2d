/*
 * Holds integer ids for the data binding variable names used in layouts, with _all fixed at 0.
 */
package com.garrerix.signature;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int data = 2;

  public static final int isLand = 3;

  public static final int isStart = 4;

  public static final int vm = 5;
}
