/*
 * Fills the large graphic ad's views from the view model and forwards taps to it. setViewModel
 * sets dirty bit 0x1 and invalidateAll sets bit 0x2, each then requesting a rebind.
 * executeBindings takes and clears the flags under the lock. When either bit is set, it reads
 * every text and visibility flag from the model and writes them to the views. The container's
 * click listener is set only on a full invalidation. A tap reaches _internalCallbackOnClick, which
 * calls onNativeAdViewTapped when a model is set.
 */
package com.welrafen.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrafen.ads.BR;
import com.welrafen.ads.utils.BindingUtilsKt;

/**
 * Binds a WBMDNativeConnectLargeGraphicAdViewModel's texts and visibility flags to the ad views,
 * and passes taps on the root container back to the view model. The additional links get only
 * their visibility here; the view sets their clickable text.
 */
public class NativeAdGraphicDriver300x250BindingImpl extends NativeAdGraphicDriver300x250Binding implements com.welrafen.ads.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // Every view is tagged binding_N in the layout, so none is found by id.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Created once in the constructor and set on the container by executeBindings; the 1 marks
     * this listener as the tap's source.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public NativeAdGraphicDriver300x250BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root and slots 1 to 7 are the binding_1 to binding_7 views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order follows the binding_N tags, not the parameter order, e.g. slot 5 is
     * additionalLink1Text and slot 2 graphicTitleInline. The 0 means no observable fields are
     * tracked.
     */
    private NativeAdGraphicDriver300x250BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags are cleared once the views are mapped; setRootTag lets the root be
        // traced back to this binding.
        this.adContainerLayout.setTag(null);
        this.additionalLink1Text.setTag(null);
        this.additionalLink2Text.setTag(null);
        this.graphicAdLabelInline.setTag(null);
        this.graphicBody.setTag(null);
        this.graphicJobCodeInline.setTag(null);
        this.graphicOpenInline.setTag(null);
        this.graphicTitleInline.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.welrafen.ads.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first rebind writes all views and sets the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x2 alone already passes both the 0x3 and the
                // 0x2 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any change until the next executeBindings clears the flags.
     */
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
     * Only BR.viewModel is known; any other id returns false and changes nothing, and an object of
     * the wrong type throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectLargeGraphicAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Notifies observers of BR.viewModel before the rebind is requested, so they see the new model
     * at once.
     */
    public void setViewModel(@Nullable com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectLargeGraphicAdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * With no observable fields, no field change ever triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change made during binding sets fresh bits
        // and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAdLabel = null;
        android.text.SpannableStringBuilder viewModelTitleText = null;
        java.lang.CharSequence viewModelBodyText = null;
        android.text.SpannableStringBuilder viewModelCtaHtmlText = null;
        boolean viewModelAdditionalLink1TextVisibility = false;
        boolean viewModelAdditionalLink2TextVisibility = false;
        java.lang.String viewModelJobCode = null;
        boolean viewModelJobCodeVisibility = false;
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectLargeGraphicAdViewModel viewModel = mViewModel;

        // Either bit means the model or everything changed. With a null model the defaults stay:
        // null texts and false visibility.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.adLabel
                    viewModelAdLabel = viewModel.getAdLabel();
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                    // read viewModel.bodyText
                    viewModelBodyText = viewModel.getBodyText();
                    // read viewModel.ctaHtmlText
                    viewModelCtaHtmlText = viewModel.getCtaHtmlText();
                    // read viewModel.additionalLink1TextVisibility
                    viewModelAdditionalLink1TextVisibility = viewModel.getAdditionalLink1TextVisibility();
                    // read viewModel.additionalLink2TextVisibility
                    viewModelAdditionalLink2TextVisibility = viewModel.getAdditionalLink2TextVisibility();
                    // read viewModel.jobCode
                    viewModelJobCode = viewModel.getJobCode();
                    // read viewModel.jobCodeVisibility
                    viewModelJobCodeVisibility = viewModel.getJobCodeVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtilsKt.bindVisibility(this.additionalLink1Text, viewModelAdditionalLink1TextVisibility);
            BindingUtilsKt.bindVisibility(this.additionalLink2Text, viewModelAdditionalLink2TextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.graphicAdLabelInline, viewModelAdLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.graphicBody, viewModelBodyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.graphicJobCodeInline, viewModelJobCode);
            BindingUtilsKt.bindVisibility(this.graphicJobCodeInline, viewModelJobCodeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.graphicOpenInline, viewModelCtaHtmlText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.graphicTitleInline, viewModelTitleText);
        }
        // Only a full invalidation, e.g. from the constructor, sets the listener. A new model (0x1
        // alone) needs no new listener, since the tap reads mViewModel at the time it happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.adContainerLayout.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectLargeGraphicAdViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no model set, a tap is ignored.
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
