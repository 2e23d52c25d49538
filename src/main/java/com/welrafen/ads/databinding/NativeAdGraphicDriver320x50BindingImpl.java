/*
 * Fills a small native graphic ad layout with the view model's ad label, title, body,
 * call-to-action and job code, and sends taps on the container to the view model. Two bits in
 * mDirtyFlags drive each pass. 0x1 is set by setViewModel and 0x2 by invalidateAll, and
 * executeBindings reads and clears both under the instance lock. Either bit rewrites the texts,
 * but only 0x2 attaches the click listener. The callback reads mViewModel at tap time, so a new
 * view model takes over taps without the listener being set again.
 */
package com.welrafen.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrafen.ads.BR;
import com.welrafen.ads.utils.BindingUtilsKt;

/**
 * Binds a WBMDNativeConnectSmallGraphicAdViewModel's texts and visibility flags to the ad views,
 * and passes taps on the root container back to the view model.
 */
public class NativeAdGraphicDriver320x50BindingImpl extends NativeAdGraphicDriver320x50Binding implements com.welrafen.ads.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // Every view is tagged binding_N in the layout, so none is found by id.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public NativeAdGraphicDriver320x50BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root and slots 1 to 5 are the binding_1 to binding_5 views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NativeAdGraphicDriver320x50BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find each view, since the views are now
        // held in fields.
        this.adContainerLayout.setTag(null);
        this.graphicAdLabel.setTag(null);
        this.graphicBody.setTag(null);
        this.graphicJobCode.setTag(null);
        this.graphicOpen.setTag(null);
        this.graphicTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.welrafen.ads.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2 and schedules the first
        // pass. That pass both fills the texts and attaches mCallback2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only BR.viewModel is accepted, and any other id returns false. A value of another type fails
     * the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectSmallGraphicAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectSmallGraphicAdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only 0x1, so the next pass rewrites the texts and leaves the attached click
            // listener as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, because the local field count given to super is 0, so
     * there is no field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setViewModel that arrives during this
        // pass sets a bit again and queues another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAdLabel = null;
        android.text.SpannableStringBuilder viewModelTitleText = null;
        java.lang.CharSequence viewModelBodyText = null;
        android.text.SpannableStringBuilder viewModelCtaHtmlText = null;
        java.lang.String viewModelJobCode = null;
        boolean viewModelJobCodeVisibility = false;
        // Read once into a local, so every getter below sees the same view model even if
        // mViewModel is replaced meanwhile.
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectSmallGraphicAdViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model the defaults stay: every text is set to null and the job code
                // visibility flag is false.
                if (viewModel != null) {
                    // read viewModel.adLabel
                    viewModelAdLabel = viewModel.getAdLabel();
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                    // read viewModel.bodyText
                    viewModelBodyText = viewModel.getBodyText();
                    // read viewModel.ctaHtmlText
                    viewModelCtaHtmlText = viewModel.getCtaHtmlText();
                    // read viewModel.jobCode
                    viewModelJobCode = viewModel.getJobCode();
                    // read viewModel.jobCodeVisibility
                    viewModelJobCodeVisibility = viewModel.getJobCodeVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.graphicAdLabel, viewModelAdLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.graphicBody, viewModelBodyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.graphicJobCode, viewModelJobCode);
            BindingUtilsKt.bindVisibility(this.graphicJobCode, viewModelJobCodeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.graphicOpen, viewModelCtaHtmlText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.graphicTitle, viewModelTitleText);
        }
        // Example: after invalidateAll the flags are 0x2, so both masks match and the texts and
        // listener are set. After setViewModel alone the flags are 0x1, so 0x1 & 0x3 matches but
        // 0x1 & 0x2 is 0 and only the texts are rewritten.
        if ((dirtyFlags & 0x2L) != 0) {

            this.adContainerLayout.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectSmallGraphicAdViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked, since mCallback2 with id 1 is the only callback. A tap while no
        // view model is set does nothing.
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
