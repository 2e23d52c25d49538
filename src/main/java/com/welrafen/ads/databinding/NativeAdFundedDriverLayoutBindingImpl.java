/*
 * Binds a WBMDNativeFundedDriverViewModel to a native ad layout of twelve mapped views. The view
 * model's label, content, job code and references text go into TextViews, and its visibility flags
 * go through BindingUtilsKt.bindVisibility. Two dirty bits track changes: setViewModel sets 0x1
 * and invalidateAll sets 0x2. executeBindings takes and clears both bits under the instance lock
 * before reading the view model. A tap on the root ConstraintLayout comes back to this binding
 * through mCallback7, which calls onNativeAdViewTapped on whatever view model is current.
 */
package com.welrafen.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrafen.ads.BR;
import com.welrafen.ads.R;
import com.welrafen.ads.utils.BindingUtilsKt;

public class NativeAdFundedDriverLayoutBindingImpl extends NativeAdFundedDriverLayoutBinding implements com.welrafen.ads.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id and go into slots 7 to 11. Slots 0 to 6
        // are the root and the expression-bearing views, which mapBindings locates by their layout
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_divider_top, 7);
        sViewsWithIds.put(R.id.text_ad, 8);
        sViewsWithIds.put(R.id.next_arrow, 9);
        sViewsWithIds.put(R.id.additional_links_layout, 10);
        sViewsWithIds.put(R.id.view_divider_bottom, 11);
    }
    /**
     * Created once in the constructor. executeBindings attaches it only when bit 0x2 is set.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback7;

    public NativeAdFundedDriverLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 12-slot array, indices 0 to 11, covering the highest slot used
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NativeAdFundedDriverLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 registers no observable fields, so onFieldChange never has work. Casts follow
        // the superclass parameter order; for example, slot 4 becomes additionalLink1Text and slot
        // 11 becomes viewDividerBottom.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[7]
            );
        this.additionalLink1Text.setTag(null);
        this.additionalLink2Text.setTag(null);
        this.content.setTag(null);
        this.jobCode.setTag(null);
        this.label.setTag(null);
        this.nativeStyleAdLayout.setTag(null);
        this.references.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.welrafen.ads.generated.callback.OnClickListener(this, 1);
        // Field initializers already set mDirtyFlags to all ones after super returned. This call
        // overwrites that value with 0x2 and requests the first bind, which attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost,
                // because 0x2 alone also passes the 0x3 mask that triggers the view model read.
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
        // Only the viewModel id is accepted and every other id returns false. A wrong object type
        // under this id fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeFundedDriverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeFundedDriverViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 rebinds text and visibility but not the listener. The listener needs no
            // reattaching because the click handler reads mViewModel at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // The flags are copied and zeroed inside the lock. A change that arrives during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabel = null;
        android.text.SpannableStringBuilder viewModelContent = null;
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeFundedDriverViewModel viewModel = mViewModel;
        boolean viewModelAdditionalLink1TextVisibility = false;
        boolean viewModelJobCodeVisibility = false;
        android.text.SpannableStringBuilder viewModelReferencesText = null;
        boolean viewModelAdditionalLink2TextVisibility = false;
        boolean viewModelReferenceVisibility = false;
        java.lang.String viewModelJobCode = null;
        boolean viewModelLabelVisibility = false;

        // Example: after construction and setViewModel the flags are 0x3, so both blocks run. A
        // later setViewModel alone gives 0x1, which passes this mask but fails 0x2. With a null
        // view model no getter runs, and the views get null text and false visibility.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                    // read viewModel.additionalLink1TextVisibility
                    viewModelAdditionalLink1TextVisibility = viewModel.getAdditionalLink1TextVisibility();
                    // read viewModel.jobCodeVisibility
                    viewModelJobCodeVisibility = viewModel.getJobCodeVisibility();
                    // read viewModel.referencesText
                    viewModelReferencesText = viewModel.getReferencesText();
                    // read viewModel.additionalLink2TextVisibility
                    viewModelAdditionalLink2TextVisibility = viewModel.getAdditionalLink2TextVisibility();
                    // read viewModel.referenceVisibility
                    viewModelReferenceVisibility = viewModel.getReferenceVisibility();
                    // read viewModel.jobCode
                    viewModelJobCode = viewModel.getJobCode();
                    // read viewModel.labelVisibility
                    viewModelLabelVisibility = viewModel.getLabelVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtilsKt.bindVisibility(this.additionalLink1Text, viewModelAdditionalLink1TextVisibility);
            BindingUtilsKt.bindVisibility(this.additionalLink2Text, viewModelAdditionalLink2TextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, viewModelContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobCode, viewModelJobCode);
            BindingUtilsKt.bindVisibility(this.jobCode, viewModelJobCodeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelLabel);
            BindingUtilsKt.bindVisibility(this.label, viewModelLabelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.references, viewModelReferencesText);
            BindingUtilsKt.bindVisibility(this.references, viewModelReferenceVisibility);
        }
        // Only invalidateAll sets 0x2, so the listener goes on at the first bind and after any
        // explicit invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.nativeStyleAdLayout.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeFundedDriverViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the check and the call see the same object even
        // if setViewModel runs meanwhile. A null view model makes the tap do nothing. sourceId and
        // the view are unused, since there is one callback.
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
