/*
 * Integer ids for binding variable names, mirrored by the mapper's name lookup.
 */
package com.talrivik.z.hytapp;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int gladValue = 2;

  public static final int homeData = 3;
}
