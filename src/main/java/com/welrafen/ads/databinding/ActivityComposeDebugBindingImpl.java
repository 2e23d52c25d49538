/*
 * Concrete binding for activity_compose_debug: its constructor maps the view tree into a
 * seven-slot array and passes slots 1 to 6 to the abstract parent's fields. setVariable stores
 * nothing, onFieldChange always reports no change, and executeBindings only clears the flags. The
 * dirty-flag bookkeeping therefore only moves between a pending value and zero.
 */
package com.welrafen.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;

public class ActivityComposeDebugBindingImpl extends ActivityComposeDebugBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the six ids plus the root give the 7 passed below. Example: editText maps to 2, and
        // bindings[2] becomes the editText field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textError, 1);
        sViewsWithIds.put(R.id.editText, 2);
        sViewsWithIds.put(R.id.buttonBar, 3);
        sViewsWithIds.put(R.id.buttonShowAsBanner, 4);
        sViewsWithIds.put(R.id.buttonShowInList, 5);
        sViewsWithIds.put(R.id.buttonLoadJsonUI, 6);
    }
    /**
     * -1 sets every bit, so the binding counts as pending from construction until executeBindings
     * clears it; the constructor's call to invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityComposeDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityComposeDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by this, because hasPendingBindings and executeBindings read and clear the same
        // flags under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
