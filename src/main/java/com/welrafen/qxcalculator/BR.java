/*
 * Integer binding-variable ids; DataBinderMapperImpl's reverse table maps these same values to
 * these names.
 */
package com.welrafen.qxcalculator;

public class BR {
    public static final int _all = 0;
    public static final int admodel = 1;
    public static final int viewModel = 2;
}
