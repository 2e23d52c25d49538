/*
 * Binds a video ad view model to the in-stream video layout, using a 64-bit dirty mask to record
 * what changed. Bit 0x1 marks the isPlaying observable, 0x2 isMuted, 0x4 a new view model and 0x8
 * a full refresh. setViewModel, invalidateAll and observable callbacks only set bits and request a
 * rebind. executeBindings later takes and clears the mask under the object lock and reapplies only
 * the view groups whose bits are set. Four click listeners, each tagged with a source id, funnel
 * into one callback that forwards to the current view model.
 */
package com.welrafen.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welrafen.ads.BR;
import com.welrafen.ads.R;
import com.welrafen.ads.generated.callback.OnClickListener;
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeVideoAdViewModel;
import com.welrafen.ads.utils.BindingUtilsKt;

public class NativeCustomTemplateAdInStreamVideoBindingImpl extends NativeCustomTemplateAdInStreamVideoBinding implements OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get array slots 8 to 11, after slots 0 to 7
        // used by the expression-bound views; the constructor reads these slots by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.video_ad_media, 9);
        sViewsWithIds.put(R.id.video_control_layout, 10);
        sViewsWithIds.put(R.id.video_adLabel_inline, 11);
    }
    // views
    @NonNull
    private final android.view.View mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each listener carries a source id that _internalCallbackOnClick switches on: 1 for the
     * container, 2 for mboundView2, 3 for play/pause and 4 for mute.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public NativeCustomTemplateAdInStreamVideoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root and the seven other tagged views at 0 to 7, plus the four id-only
        // views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NativeCustomTemplateAdInStreamVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves subscription slots for the isPlaying (0) and isMuted (1) observables.
        // Slot 0 is the root RelativeLayout, and slot 2 is an untyped view kept only in
        // mboundView2.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            );
        this.mboundView2 = (android.view.View) bindings[2];
        // Clears the tags that mapBindings used to locate these views, so the tag slot is free
        // again.
        this.mboundView2.setTag(null);
        this.videoAdBody.setTag(null);
        this.videoAdContainer.setTag(null);
        this.videoAdJobCodeInline.setTag(null);
        this.videoAdRoot.setTag(null);
        this.videoAdTitle.setTag(null);
        this.videoControlMuteUnmute.setTag(null);
        this.videoControlPlayPause.setTag(null);
        // Links the root view to this binding so later bind calls on it can find it.
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 4);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first pass, which fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with 0x8. That one
                // bit is enough, since each group mask 0xc, 0xd and 0xe includes it: for example,
                // 0x8 & 0xd = 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; this layout has no included bindings to ask
            // as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returning false for any other id tells the caller this layout declares no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((WBMDNativeVideoAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WBMDNativeVideoAdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside 0xc, 0xd and 0xe, so a new view model refreshes text, play/pause and
            // mute together and re-subscribes both observables.
            mDirtyFlags |= 0x4L;
        }
        // Informs observers of the viewModel property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; returning true makes the base
        // class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsMuted((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(androidx.databinding.ObservableBoolean ViewModelIsPlaying, int fieldId) {
        // An ObservableBoolean announces its change with BR._all. Other ids are ignored, and
        // returning false avoids a needless pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMuted(androidx.databinding.ObservableBoolean ViewModelIsMuted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // These null and false defaults are what the views receive when the view model is null:
        // empty texts, false visibilities, and the play-arrow and volume-up icons.
        long dirtyFlags = 0;
        boolean viewModelBodyVisibility = false;
        java.lang.String viewModelBody = null;
        androidx.databinding.ObservableBoolean viewModelIsMuted = null;
        java.lang.String viewModelJobCode = null;
        boolean viewModelJobCodeVisibility = false;
        String viewModelTitle = null;
        android.graphics.drawable.Drawable viewModelIsPlayingViewsDrawableJavaLangObjectDrawableDrawableViewsDrawableJavaLangObjectDrawablePlayArrow246dpViewModelIsPlayingViewsDrawableJavaLangObjectDrawablePause24dp = null;
        boolean viewModelTitleVisibility = false;
        androidx.databinding.ObservableBoolean viewModelIsPlaying = null;
        WBMDNativeVideoAdViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelIsMutedViewsDrawableJavaLangObjectDrawableDrawableViewsDrawableJavaLangObjectDrawableVolumeOff24dpViewModelIsMutedViewsDrawableJavaLangObjectDrawableDrawableViewsDrawableJavaLangObjectDrawableVolumeUp24dp = null;

        synchronized(this) {
            // Taking and zeroing the mask under the lock means a change that arrives while the
            // views are updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0xfL) != 0) {


            // Title, body, job code and their visibilities are plain getters, read only when the
            // view model is new or everything is invalidated. A later change in them is not shown
            // until setViewModel or invalidateAll runs again.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleVisibility
                        viewModelTitleVisibility = viewModel.getTitleVisibility();
                        // read viewModel.jobCode
                        viewModelJobCode = viewModel.getJobCode();
                        // read viewModel.body
                        viewModelBody = viewModel.getBody();
                        // read viewModel.jobCodeVisibility
                        viewModelJobCodeVisibility = viewModel.getJobCodeVisibility();
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.bodyVisibility
                        viewModelBodyVisibility = viewModel.getBodyVisibility();
                    }
            }
            // Runs when isPlaying changed (0x1), the view model was replaced (0x4) or everything
            // is invalid (0x8).
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isPlaying
                        viewModelIsPlaying = viewModel.isPlaying();
                    }
                    // Subscribes slot 0 to the current isPlaying observable, replacing any earlier
                    // one, such as that of a previous view model; passing null only drops the old
                    // subscription.
                    updateRegistration(0, viewModelIsPlaying);
                    boolean viewModelIsPlayingBoolean0 = false;

                    if (viewModelIsPlaying != null) {
                        // read viewModel.isPlaying.boolean0
                        viewModelIsPlayingBoolean0 = viewModelIsPlaying.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    // Notes in the local copy of the mask which branch the icon choice took: 0x80
                    // when playing, 0x40 when not.
                    if(viewModelIsPlayingBoolean0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read viewModel.isPlaying.boolean0 ? @drawable/ic_white_pause_24dp : @drawable/ic_white_play_arrow_24dp
                    viewModelIsPlayingViewsDrawableJavaLangObjectDrawableDrawableViewsDrawableJavaLangObjectDrawablePlayArrow246dpViewModelIsPlayingViewsDrawableJavaLangObjectDrawablePause24dp = viewModelIsPlayingBoolean0 ? AppCompatResources.getDrawable(videoControlPlayPause.getContext(), R.drawable.ic_white_pause_24dp) : AppCompatResources.getDrawable(videoControlPlayPause.getContext(), R.drawable.ic_white_play_arrow_24dp);
            }
            // The same steps for isMuted under mask 0xe, using slot 1 and bits 0x20 and 0x10.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isMuted
                        viewModelIsMuted = viewModel.isMuted();
                    }
                    updateRegistration(1, viewModelIsMuted);
                    boolean viewModelIsMutedBoolean0 = false;

                    if (viewModelIsMuted != null) {
                        // read viewModel.isMuted.boolean0
                        viewModelIsMutedBoolean0 = viewModelIsMuted.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsMutedBoolean0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read viewModel.isMuted.boolean0 ? @drawable/ic_white_volume_off_24dp : @drawable/ic_white_volume_up_24dp
                    viewModelIsMutedViewsDrawableJavaLangObjectDrawableDrawableViewsDrawableJavaLangObjectDrawableVolumeOff24dpViewModelIsMutedViewsDrawableJavaLangObjectDrawableDrawableViewsDrawableJavaLangObjectDrawableVolumeUp24dp = viewModelIsMutedBoolean0 ? AppCompatResources.getDrawable(videoControlMuteUnmute.getContext(), R.drawable.ic_white_volume_off_24dp) : AppCompatResources.getDrawable(videoControlMuteUnmute.getContext(), R.drawable.ic_white_volume_up_24dp);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are set only on a full refresh. Because the click callback reads
            // mViewModel when tapped, replacing the view model needs no new listeners.
            this.mboundView2.setOnClickListener(mCallback2);
            // Both the container and mboundView2 lead to onNativeAdViewTapped.
            this.videoAdContainer.setOnClickListener(mCallback1);
            this.videoControlMuteUnmute.setOnClickListener(mCallback4);
            this.videoControlPlayPause.setOnClickListener(mCallback3);
        }
        // Applied only on bit 0x4 or 0x8, matching the reads above; with a null view model each
        // text becomes null and each visibility flag false.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.videoAdBody, viewModelBody);
            BindingUtilsKt.bindVisibility(this.videoAdBody, viewModelBodyVisibility);
            TextViewBindingAdapter.setText(this.videoAdJobCodeInline, viewModelJobCode);
            BindingUtilsKt.bindVisibility(this.videoAdJobCodeInline, viewModelJobCodeVisibility);
            TextViewBindingAdapter.setText(this.videoAdTitle, viewModelTitle);
            BindingUtilsKt.bindVisibility(this.videoAdTitle, viewModelTitleVisibility);
        }
        // Volume-off icon when muted, volume-up otherwise, loaded through AppCompatResources with
        // the button's own context.
        if ((dirtyFlags & 0xeL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.videoControlMuteUnmute, viewModelIsMutedViewsDrawableJavaLangObjectDrawableDrawableViewsDrawableJavaLangObjectDrawableVolumeOff24dpViewModelIsMutedViewsDrawableJavaLangObjectDrawableDrawableViewsDrawableJavaLangObjectDrawableVolumeUp24dp);
        }
        // Pause icon while playing, play arrow otherwise; for example, isPlaying true gives
        // ic_white_pause_24dp.
        if ((dirtyFlags & 0xdL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.videoControlPlayPause, viewModelIsPlayingViewsDrawableJavaLangObjectDrawableDrawableViewsDrawableJavaLangObjectDrawablePlayArrow246dpViewModelIsPlayingViewsDrawableJavaLangObjectDrawablePause24dp);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids are those given to the OnClickListener instances in the constructor; an
        // unknown id does nothing.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // viewModel
                WBMDNativeVideoAdViewModel viewModel1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is read once into a local, so a setViewModel on another thread cannot
                // null it between the check and the call; with no view model the tap is ignored.
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {



                        viewModel1.onTapMuteUnmuteButton();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                WBMDNativeVideoAdViewModel viewModel2 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull) {



                        // The icon changes only if the view model then updates its isPlaying
                        // observable, which triggers slot 0.
                        viewModel2.onTapPlayPauseButton();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                WBMDNativeVideoAdViewModel viewModel3 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull) {



                        viewModel3.onNativeAdViewTapped();
                }
                break;
            }
            // Behaves like case 2, but for the container view.
            case 1: {
                // localize variables for thread safety
                // viewModel
                WBMDNativeVideoAdViewModel viewModel4 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel4) != (null);
                if (viewModelJavaLangObjectNull) {



                        viewModel4.onNativeAdViewTapped();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPlaying
        flag 1 (0x2L): viewModel.isMuted
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isMuted ? @drawable/ic_white_volume_off_24dp : @drawable/ic_white_volume_up_24dp
        flag 5 (0x20L): viewModel.isMuted ? @drawable/ic_white_volume_off_24dp : @drawable/ic_white_volume_up_24dp
        flag 6 (0x40L): viewModel.isPlaying ? @drawable/ic_white_pause_24dp : @drawable/ic_white_play_arrow_24dp
        flag 7 (0x80L): viewModel.isPlaying ? @drawable/ic_white_pause_24dp : @drawable/ic_white_play_arrow_24dp
    flag mapping end*/
}
