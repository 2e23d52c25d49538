/*
 * Defines three public int constants: _all, admodel and viewModel, valued 0, 1 and 2.
 */
package com.obtador.calculate;

public class BR {
  public static final int _all = 0;

  public static final int admodel = 1;

  public static final int viewModel = 2;
}
