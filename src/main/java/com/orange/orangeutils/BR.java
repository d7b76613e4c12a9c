/*
 * Holds integer ids for five bindable property names, numbered from zero to four.
 */
package com.orange.orangeutils;

public class BR {
  public static final int _all = 0;

  public static final int find = 2;

  public static final int redMindBean = 3;

  public static final int total = 1;

  public static final int unreadNum = 4;
}
