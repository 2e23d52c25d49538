/*
 * Concrete binding for ad_debug_activity_with_banner_ad that connects the admodel variable to the
 * banner frame. setAdmodel stores the model, sets dirty flag 0x1, notifies observers and requests
 * a rebind. executeBindings later copies and clears the flags under the lock. If the model changed
 * or a full invalidation is pending, it passes the current model, the frame and false to
 * AdContainerViewBinder.attachAdContainer. The constructor maps the views into an array and marks
 * everything dirty.
 */
package com.welrafen.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrafen.ads.BR;
import com.welrafen.ads.R;
import com.welrafen.ads.model.AdContainer;
import com.welrafen.ads.utils.AdContainerViewBinder;

public class AdDebugActivityWithBannerAdBindingImpl extends AdDebugActivityWithBannerAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the reload button is listed, in slot 2; slots 0 and 1, the root and the frame, are
        // not listed, and the constructor clears their binding tags.
        sViewsWithIds.put(R.id.reload_ad, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public AdDebugActivityWithBannerAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length: root, frame and reload button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdDebugActivityWithBannerAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (Button) bindings[2]
            );
        this.adContainerLayout.setTag(null);
        // Held so its binding tag can be cleared; no binding step uses it afterwards.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation flag, so the first pass runs even before admodel is set and
        // attaches a null model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation flag; assigning it drops a pending 0x1, but the 0x3
                // test in executeBindings covers both bits.
                mDirtyFlags = 0x2L;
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
        // Only BR.admodel is accepted, and a value that is not an AdContainer fails the cast;
        // other IDs return false.
        if (BR.admodel == variableId) {
            setAdmodel((AdContainer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdmodel(@Nullable AdContainer Admodel) {
        this.mAdmodel = Admodel;
        synchronized(this) {
            // OR keeps a pending full invalidation while adding the admodel bit.
            mDirtyFlags |= 0x1L;
        }
        // Property observers learn of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.admodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and resetting under the lock means a setAdmodel that runs during this pass
            // sets its flag again for the next pass, so the change is not lost.
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so the pass uses the most recently set model.
        AdContainer admodel = mAdmodel;
        // 0x3 matches either bit: flags 0x2 after invalidateAll and 0x1 after setAdmodel both
        // reach the attach call.
        if ((dirtyFlags & 0x3L) != 0) {
            AdContainerViewBinder.attachAdContainer(this.adContainerLayout, admodel, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): admodel
        flag 1 (0x2L): null
    flag mapping end*/
}
