/*
 * Concrete binding for dialog_ad_debug. It finds its views once and keeps a one-bit dirty state.
 * mapBindings fills six slots, with the RelativeLayout root at 0 and the five ID'd views at 1 to
 * 5. The private constructor casts each slot to its view type and passes them to the superclass in
 * the order it expects. The layout binds no variables, so executeBindings only resets the flag.
 */
package com.welrafen.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;

public class DialogAdDebugBindingImpl extends DialogAdDebugBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the casts in the private constructor. For example,
        // buttonCopy is stored at slot 4 and reaches the superclass as bindings[4].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textPrettified, 1);
        sViewsWithIds.put(R.id.textRaw, 2);
        sViewsWithIds.put(R.id.buttonToggle, 3);
        sViewsWithIds.put(R.id.buttonCopy, 4);
        sViewsWithIds.put(R.id.buttonViewJsonUI, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogAdDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are needed: index 0 for the root plus one for each of the five IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogAdDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ToggleButton) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's own tag, then setRootTag stores this binding on the root so a later
        // bind on the same view can find it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // With no expressions to evaluate, running bindings only clears the flag.
        // hasPendingBindings then returns false until invalidateAll sets it again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
