/*
 * Pushes a WBMDNativeTextAdViewModel into the native text ad layout. Label, content, job code and
 * references text are set on their TextViews, and five visibility flags go to
 * BindingUtilsKt.bindVisibility. setViewModel raises dirty bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings takes and clears those bits under the lock, reads each getter in one pass and
 * then applies the results. Taps on the root ConstraintLayout travel through mCallback5 back into
 * this binding, which forwards them to onNativeAdViewTapped.
 */
package com.welrafen.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrafen.ads.BR;
import com.welrafen.ads.R;
import com.welrafen.ads.utils.BindingUtilsKt;

public class NativeAdTextLayoutBindingImpl extends NativeAdTextLayoutBinding implements com.welrafen.ads.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without expressions are found by id into slots 7 to 11. Slots 0 to 6 hold the root
        // and the six views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_divider_top, 7);
        sViewsWithIds.put(R.id.text_ad, 8);
        sViewsWithIds.put(R.id.next_arrow, 9);
        sViewsWithIds.put(R.id.additional_links_layout, 10);
        sViewsWithIds.put(R.id.view_divider_bottom, 11);
    }
    /**
     * Created once with source id 1 and reused. It is set on nativeStyleAdLayout only in a pass
     * that sees bit 0x2.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback5;

    public NativeAdTextLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, indices 0 to 11, matching the highest index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NativeAdTextLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 tracks no observable fields, so onFieldChange returns false. Casts follow the
        // superclass parameter order: slot 1 is label, slot 2 is content and slot 3 is references.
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
        // Removes the tags that mapBindings used to find these views.
        this.additionalLink1Text.setTag(null);
        this.additionalLink2Text.setTag(null);
        this.content.setTag(null);
        this.jobCode.setTag(null);
        this.label.setTag(null);
        this.nativeStyleAdLayout.setTag(null);
        this.references.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.welrafen.ads.generated.callback.OnClickListener(this, 1);
        // Runs after the field initializer set mDirtyFlags to all ones and replaces it with 0x2,
        // so the first pass attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 is lost. The view model is
                // still read, because 0x2 also passes the 0x3 mask.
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
        // Any other id returns false so the caller can try elsewhere. A wrong class passed under
        // this id fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeTextAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeTextAdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting only bit 0x1 means the next pass rebinds text and visibility but leaves
            // mCallback5 as already attached.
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
            // Clearing inside the lock means a setViewModel that races this pass sets a new bit
            // and leads to another pass rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabel = null;
        android.text.SpannableStringBuilder viewModelContent = null;
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeTextAdViewModel viewModel = mViewModel;
        boolean viewModelAdditionalLink1TextVisibility = false;
        boolean viewModelJobCodeVisibility = false;
        android.text.SpannableStringBuilder viewModelReferencesText = null;
        boolean viewModelAdditionalLink2TextVisibility = false;
        boolean viewModelReferenceVisibility = false;
        java.lang.String viewModelJobCode = null;
        boolean viewModelLabelVisibility = false;

        // Example: flags 0x1 pass here, since 0x1 & 0x3 is nonzero, but skip the listener block,
        // since 0x1 & 0x2 is zero. If viewModel is null, no getter runs and the views receive null
        // text and false for each visibility.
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
        // Bit 0x2 comes only from invalidateAll, which the constructor calls, so the listener is
        // attached at the first bind.
        if ((dirtyFlags & 0x2L) != 0) {

            this.nativeStyleAdLayout.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeTextAdViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A single read of mViewModel keeps the null check and the call on the same instance. When
        // it is null the tap is ignored. sourceId and the view go unused because this binding has
        // one callback.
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
