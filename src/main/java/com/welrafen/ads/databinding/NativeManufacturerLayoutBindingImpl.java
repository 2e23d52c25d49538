/*
 * Copies a manufacturer ad view model into the manufacturer layout: title, body and label texts
 * with their visibility flags, plus one click listener on the root layout that forwards taps to
 * the view model. Two dirty bits drive it: 0x1 when setViewModel is called and 0x2 for a full
 * refresh. Both request a rebind, and executeBindings takes and clears them under the object lock.
 * None of the view model's values are observed, so new values appear only after setViewModel or
 * invalidateAll.
 */
package com.welrafen.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welrafen.ads.BR;
import com.welrafen.ads.generated.callback.OnClickListener;
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDManufacturerAdViewModel;
import com.welrafen.ads.utils.BindingUtilsKt;

public class NativeManufacturerLayoutBindingImpl extends NativeManufacturerLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views; all four views are found through their binding tags.
        sViewsWithIds = null;
    }
    // listeners
    private final android.view.View.OnClickListener mCallback9;

    public NativeManufacturerLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout at 0 and the label, title and body text views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NativeManufacturerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable subscriptions, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Frees the tags that mapBindings used to find these views.
        this.body.setTag(null);
        this.label.setTag(null);
        this.nativeStyleAdLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        // The first pass fills the texts and installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with just 0x2, which alone still passes the
                // 0x3 test and also installs the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((WBMDManufacturerAdViewModel) variable);
        }
        else {
            // Unknown ids are reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WBMDManufacturerAdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is inside 0x3 but not 0x2, so a new view model refreshes the texts without
            // reinstalling the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no local field id can match and no change triggers a
        // rebind from here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelTitleVisibility = false;
        java.lang.String viewModelTitle = null;
        boolean viewModelLabelVisibility = false;
        java.lang.String viewModelLabel = null;
        boolean viewModelBodyVisibility = false;
        String viewModelBody = null;
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDManufacturerAdViewModel viewModel = mViewModel;

        synchronized(this) {
            // Snapshot and clear under the lock; changes made during the pass set new bits for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Either bit rereads all six values: a mask of 0x1 gives 0x1 & 0x3 = 0x1, so the texts
        // refresh. With a null view model the values stay null and false.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.titleVisibility
                viewModelTitleVisibility = viewModel.getTitleVisibility();
                // read viewModel.bodyVisibility
                viewModelBodyVisibility = viewModel.getBodyVisibility();
                // read viewModel.body
                viewModelBody = viewModel.getBody();
                // read viewModel.labelVisibility
                viewModelLabelVisibility = viewModel.getLabelVisibility();
                // read viewModel.label
                viewModelLabel = viewModel.getLabel();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Each text is paired with its own visibility flag; the helper receives a boolean, not
            // a View visibility constant.
            TextViewBindingAdapter.setText(this.body, viewModelBody);
            BindingUtilsKt.bindVisibility(this.body, viewModelBodyVisibility);
            TextViewBindingAdapter.setText(this.label, viewModelLabel);
            BindingUtilsKt.bindVisibility(this.label, viewModelLabelVisibility);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
            BindingUtilsKt.bindVisibility(this.title, viewModelTitleVisibility);
        }
        // The listener is set only on a full refresh; it reads mViewModel at tap time, so it
        // serves any later view model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.nativeStyleAdLayout.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        WBMDManufacturerAdViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With a single listener, sourceId is not checked. The view model is read once into a
        // local so a concurrent change cannot null it between check and call, and a tap with no
        // view model is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onNativeAdViewTapped();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
