/*
 * Concrete binding for ad_container_layout that fills the view fields declared by
 * AdContainerLayoutBinding. The constructor collects the views into an array through mapBindings,
 * using the slot numbers in sViewsWithIds. It then marks everything dirty and requests a rebind.
 * This layout has no variables, so setVariable stores nothing, onFieldChange reports no change and
 * executeBindings only clears the dirty flags.
 */
package com.welrafen.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.R;
import com.welrafen.ads.compose.ComposeAdView;

public class AdContainerLayoutBindingImpl extends AdContainerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers index the bindings array: 1 top label, 2 root frame, 3 compose view, 4
        // bottom label. Slot 0, the outer linear layout, is not listed and is cast from
        // bindings[0] below.
        sViewsWithIds.put(R.id.top_label, 1);
        sViewsWithIds.put(R.id.ad_container_ad_root_view, 2);
        sViewsWithIds.put(R.id.ad_item_compose, 3);
        sViewsWithIds.put(R.id.bottom_label, 4);
    }

    public AdContainerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: slot 0 plus the four slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdContainerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (LinearLayout) bindings[0]
            , (ComposeAdView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // Clears the binding tag on the outer layout once it has been mapped.
        this.adContainerLayout.setTag(null);
        // Links this binding to the root so a later bind on the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout uses; any nonzero value makes
                // hasPendingBindings report true.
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
            // Returns true for any variable ID without storing the value, since there are no
            // fields to receive it.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is copied into the views, so a pass only resets the flags under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
