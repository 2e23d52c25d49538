/*
 * Shows a sponsored episode view model's title and job code, each with its own text and
 * visibility, and routes taps on the root LinearLayout to the view model. setViewModel sets dirty
 * bit 0x1 and invalidateAll sets 0x2, and both schedule executeBindings. That pass rewrites texts
 * and visibilities for either bit and attaches the click listener only for 0x2. The play button
 * and label are only looked up by id and get no bound values.
 */
package com.welrafen.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrafen.ads.BR;
import com.welrafen.ads.R;
import com.welrafen.ads.utils.BindingUtilsKt;

/**
 * Binds the sponsored episode view model's title and job code (texts and visibilities), and
 * passes taps on the root back to onSponsoredEpisodeAdClicked. The label is set by the view.
 */
public class NativeSponsoredEpisodeAdLayoutBindingImpl extends NativeSponsoredEpisodeAdLayoutBinding implements com.welrafen.ads.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 and 4 are views mapped only by id. Slots 0 to 2 are the root and the bound
        // views.
        sViewsWithIds.put(R.id.podcastAdPlayButton, 3);
        sViewsWithIds.put(R.id.sponsoredEpisodeAdLabel, 4);
    }
    /**
     * The root is held only here, where executeBindings attaches mCallback3 to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    public NativeSponsoredEpisodeAdLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, the two bound text views and the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NativeSponsoredEpisodeAdLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags on the three tagged views now that fields hold them.
        this.mboundView0.setTag(null);
        this.sponsoredEpisodeAdJobCode.setTag(null);
        this.sponsoredEpisodeAdTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.welrafen.ads.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 outright is enough, because 0x2 already selects every step of
                // executeBindings.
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
        // Any id other than BR.viewModel returns false. A value that is not a
        // WBMDSponsoredEpisodeAdViewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.welrafen.ads.nativecustomformat.viewmodel.WBMDSponsoredEpisodeAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welrafen.ads.nativecustomformat.viewmodel.WBMDSponsoredEpisodeAdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only 0x1, so the texts and visibilities are refreshed and the root's listener is
            // left alone.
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
        // Copy and clear under the lock, so a view model set during this pass queues a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        boolean viewModelTitleVisibility = false;
        java.lang.String viewModelJobCode = null;
        boolean viewModelJobCodeVisibility = false;
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDSponsoredEpisodeAdViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // Without a view model both texts become null and both visibility flags false.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.titleVisibility
                    viewModelTitleVisibility = viewModel.getTitleVisibility();
                    // read viewModel.jobCode
                    viewModelJobCode = viewModel.getJobCode();
                    // read viewModel.jobCodeVisibility
                    viewModelJobCodeVisibility = viewModel.getJobCodeVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Text and visibility are set independently, so a hidden view still receives its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sponsoredEpisodeAdJobCode, viewModelJobCode);
            BindingUtilsKt.bindVisibility(this.sponsoredEpisodeAdJobCode, viewModelJobCodeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sponsoredEpisodeAdTitle, viewModelTitle);
            BindingUtilsKt.bindVisibility(this.sponsoredEpisodeAdTitle, viewModelTitleVisibility);
        }
        // Example: with flags 0x1 this branch is skipped because 0x1 & 0x2 is 0. With 0x2, from
        // invalidateAll or construction, the listener is attached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.welrafen.ads.nativecustomformat.viewmodel.WBMDSponsoredEpisodeAdViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once at tap time, so a null view model makes the tap a no-op and the
        // check cannot race with a later setViewModel.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSponsoredEpisodeAdClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
