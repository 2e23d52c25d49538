/*
 * Maps layout resource ids to binding classes for Android data binding. A layout id is first
 * translated to a small local constant, and only activity_calculator is known, as 1. An unknown id
 * gives 0, and the method then returns null. For a known layout, the root view's tag must equal
 * the expected string, or an exception is thrown. Reverse lookups turn a tag back into a layout id
 * and a binding-variable id into its name, and two further mappers are returned as dependencies.
 */
package com.welrafen.qxcalculator;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  
    private static final int LAYOUT_ACTIVITYCALCULATOR = 1;

    private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrafen.qxcalculator.R.layout.activity_calculator, LAYOUT_ACTIVITYCALCULATOR);
    }

    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // SparseIntArray.get returns 0 for a missing key, so 0 means "not handled here"; local
        // layout constants must therefore start at 1.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCALCULATOR: {
                    // The match is exact. For example, a view tagged
                    // "layout/activity_calculator_1" falls through to the exception below.
                    if ("layout/activity_calculator_0".equals(tag)) {
                        return new com.welrafen.qxcalculator.databinding.ActivityCalculatorBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for activity_calculator is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
        // Only the first view's tag is checked. Every path through this overload that does not
        // throw returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A null or unmapped tag yields 0, the same "not found" value used for layout ids.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Any id outside 0 to 2 returns null, since SparseArray.get gives null for a missing key.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // The initial capacity of 2 matches the two mappers added below.
        java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.welrafen.ads.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "admodel");
            sKeys.put(2, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/activity_calculator_0", com.welrafen.qxcalculator.R.layout.activity_calculator);
        }
    }


}
