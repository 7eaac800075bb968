/*
 * Holds two int constants: _all set to 0 and userName set to 1.
 */
package com.zentetec.luckywinscratch;

public class BR {
  public static final int _all = 0;
  public static final int userName = 1;
}
