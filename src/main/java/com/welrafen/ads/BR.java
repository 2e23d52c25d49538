/*
 * Integer ids for bindable variable names, mirrored by DataBinderMapperImpl.
 */
package com.welrafen.ads;

public class BR {
  public static final int _all = 0;

  public static final int admodel = 1;

  public static final int viewModel = 2;
}
